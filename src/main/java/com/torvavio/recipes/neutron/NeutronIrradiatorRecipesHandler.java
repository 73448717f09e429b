/*
 * Stores neutron irradiator recipes in a static list and matches a single input stack against
 * them. Each Recipe copies its stacks, clamps both chances into 0 to 100 and replaces a null
 * second output with the empty stack. rollOutput and rollOutput2 then use the world's random
 * source on each operation to decide whether each output is produced. The three public
 * registration methods all pass through one private add that drops recipes with empty stacks or
 * with non-positive EU, time or heat. find and isValidInputItem walk the list in registration
 * order under the class lock.
 */
package com.torvavio.recipes.neutron;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class NeutronIrradiatorRecipesHandler {

    private NeutronIrradiatorRecipesHandler() {}

    // ═══════════════════════════════════════════════════════════════════════
    // RECIPE MODEL
    // ═══════════════════════════════════════════════════════════════════════

    public static final class Recipe {
        /** Input stack. Stack size required = minimum count to consume. */
        public final ItemStack input;
        /** Output produced on success. */
        public final ItemStack output;
        /** Success chance 0–100. 100 = always succeeds. */
        public final int chanceOutput;
        /** Optional second output (EMPTY if not used). */
        public final ItemStack output2;
        /** Second output success chance 0–100. */
        public final int chanceOutput2;
        /** Total EU required per operation. */
        public final int totalEU;
        /** Total processing time per operation. */
        public final int totalTime;
        /** Heat per tick. */
        public final int heatPerTick;
        /** Water per tick. */
        public final int waterPerTick;

        /**
         * No validation happens here beyond clamping the chances; the registry's private add
         * filters bad values before this is called.
         */
        public Recipe(ItemStack input, ItemStack output, int chanceOutput,
                      ItemStack output2, int chanceOutput2,
                      int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
            // The copies keep a registered recipe independent of the caller's stacks.
            this.input        = input.func_77946_l();
            this.output       = output.func_77946_l();
            this.chanceOutput = clampChance(chanceOutput);
            // Storing the empty stack instead of null lets hasSecondOutput and rollOutput2 treat a
            // missing second output and an empty one the same way.
            this.output2      = (output2 == null) ? ItemStack.field_190927_a : output2.func_77946_l();
            this.chanceOutput2= clampChance(chanceOutput2);
            this.totalEU      = totalEU;
            this.totalTime    = totalTime;
            this.heatPerTick  = heatPerTick;
            this.waterPerTick = waterPerTick;
        }

        /**
         * Out-of-range chances are pinned to the nearest bound, e.g. 150 becomes 100 and -5
         * becomes 0.
         */
        private static int clampChance(int c) {
            return Math.max(0, Math.min(100, c));
        }

        /** True if this recipe has a second (chance-based) output. */
        public boolean hasSecondOutput() {
            return output2 != null && !output2.func_190926_b();
        }

        /** Rolls the second output. Returns a copy of output2 or EMPTY. */
        public ItemStack rollOutput2(World world) {
            // The order of checks matters: with no second output the result is empty before any
            // chance or random roll is used, and a chance of 100 or a null world returns a copy
            // without rolling.
            if (!hasSecondOutput()) return ItemStack.field_190927_a;
            if (chanceOutput2 >= 100) return output2.func_77946_l();
            if (world == null) return output2.func_77946_l();
            // nextInt(100) gives a value from 0 to 99, so a chance of 50 succeeds on 50 of the 100
            // values and a chance of 0 never succeeds.
            return world.field_73012_v.nextInt(100) < chanceOutput2
                ? output2.func_77946_l() : ItemStack.field_190927_a;
        }

        /**
         * Rolls the output using the world's RNG.
         * Returns a copy of the output if the roll succeeds, or EMPTY if it fails.
         */
        public ItemStack rollOutput(World world) {
            // The primary output follows the same scheme, e.g. a chance of 60 produces the output
            // when the roll is 0 to 59 and returns the empty stack otherwise.
            if (chanceOutput >= 100) return output.func_77946_l();
            if (world == null) return output.func_77946_l(); // fallback: guarantee
            return world.field_73012_v.nextInt(100) < chanceOutput ? output.func_77946_l() : ItemStack.field_190927_a;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // REGISTRY
    // ═══════════════════════════════════════════════════════════════════════

    private static final List<Recipe> RECIPES = new ArrayList<>();

    /**
     * Register a guaranteed (100% success) recipe with no second output.
     *
     * @param input              item to consume; stack size = minimum required
     * @param output             guaranteed result
     * @param totalEU            EU per operation
     * @param totalTime          time per operation
     * @param heatPerTick        heat per tick
     * @param waterPerTick       water per tick
     */
    public static synchronized void add(ItemStack input, ItemStack output,
                                        int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
        // A fixed chance of 100 and an empty second output make this the guaranteed single-output
        // form.
        add(input, output, 100, ItemStack.field_190927_a, 0, totalEU, totalTime, heatPerTick, waterPerTick);
    }

    /**
     * Register a chance-based recipe (single output).
     *
     * @param input              item to consume; stack size = minimum required
     * @param output             result on success
     * @param chanceOutput       0–100; success probability
     * @param totalEU            EU per operation
     * @param totalTime          time per operation
     * @param heatPerTick        heat per tick
     * @param waterPerTick       water per tick
     */
    public static synchronized void addChance(ItemStack input, ItemStack output,
                                              int chanceOutput, int totalEU, int totalTime,
                                              int heatPerTick, int waterPerTick) {
        // Passing the empty stack for output2 with a chance of 0 means rollOutput2 always returns
        // empty for these recipes.
        add(input, output, chanceOutput, ItemStack.field_190927_a, 0, totalEU, totalTime, heatPerTick, waterPerTick);
    }

    /**
     * Register a dual-output recipe: input has two independent output chances.
     *
     * @param input              item to consume (stack size = minimum required)
     * @param output             primary output
     * @param chanceOutput       0-100; success probability
     * @param output2            second output item
     * @param chanceOutput2      0-100; success probability for output2
     * @param totalEU            EU per operation
     * @param totalTime          time per operation
     * @param heatPerTick        heat per tick
     * @param waterPerTick       water per tick
     */
    public static synchronized void addDualOutput(ItemStack input, ItemStack output, int chanceOutput,
                                                   ItemStack output2, int chanceOutput2,
                                                   int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
        // Both outputs are passed straight through, and a null or empty output2 gives a recipe
        // without a second output.
        add(input, output, chanceOutput, output2, chanceOutput2, totalEU, totalTime, heatPerTick, waterPerTick);
    }

    private static synchronized void add(ItemStack input, ItemStack output, int chanceOutput,
                                          ItemStack output2, int chanceOutput2,
                                          int totalEU, int totalTime, int heatPerTick, int waterPerTick) {
        // A null input or output throws, while every other invalid value just skips registration.
        Objects.requireNonNull(input,  "input");
        Objects.requireNonNull(output, "output");
        if (input.func_190926_b())  return;
        if (output.func_190926_b()) return;
        if (totalEU    <= 0) return;
        if (totalTime  <= 0) return;
        // Heat must be at least 1 but water may be 0; neither chance nor output2 is checked here,
        // because the Recipe constructor clamps and normalises them.
        if (heatPerTick <= 0) return;
        if (waterPerTick < 0) return;
        RECIPES.add(new Recipe(input, output, chanceOutput, output2, chanceOutput2, totalEU, totalTime, heatPerTick, waterPerTick));
    }

    // ═══════════════════════════════════════════════════════════════════════
    // MATCHING
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Returns the first recipe whose input matches {@code stack} AND whose
     * input is fully consumable (stack count >= recipe input count).
     */
    public static synchronized Recipe find(ItemStack stack) {
        // A null or empty stack returns null before any recipe is scanned.
        if (stack == null || stack.func_190926_b()) return null;
        for (Recipe r : RECIPES) {
            // The count test runs before itemsMatch, so a stack of 5 skips a recipe needing 6 and
            // moves on to later recipes, which may still match with a smaller requirement.
            if (stack.func_190916_E() < r.input.func_190916_E()) continue;
            // The first match in registration order wins.
            if (itemsMatch(stack, r.input)) return r;
        }
        return null;
    }

    /**
     * Returns true if the item appears as an input in any recipe.
     */
    public static synchronized boolean isValidInputItem(ItemStack stack) {
        // Unlike find, this ignores counts, so a single item is accepted even when every recipe
        // that uses it needs six.
        if (stack == null || stack.func_190926_b()) return false;
        for (Recipe r : RECIPES) {
            if (itemsMatch(stack, r.input)) return true;
        }
        return false;
    }

    private static boolean itemsMatch(ItemStack available, ItemStack required) {
        // When func_179545_c accepts the pair, func_77970_a alone decides the result, so such
        // stacks never fall back to the ore dictionary even if that comparison fails.
        if (ItemStack.func_179545_c(available, required)) {
            return ItemStack.func_77970_a(available, required);
        }
        return shareOreDictEntry(available, required);
    }

    private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
        // Empty stacks never match, a stack with no ore IDs returns before the nested scan, and
        // any one shared ID is enough.
        if (available.func_190926_b() || required.func_190926_b()) return false;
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

    /** Snapshot copy of all registered recipes. */
    public static synchronized List<Recipe> getAllRecipes() {
        // The list is new but holds the same Recipe instances, so recipes registered later do not
        // appear in a list already returned.
        return new ArrayList<>(RECIPES);
    }
}
