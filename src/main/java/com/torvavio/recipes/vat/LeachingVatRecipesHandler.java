/*
 * Keeps one shared list of leaching vat recipes and answers which recipe fits a given input stack.
 * add() appends entries, find() scans them in insertion order and returns the first whose count is
 * met and whose item matches, and getAllRecipes() hands out a snapshot. Those three methods
 * synchronize on the class, so the list is never read while it grows; itemsMatch reads no shared
 * state and is not synchronized.
 */
package com.torvavio.recipes.vat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class LeachingVatRecipesHandler {

  private LeachingVatRecipesHandler() {}

  public static final class Recipe {
    public final ItemStack input; // stackSize is required amount
    public final FluidStack fluidInput; // amount required
    public final ItemStack output;

    /**
     * fluidInput is copied with FluidStack.copy(), and a null fluid stays null, which means the
     * recipe needs no fluid.
     */
    public Recipe(ItemStack input, FluidStack fluidInput, ItemStack output) {
      this.input = input.func_77946_l();
      this.fluidInput = fluidInput == null ? null : fluidInput.copy();
      this.output = output.func_77946_l();
    }

    /**
     * False both for a null fluid and for an amount of zero or less, so a recipe added with amount
     * 0 behaves exactly like one with no fluid.
     */
    public boolean requiresFluidIn() {
      return fluidInput != null && fluidInput.amount > 0;
    }
  }

  private static final List<Recipe> RECIPES = new ArrayList<>();

  /**
   * A null input or output throws NullPointerException naming the argument, while stacks that
   * func_190926_b flags are dropped silently with no error.
   */
  public static synchronized void add(ItemStack input, FluidStack fluidInput, ItemStack output) {
    Objects.requireNonNull(input, "input");
    Objects.requireNonNull(output, "output");
    if (input.func_190926_b() || output.func_190926_b()) return;

    RECIPES.add(new Recipe(input, fluidInput, output));
  }

  /**
   * Find a recipe that matches the given stack. Recipes match items by id + meta, or by
   * Ore Dictionary entry (so ores like oreIron match any variant, e.g. vanilla iron_ore).
   */
  public static synchronized Recipe find(ItemStack stack) {
    if (stack == null || stack.func_190926_b()) return null;

    for (Recipe recipe : RECIPES) {
      // A stack smaller than the recipe's count skips that recipe instead of failing, e.g. 1 ore
      // against an input count of 2 moves on to later recipes, which may still match.
      if (stack.func_190916_E() < recipe.input.func_190916_E()) continue;
      if (itemsMatch(stack, recipe.input)) return recipe;
    }
    return null;
  }

  /**
   * Items with the same id+meta match only if their NBT tags are equal. Otherwise, fall back to
   * matching any shared Ore Dictionary entry between "available" and "required".
   */
  public static boolean itemsMatch(ItemStack available, ItemStack required) {
    if (ItemStack.func_179545_c(available, required)) {
      return ItemStack.func_77970_a(available, required);
    }
    return shareOreDictEntry(available, required);
  }

  private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
    if (available.func_190926_b() || required.func_190926_b()) return false;

    int[] requiredIds = OreDictionary.getOreIDs(required);
    if (requiredIds.length == 0) return false;

    int[] availableIds = OreDictionary.getOreIDs(available);
    if (availableIds.length == 0) return false;

    // Any single shared id is enough, e.g. required ids [5, 9] and available ids [9] match on 9;
    // with no common id the result is false.
    for (int reqId : requiredIds) {
      for (int availId : availableIds) {
        if (reqId == availId) return true;
      }
    }
    return false;
  }

  /**
   * Returns a new list, so callers can iterate or change it without holding the lock; the Recipe
   * objects inside it are the stored ones, not copies.
   */
  public static synchronized List<Recipe> getAllRecipes() {
    return new ArrayList<>(RECIPES);
  }
}
