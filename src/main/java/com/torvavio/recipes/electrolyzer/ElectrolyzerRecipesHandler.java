/*
 * Keeps the Electrolyzer recipe list, each entry mapping one fluid input to up to five fluid
 * outputs, and finds the recipe for a tank's contents. add drops inputs without a positive amount
 * and leaves output validation and copying to Recipe. find returns the first recipe, in
 * registration order, whose input fluid equals the given one and whose required amount is no more
 * than the amount on hand. All list access holds the class lock.
 */
package com.torvavio.recipes.electrolyzer;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fluids.FluidStack;

/**
 * Handler for Electrolyzer recipes.
 * One fluid input → up to 5 fluid outputs.
 */
public class ElectrolyzerRecipesHandler {
    private ElectrolyzerRecipesHandler() {}

    public static final int MAX_OUTPUTS = 5;

    public static final class Recipe {
        public final FluidStack fluidInput;
        public final FluidStack[] fluidOutputs; // length MAX_OUTPUTS; null slots are empty

        public Recipe(FluidStack fluidInput, FluidStack[] fluidOutputs) {
            if (fluidInput == null || fluidInput.amount <= 0) {
                throw new IllegalArgumentException("Invalid fluid input");
            }
            if (fluidOutputs == null || fluidOutputs.length == 0) {
                throw new IllegalArgumentException("Need at least one fluid output");
            }
            if (fluidOutputs.length > MAX_OUTPUTS) {
                throw new IllegalArgumentException("Max " + MAX_OUTPUTS + " fluid outputs");
            }

            this.fluidInput = fluidInput.copy();

            // The array is always MAX_OUTPUTS long and each kept output stays at its original
            // index, so outputs (null, x) put x at index 1 and leave indices 0 and 2 to 4 null.
            FluidStack[] out = new FluidStack[MAX_OUTPUTS];
            boolean anyValid = false;

            for (int i = 0; i < fluidOutputs.length; i++) {
                final FluidStack fs = fluidOutputs[i];
                // Invalid entries are skipped rather than rejected, but at least one must remain.
                if (fs == null || fs.amount <= 0) continue;
                out[i] = fs.copy();
                anyValid = true;
            }

            if (!anyValid) {
                throw new IllegalArgumentException("Need at least one valid fluid output");
            }

            this.fluidOutputs = out;
        }
    }

    private static final List<Recipe> RECIPES = new ArrayList<>();

    /**
     * Register a recipe. Inputs without a positive amount are ignored;
     * outputs are validated by the Recipe constructor.
     */
    public static synchronized void add(FluidStack fluidInput, FluidStack... fluidOutputs) {
        if (fluidInput == null || fluidInput.amount <= 0) return;

        // An empty or null outputs argument reaches Recipe, whose IllegalArgumentException
        // propagates out of add.
        RECIPES.add(new Recipe(fluidInput, fluidOutputs));
    }

    public static synchronized Recipe find(FluidStack input) {
        if (input == null || input.amount <= 0) return null;

        for (Recipe r : RECIPES) {
            if (!input.isFluidEqual(r.fluidInput)) continue;
            // Too little fluid skips the recipe: 400 units of water against a 500 unit recipe
            // moves on to later entries.
            if (input.amount < r.fluidInput.amount) continue;
            return r;
        }
        return null;
    }

    public static synchronized List<Recipe> getAllRecipes() {
        return new ArrayList<Recipe>(RECIPES);
    }
}
