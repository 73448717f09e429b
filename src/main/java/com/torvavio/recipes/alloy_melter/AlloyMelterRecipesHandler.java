package com.torvavio.recipes.alloy_melter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;

public class AlloyMelterRecipesHandler {

    private AlloyMelterRecipesHandler() {}

    /**
     * Represents a single alloy melter recipe with 2 or 3 inputs and 1 output
     */
    public static final class Recipe {
        public final ItemStack[] inputs;
        public final ItemStack output;

        /**
         * Inputs and output are copied, so later changes to the caller's stacks don't alter the
         * recipe. Unlike add, a wrong input count or an empty output throws here.
         */
        public Recipe(ItemStack[] inputs, ItemStack output) {
            Objects.requireNonNull(inputs, "inputs");
            Objects.requireNonNull(output, "output");
            if (inputs.length < 2 || inputs.length > 3) {
                throw new IllegalArgumentException("Alloy Melter requires 2 or 3 inputs");
            }
            if (output.func_190926_b()) {
                throw new IllegalArgumentException("output cannot be empty");
            }
            this.inputs = new ItemStack[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                this.inputs[i] = inputs[i].func_77946_l();
            }
            this.output = output.func_77946_l();
        }
    }

    private static final List<Recipe> RECIPES = new ArrayList<>();

    /**
     * Adds a two-input recipe to the registry
     */
    public static synchronized void add(ItemStack inputA, ItemStack inputB, ItemStack output) {
        add(new ItemStack[]{inputA, inputB}, output);
    }

    public static synchronized void add(ItemStack inputA, ItemStack inputB, ItemStack inputC, ItemStack output) {
        add(new ItemStack[]{inputA, inputB, inputC}, output);
    }

    /**
     * Invalid recipes are dropped without error. Fewer than 2 or more than 3 inputs, an empty
     * output, or any null or empty input leaves the registry unchanged. The element null checks
     * also keep the Recipe constructor from failing on a null input.
     */
    public static synchronized void add(ItemStack[] inputs, ItemStack output) {
        Objects.requireNonNull(inputs, "inputs");
        Objects.requireNonNull(output, "output");

        if (inputs.length < 2 || inputs.length > 3) {
            return;
        }
        if (output.func_190926_b()) {
            return;
        }
        for (ItemStack in : inputs) {
            if (in == null || in.func_190926_b()) {
                return;
            }
        }
        RECIPES.add(new Recipe(inputs, output));
    }

    /**
     * Returns true if two ItemStacks represent the same item
     * For damageable items the damage value is ignored
     * For non damageable items defaults to exact equality
     */
    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        if (available.func_77973_b() != required.func_77973_b()) {
            return false;
        }
        // Damageable items match whatever their metadata and func_77970_a result.
        if (required.func_77973_b().func_77645_m()) {
            return true;
        }
        if (available.func_77960_j() != required.func_77960_j()) {
            return false;
        }
        return ItemStack.func_77970_a(available, required);
    }

    /**
     * Finds a matching recipe for the given inventory combination
     * Returns null if no match is found
     */
    public static synchronized Recipe find(ItemStack slotA, ItemStack slotB, ItemStack slotC) {
        // Build a flat list of all provided items and their counts
        // using itemsMatch() to group stacks of the same item type
        List<ItemStack> provided = new ArrayList<>();
        // Stacks of the same item in different slots are summed. For example, 1 copper in A and 1
        // in B give one entry of 2, which satisfies a 2x copper input. The entries are copies, so
        // the slots are never changed.
        for (ItemStack slot : new ItemStack[]{slotA, slotB, slotC}) {
            if (slot != null && !slot.func_190926_b()) {
                boolean merged = false;
                for (ItemStack existing : provided) {
                    if (itemsMatch(existing, slot)) {
                        existing.func_190917_f(slot.func_190916_E());
                        merged = true;
                        break;
                    }
                }
                if (!merged) {
                    provided.add(slot.func_77946_l());
                }
            }
        }

        // Recipes are tried in registration order, and the first full match is returned. Leftover
        // items do not block a match. Nothing is consumed from the slots here.
        outer:
        for (Recipe r : RECIPES) {
            // Make a working copy of the provided list so we can consume from it
            List<ItemStack> remaining = new ArrayList<>();
            // A fresh copy per recipe, so counts used up by a failed attempt don't carry into the
            // next one.
            for (ItemStack stack : provided) {
                remaining.add(stack.func_77946_l());
            }

            // Try to satisfy every required input from the available items
            for (ItemStack required : r.inputs) {
                boolean matched = false;
                // If a recipe lists the same item twice, both inputs draw from the one merged
                // entry.
                for (ItemStack available : remaining) {
                    if (itemsMatch(available, required)
                            && available.func_190916_E() >= required.func_190916_E()) {
                        available.func_190918_g(required.func_190916_E());
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    continue outer;
                }
            }

            return r;
        }

        return null;
    }

    /**
     * Returns a snapshot of all registered recipes
     */
    public static synchronized List<Recipe> getAllRecipes() {
        return new ArrayList<>(RECIPES);
    }

    /**
     * Returns the number of registered recipes
     */
    public static synchronized int getRecipeCount() {
        return RECIPES.size();
    }
}
