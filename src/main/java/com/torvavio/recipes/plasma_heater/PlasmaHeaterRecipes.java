/*
 * Registers one plasma heater recipe through the handler's add: 1000 each of deuterium and tritium
 * fluid plus 7600 EU give 1000 of plasma fluid.
 */
package com.torvavio.recipes.plasma_heater;

import com.torvavio.init.FluidInit;

import net.minecraftforge.fluids.FluidStack;

public class PlasmaHeaterRecipes {
    private PlasmaHeaterRecipes() {}

    public static void init() {
        PlasmaHeaterRecipesHandler.add(
                new FluidStack[] {
                        new FluidStack(FluidInit.DEUTERIUM_FLUID, 1000),
                        new FluidStack(FluidInit.TRITIUM_FLUID, 1000),
                },
                7600, // Preheating energy
                new FluidStack(FluidInit.PLASMA_FLUID, 1000)
        );
    }
}
