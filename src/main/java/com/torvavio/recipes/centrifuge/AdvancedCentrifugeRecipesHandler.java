/*
 * Keeps a process-wide list of centrifuge recipes and looks one up by an input stack. Each recipe
 * has one input stack, one to four output stacks and a minimum heat. add screens out registrations
 * it cannot use before building a Recipe, which copies its stacks. find walks the list in
 * registration order and returns the first recipe the given stack satisfies by quantity and by
 * itemsMatch. Every method that touches the list holds the class lock, and recipes are never
 * removed, so registration order decides between overlapping recipes.
 */
package com.torvavio.recipes.centrifuge;

import ic2.api.item.ICustomDamageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class AdvancedCentrifugeRecipesHandler {
    /**
     * Enforced twice: add returns silently on a bad output count, while the Recipe constructor
     * throws for the same case.
     */
    public static final int MAX_OUTPUTS = 4;

    private AdvancedCentrifugeRecipesHandler() {}

    public static final class Recipe {
        public final ItemStack input;
        public final ItemStack[] outputs;
        public final int minHeat;

        public Recipe(ItemStack input, ItemStack[] outputs, int minHeat) {
            Objects.requireNonNull(input, "input");
            Objects.requireNonNull(outputs, "outputs");
            if (outputs.length == 0 || outputs.length > MAX_OUTPUTS) {
                throw new IllegalArgumentException("Advanced Centrifuge supports 1-4 outputs");
            }

            this.input = input.func_77946_l();
            this.outputs = new ItemStack[outputs.length];

            for (int i = 0; i < outputs.length; i++) {
                // Null entries become ItemStack.field_190927_a, so outputs keeps the caller's
                // length and slot positions; outputs (null, x) give a two-slot array with x at
                // index 1.
                this.outputs[i] = outputs[i] == null ? ItemStack.field_190927_a : outputs[i].func_77946_l();
            }

            // Negative heat is clamped, so -5 is stored as 0.
            this.minHeat = Math.max(0, minHeat);
        }
    }

    private static final List<Recipe> RECIPES = new ArrayList<>();

    public static synchronized void add(ItemStack input, int minHeat, ItemStack... outputs) {
        Objects.requireNonNull(input, "input");
        // A null input still throws at the check above, but an empty input or a bad outputs array
        // is dropped without any error.
        if (input.func_190926_b() || outputs == null || outputs.length == 0 || outputs.length > MAX_OUTPUTS) {
            return;
        }
        
        // At least one non-null output that is not func_190926_b is required; null entries are
        // still passed on and filled in by Recipe.
        boolean anyOutput = false;
        for (ItemStack output : outputs) {
            if (output != null && !output.func_190926_b()) {
                anyOutput = true;
            }
        }
        if (!anyOutput) {
            return;
        }
        
        RECIPES.add(new Recipe(input, outputs, minHeat));
    }

    /**
     * Check if two ItemStacks match for recipe purposes.
     * Ignores damage and NBT for damageable items.
     * Also checks OreDictionary for material equivalence.
     */
    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        if (available.func_77973_b() == required.func_77973_b()) {
            // For these item kinds any stack of the same item matches, regardless of func_77960_j
            // or the tag comparison.
            if (required.func_77973_b().func_77645_m() || required.func_77973_b() instanceof ICustomDamageItem) {
                return true;
            }
            // A same-item stack that fails this test returns false here and never reaches the ore
            // dictionary fallback.
            return available.func_77960_j() == required.func_77960_j() && ItemStack.func_77970_a(available, required);
        }
        return shareOreDictEntry(available, required);
    }

    private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
        if (available.func_190926_b() || required.func_190926_b()) {
            return false;
        }
        int[] requiredIds = OreDictionary.getOreIDs(required);
        if (requiredIds.length == 0) return false;
        int[] availableIds = OreDictionary.getOreIDs(available);
        if (availableIds.length == 0) return false;
        for (int reqId : requiredIds) {
            for (int availId : availableIds) {
                if (reqId == availId) return true;
            }
        }
        return false;
    }

    public static synchronized Recipe find(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }
        for (Recipe r : RECIPES) {
            // The quantity check runs first, and a failure moves on to later recipes. With a stack
            // of 3, a recipe needing 4 is skipped and a later one needing 2 of the same item is
            // returned.
            if (stack.func_190916_E() < r.input.func_190916_E()) {
                continue;
            }
            if (itemsMatch(stack, r.input)) {
                return r;
            }
        }
        return null;
    }

    public static synchronized List<Recipe> getAllRecipes() {
        // Returns a snapshot of the list, so callers can iterate it without the lock; the Recipe
        // objects themselves are shared.
        return new ArrayList<>(RECIPES);
    }

    public static synchronized int getRecipeCount() {
        return RECIPES.size();
    }
}
