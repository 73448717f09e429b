/*
 * Holds a static list of neutron irradiator recipes in insertion order and looks them up by input
 * stack. The public add and addChance both pass through a private add that checks the arguments
 * before appending. find scans the list and returns the first recipe whose input the given stack
 * covers, and Recipe.rollOutput then chooses between the main and alternate output. Every static
 * method is synchronized on the class.
 */
package com.torvavio.recipes.neutron;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class NeutronIrradiatorRecipesHandler {

    private NeutronIrradiatorRecipesHandler() {
    }


    public static final class Recipe {
        public final ItemStack input;
        public final ItemStack output;
        public final ItemStack alternateOutput; // empty if none
        public final int successChance;         // 0..100, only used if an alternate output is set
        public final int totalEU;
        public final int totalTime;
        public final int heatPerTick;
        public final int waterPerTick;

        public Recipe(ItemStack input, ItemStack output, ItemStack alternateOutput, int successChance,
                      int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
            this.input = input.func_77946_l();
            this.output = output.func_77946_l();
            this.alternateOutput = alternateOutput == null ? ItemStack.field_190927_a : alternateOutput.func_77946_l();
            // Clamps the chance into 0..100, so 150 becomes 100 and -5 becomes 0.
            this.successChance = Math.max(0, Math.min(100, successChance));
            this.totalEU = totalEU;
            this.totalTime = totalTime;
            this.heatPerTick = heatPerTick;
            this.waterPerTick = waterPerTick;
        }

        public boolean hasAlternateOutput() {
            return alternateOutput != null && !alternateOutput.func_190926_b();
        }

        /**
         * Without an alternate output, or with no world to roll against, the main output is always
         * returned. Otherwise a nextInt(100) roll below successChance picks the main output, so a
         * chance of 60 gives it for rolls 0 to 59 and the alternate for 60 to 99.
         */
        public ItemStack rollOutput(World world) {
            if (!hasAlternateOutput()) return output.func_77946_l();
            if (world == null) return output.func_77946_l();
            int roll = world.field_73012_v.nextInt(100);
            return roll < successChance ? output.func_77946_l() : alternateOutput.func_77946_l();
        }
    }

    private static final List<Recipe> RECIPES = new ArrayList<>();

    /** Deterministic recipe (single output always). */
    public static synchronized void add(ItemStack input, ItemStack output, int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
        // The chance of 100 is not consulted for this recipe, because rollOutput checks for an
        // alternate output first.
        add(input, output, ItemStack.field_190927_a, 100, totalEU, totalTime, heatPerTick, waterPerTick);
    }

    /** Chance recipe: chance to output 'successOutput', otherwise 'alternateOutput'. */
    public static synchronized void addChance(ItemStack input, ItemStack successOutput, ItemStack alternateOutput,
                                              int successChance, int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
        add(input, successOutput, alternateOutput, successChance, totalEU, totalTime, heatPerTick, waterPerTick);
    }

    private static synchronized void add(ItemStack input, ItemStack output, ItemStack alternateOutput, int successChance,
                                         int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
        Objects.requireNonNull(input, "input");
        Objects.requireNonNull(output, "output");
        // Recipes failing these checks are dropped without an error: totalEU, totalTime and
        // heatPerTick must be positive, while waterPerTick may be 0. A null input or output throws
        // instead.
        if (input.func_190926_b() || output.func_190926_b() || totalEU <= 0 || totalTime <= 0 || heatPerTick <= 0 || waterPerTick < 0) {
            return;
        }
        RECIPES.add(new Recipe(input, output, alternateOutput, successChance, totalEU, totalTime, heatPerTick, waterPerTick));
    }

    /**
     * The stack must pass both item comparisons against the recipe input and hold at least its
     * count, so a stack of 3 matches an input of 1 but not one of 4. Null or empty stacks give
     * null.
     */
    public static synchronized Recipe find(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return null;
        for (Recipe r : RECIPES) {
            if (ItemStack.func_179545_c(stack, r.input) && ItemStack.func_77970_a(stack, r.input) && stack.func_190916_E() >= r.input.func_190916_E()) {
                return r;
            }
        }
        return null;
    }

    public static synchronized List<Recipe> getAllRecipes() {
        // Callers get a new list, so adding to or clearing it leaves RECIPES unchanged.
        return new ArrayList<>(RECIPES);
    }
}
