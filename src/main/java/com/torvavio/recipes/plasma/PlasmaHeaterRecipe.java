/*
 * Pairs a list of input fluid stacks with one output fluid stack, forming one plasma heater
 * recipe.
 */
package com.torvavio.recipes.plasma;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fluids.FluidStack;

public class PlasmaHeaterRecipe {

    public final List<FluidStack> inputs;
    public final FluidStack output;

    public PlasmaHeaterRecipe(List<FluidStack> inputs, FluidStack output) {
        this.inputs = inputs;
        this.output = output;
    }

    public PlasmaHeaterRecipe(FluidStack output, FluidStack... inputs) {
        // Arrays.asList wraps the varargs array in a fixed-size list, so adding to or removing
        // from inputs throws.
        this(Arrays.asList(inputs), output);
    }
}
