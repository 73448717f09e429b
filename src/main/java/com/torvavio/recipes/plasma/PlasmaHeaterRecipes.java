/*
 * Registers the single plasma heater recipe in the shared manager: 1000 deuterium and 1000 tritium
 * give 500 plasma.
 */
package com.torvavio.recipes.plasma;

import com.torvavio.init.FluidInit;

import net.minecraftforge.fluids.FluidStack;

public class PlasmaHeaterRecipes {

    public static void init() {
        PlasmaHeaterRecipeManager.INSTANCE.addRecipe(
            new FluidStack(FluidInit.PLASMA_FLUID, 500),
            new FluidStack(FluidInit.DEUTERIUM_FLUID, 1000),
            new FluidStack(FluidInit.TRITIUM_FLUID, 1000));
    }
}
