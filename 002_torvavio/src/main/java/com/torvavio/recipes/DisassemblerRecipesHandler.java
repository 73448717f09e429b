/*
 * Finds a crafting recipe in the Forge registry whose result matches a stack and turns its
 * ingredients into stacks to return. find gates the input with isEligible, walks the registry in
 * iteration order, compares results with stacksMatch and takes parts from extractIngredients. The
 * first recipe that yields at least one part wins. Nothing is cached, so each call rescans the
 * registry.
 */
package com.torvavio.recipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Disassembler recipe lookup
 */
public final class DisassemblerRecipesHandler {

    private DisassemblerRecipesHandler() {}

    public static final class Recipe {
        public final ItemStack input;
        public final ItemStack[] outputs;
        public final IRecipe source;

        /**
         * Only the input is copied; outputs and source are kept as passed.
         */
        Recipe(ItemStack input, ItemStack[] outputs, IRecipe source) {
            this.input = input.func_77946_l();
            this.outputs = outputs;
            this.source = source;
        }
    }

    /**
     * Checks if two ItemStacks are equal honoring damage value for damageable items
     */
    private static boolean stacksMatch(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) {
            return false;
        }
        if (a.func_77973_b() != b.func_77973_b()) {
            return false;
        }
        // Damageable items match on item and NBT tags alone. Counts are never compared, so a
        // recipe yielding four items still matches a single input item.
        if (a.func_77973_b().func_77645_m()) {
            return ItemStack.func_77970_a(a, b);
        }
        if (a.func_77960_j() != b.func_77960_j()) {
            return false;
        }
        return ItemStack.func_77970_a(a, b);
    }

    /**
     * Returns whether the given ItemStack is eligible for disassembly
     */
    public static boolean isEligible(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        // Damageable items pass only while undamaged; every other non-empty stack passes.
        if (stack.func_77973_b().func_77645_m()) {
            return !stack.func_77984_f() || stack.func_77952_i() == 0;
        }
        return true;
    }

    /**
     * Finds a disassembly recipe for the given input ItemStack
     */
    public static synchronized Recipe find(ItemStack input) {
        if (!isEligible(input)) {
            return null;
        }

        for (IRecipe recipe : ForgeRegistries.RECIPES) {
            ItemStack recipeOutput = recipe.func_77571_b();
            if (recipeOutput == null || recipeOutput.func_190926_b()) {
                continue;
            }

            if (stacksMatch(recipeOutput, input)) {
                ItemStack[] outputs = extractIngredients(recipe);
                // A match with no usable ingredients is skipped, which lets a later recipe with
                // the same result be chosen.
                if (outputs == null || outputs.length == 0) {
                    continue;
                }
                return new Recipe(input, outputs, recipe);
            }
        }

        return null;
    }

    /**
     * Extracts ingredient ItemStacks from a recipe using the IRecipe API
     */
    private static ItemStack[] extractIngredients(IRecipe recipe) {
        NonNullList<Ingredient> ingredients = recipe.func_192400_c();
        if (ingredients == null || ingredients.isEmpty()) {
            return null;
        }

        List<ItemStack> result = new ArrayList<>();

        for (Ingredient ingredient : ingredients) {
            // Empty slots are dropped, so three plank slots and two stick slots give five stacks.
            if (ingredient == null || ingredient == Ingredient.field_193370_a) {
                continue;
            }

            ItemStack[] matching = ingredient.func_193365_a();
            if (matching == null || matching.length == 0) {
                continue;
            }

            // The first alternative is copied and set to count 1, so the registry's own stacks
            // stay unchanged.
            ItemStack representative = matching[0].func_77946_l();
            if (representative.func_190926_b()) {
                continue;
            }

            representative.func_190920_e(1);
            result.add(representative);
        }

        return result.toArray(new ItemStack[0]);
    }
}
