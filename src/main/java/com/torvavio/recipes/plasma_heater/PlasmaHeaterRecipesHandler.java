/*
 * Holds a static list of plasma heater recipes in insertion order, each with at most two fluid
 * inputs, an EU cost and one fluid output. add appends through the Recipe constructor, which
 * throws on malformed data. find returns the first recipe whose inputs the two given tanks can
 * cover.
 */
package com.torvavio.recipes.plasma_heater;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraftforge.fluids.FluidStack;

public class PlasmaHeaterRecipesHandler {
    private PlasmaHeaterRecipesHandler() {}

    public static final class Recipe {
        public final FluidStack[] fluidInputs;
        public final FluidStack fluidOutput;

        public final int totalEU;

        public Recipe(FluidStack[] fluidInputs, int totalEU, FluidStack fluidOutput) {
            // A null input array becomes empty, and find matches a recipe with no inputs whatever
            // the tanks hold, even when both are null.
            if (fluidInputs == null) fluidInputs = new FluidStack[0];
            if (fluidInputs.length > 2) throw new IllegalArgumentException("Max 2 fluid inputs");
            if (fluidOutput == null || fluidOutput.amount <= 0) throw new IllegalArgumentException("Invalid fluid output");
            if (totalEU <= 0) throw new IllegalArgumentException("totalEU must be > 0");

            this.fluidInputs  = copyFluids(fluidInputs);
            this.fluidOutput = fluidOutput.copy();
            this.totalEU = totalEU;
        }

        private static FluidStack[] copyFluids(FluidStack[] in) {
            FluidStack[] out = new FluidStack[in.length];
            for (int i = 0; i < in.length; i++) {
                if (in[i] == null || in[i].amount <= 0) throw new IllegalArgumentException("Invalid fluid stack at index " + i);
                out[i] = in[i].copy();
            }
            return out;
        }

        public boolean requiresFluidsIn() { return fluidInputs.length > 0; }
    }

    private static final List<Recipe> RECIPES = new ArrayList<>();

    public static synchronized void add(FluidStack[] fluidInputs, int totalEU, FluidStack fluidOutput) {
        Objects.requireNonNull(fluidOutput, "fluidOutput must not be null");
        // A non-positive totalEU is dropped silently here before the constructor could throw.
        // Other bad data, such as three inputs, still throws IllegalArgumentException.
        if (totalEU <= 0) return;
        RECIPES.add(new Recipe(fluidInputs, totalEU, fluidOutput));
    }

    /** Find recipe for current input tanks (A and B). First match wins. */
    public static synchronized Recipe find(FluidStack tankA, FluidStack tankB) {
        recipes:
        for (Recipe r : RECIPES) {
            // fluids present?
            for (FluidStack need : r.fluidInputs) {
                if (need == null) continue;
                int have = 0;
                // Amounts from both tanks are summed when both hold the needed fluid, so a need of
                // 1000 is met by 600 in tank A plus 500 in tank B.
                if (tankA != null && tankA.isFluidEqual(need)) have += tankA.amount;
                if (tankB != null && tankB.isFluidEqual(need)) have += tankB.amount;
                if (have < need.amount) continue recipes;
            }
            return r;
        }
        return null;
    }

    public static synchronized List<Recipe> getAllRecipes() {
        return new ArrayList<>(RECIPES);
    }
}
