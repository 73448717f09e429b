/*
 * Looks up a registered crafting recipe that makes a given stack and reduces that recipe's
 * ingredients to one item each. find screens the input with isEligible, scans
 * ForgeRegistries.RECIPES in order and matches outputs with stacksMatch. It then wraps in Recipe
 * the first recipe whose extractIngredients result is not empty.
 */
package com.torvavio.recipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

public final class DisassemblerRecipesHandler {

    private DisassemblerRecipesHandler() {}

    public static final class Recipe {
        public final ItemStack input;
        public final ItemStack[] outputs;
        public final IRecipe source;

        Recipe(final ItemStack input, final ItemStack[] outputs, final IRecipe source) {
            this.input   = input.func_77946_l();
            this.outputs = outputs;
            this.source  = source;
        }
    }

    /**
     * Empty stacks never match and stack count is ignored; metadata is compared only for items
     * that can't take damage, and NBT tags must agree.
     */
    private static boolean stacksMatch(final ItemStack a, final ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.func_77973_b() != b.func_77973_b())  return false;
        if (!a.func_77973_b().func_77645_m() && a.func_77960_j() != b.func_77960_j()) return false;
        return ItemStack.func_77970_a(a, b);
    }

    public static boolean isEligible(final ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        if (stack.func_77973_b().func_77645_m()) {
            // A damageable item passes only when undamaged, so a tool with damage 3 is refused.
            return !stack.func_77984_f() || stack.func_77952_i() == 0;
        }
        return true;
    }

    public static synchronized Recipe find(final ItemStack input) {
        if (!isEligible(input)) return null;
        for (IRecipe recipe : ForgeRegistries.RECIPES) {
            ItemStack recipeOutput = recipe.func_77571_b();
            if (recipeOutput == null || recipeOutput.func_190926_b()) continue;
            if (!stacksMatch(recipeOutput, input)) continue;
            ItemStack[] outputs = extractIngredients(recipe);
            // A recipe whose ingredients reduce to nothing is skipped, so a later recipe with the
            // same output can still be chosen.
            if (outputs == null || outputs.length == 0) continue;
            return new Recipe(input, outputs, recipe);
        }
        return null;
    }

    private static ItemStack[] extractIngredients(final IRecipe recipe) {
        NonNullList<Ingredient> ingredients = recipe.func_192400_c();
        if (ingredients == null || ingredients.isEmpty()) return null;
        List<ItemStack> out = new ArrayList<>();
        for (Ingredient ing : ingredients) {
            if (ing == null || ing == Ingredient.field_193370_a) continue;
            ItemStack[] matches = ing.func_193365_a();
            if (matches == null || matches.length == 0) continue;
            // Only the first option of each ingredient is used, copied before its count is set to
            // 1; a recipe with three filled slots and one empty slot gives three items.
            ItemStack representative = matches[0].func_77946_l();
            if (representative.func_190926_b()) continue;
            representative.func_190920_e(1);
            if (representative.func_77960_j() == OreDictionary.WILDCARD_VALUE) representative.func_77964_b(0);
            out.add(representative);
        }
        return out.toArray(new ItemStack[0]);
    }
}
