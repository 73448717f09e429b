/*
 * Registers the config's Electrolyzer recipes, then the built-in one, turning 500 units of water
 * into 350 of IC2 hydrogen and 150 of oxygen, through ElectrolyzerRecipesHandler.add.
 */
package com.torvavio.recipes.electrolyzer;

import com.torvavio.util.config.ElectrolyzerConfigLoader;

import ic2.core.ref.FluidName;

import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

public class ElectrolyzerRecipes {
    private ElectrolyzerRecipes() {
    }

    public static void init() {
        ElectrolyzerConfigLoader.loadFromConfig();
        ElectrolyzerRecipesHandler.add(new FluidStack(FluidRegistry.WATER, 500),
                new FluidStack(FluidName.hydrogen.getInstance(), 350),
                new FluidStack(FluidName.oxygen.getInstance(), 150));
    }
}
