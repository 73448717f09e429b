/*
 * Stores Chemistry Station recipes and finds the first one that the machine's item slots and two
 * fluid tanks can supply. Recipe validates the slot caps and copies every stack, so registered
 * data is detached from the caller's arrays. find first collapses the slots into a list of merged
 * copies. Then, for each recipe in registration order, it works on a fresh copy of that list,
 * deducting each required stack from the first matching entry large enough to cover it, and
 * finally checks the fluids against the summed tanks. All access to the shared list holds the
 * class lock, and nothing passed to find is modified.
 */
package com.torvavio.recipes.chemistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Handler for Chemistry Station recipes.
 * Schema:
 * - 3 item inputs
 * - 2 fluid inputs
 * - 3 item outputs
 * - 2 fluid outputs
 * - totalEU (must be > 0)
 */
public class ChemistryStationRecipesHandler {
    private ChemistryStationRecipesHandler() {}

    public static final class Recipe {
        public final ItemStack[] itemInputs;   // max 3
        public final FluidStack[] fluidInputs; // max 2
        public final ItemStack[] itemOutputs;  // max 3
        public final FluidStack[] fluidOutputs;// max 2
        public final int totalEU;              // must be > 0

        public Recipe(ItemStack[] itemInputs,
                      FluidStack[] fluidInputs,
                      int totalEU,
                      ItemStack[] itemOutputs,
                      FluidStack[] fluidOutputs) {
            // Null arrays are treated as empty; arrays over the caps are rejected
            if (itemInputs == null) itemInputs = new ItemStack[0];
            if (fluidInputs == null) fluidInputs = new FluidStack[0];
            if (itemOutputs == null) itemOutputs = new ItemStack[0];
            if (fluidOutputs == null) fluidOutputs = new FluidStack[0];

            if (itemInputs.length > 3) throw new IllegalArgumentException("Max 3 item inputs");
            if (fluidInputs.length > 2) throw new IllegalArgumentException("Max 2 fluid inputs");
            if (itemOutputs.length > 3) throw new IllegalArgumentException("Max 3 item outputs");
            if (fluidOutputs.length > 2) throw new IllegalArgumentException("Max 2 fluid outputs");

            if (totalEU <= 0) throw new IllegalArgumentException("totalEU must be > 0");

            // Defensive copies to avoid external mutation
            this.itemInputs = copyItems(itemInputs);
            this.fluidInputs = copyFluids(fluidInputs);
            this.itemOutputs = copyItems(itemOutputs);
            this.fluidOutputs = copyFluids(fluidOutputs);

            this.totalEU = totalEU;
        }

        private static ItemStack[] copyItems(ItemStack[] in) {
            final ItemStack[] out = new ItemStack[in.length];
            for (int i = 0; i < in.length; i++) {
                final ItemStack s = in[i];
                // A null or empty entry throws, so unlike the centrifuge outputs these arrays
                // never contain holes.
                if (s == null || s.func_190926_b()) throw new IllegalArgumentException("Invalid item stack");
                out[i] = s.func_77946_l();
            }
            return out;
        }

        private static FluidStack[] copyFluids(FluidStack[] in) {
            final FluidStack[] out = new FluidStack[in.length];
            for (int i = 0; i < in.length; i++) {
                final FluidStack fs = in[i];
                // A fluid amount of zero or less is rejected.
                if (fs == null || fs.amount <= 0) throw new IllegalArgumentException("Invalid fluid stack");
                out[i] = fs.copy();
            }
            return out;
        }

        public boolean requiresFluidsIn() {
            return this.fluidInputs.length > 0;
        }

        public boolean producesFluidsOut() {
            return this.fluidOutputs.length > 0;
        }
    }

    private static final List<Recipe> RECIPES = new ArrayList<Recipe>();

    /**
     * Check if two ItemStacks match for recipe purposes.
     * Accepts exact match (meta-aware by equality rules) OR any OreDictionary shared entry.
     */
    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        // Both func_179545_c and func_77970_a must hold for the direct match; any other pair falls
        // back to ore dictionary overlap.
        if (ItemStack.func_179545_c(available, required) && ItemStack.func_77970_a(available, required)) {
            return true;
        }
        return shareOreDictEntry(available, required);
    }

    private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
        // An empty available stack is rejected before querying ore IDs.
        if (available.func_190926_b()) return false;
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

    /**
     * Register a recipe.
     */
    public static synchronized void add(ItemStack[] itemInputs,
                                        FluidStack[] fluidInputs,
                                        int totalEU,
                                        ItemStack[] itemOutputs,
                                        FluidStack[] fluidOutputs) {
        // A null itemOutputs throws here, even though Recipe would treat it as empty; the other
        // null arrays pass through and become empty.
        Objects.requireNonNull(itemOutputs, "itemOutputs");
        // Basic requirement: totalEU > 0, and caps enforced by Recipe constructor
        if (totalEU <= 0) return;

        RECIPES.add(new Recipe(itemInputs, fluidInputs, totalEU, itemOutputs, fluidOutputs));
    }

    /**
     * Find a matching recipe.
     *
     * Matching checks:
     * - Items: each required stack must be covered by the slot contents (exact or OreDict) in sufficient count
     * - Fluids: equality + amount, summed over both tanks
     *
     * Note: This does NOT consume anything. Slots are up to the caller.
     */
    public static synchronized Recipe find(ItemStack[] slots, FluidStack tankA, FluidStack tankB) {
        // Build a provided-items list from copies of each non-empty slot.
        final List<ItemStack> provided = new ArrayList<ItemStack>();
        // Null or empty slots are skipped, but a null slots array throws when the loop starts.
        for (ItemStack s : slots) {
            if (s == null || s.func_190926_b()) continue;

            // Merge identical stacks (same item+meta+nbt) to reduce duplicates.
            boolean merged = false;
            for (ItemStack e : provided) {
                if (ItemStack.func_179545_c(e, s) && ItemStack.func_77970_a(e, s)) {
                    // The count is added onto the copied entry, so two identical slots holding 16
                    // and 20 become one entry of 36.
                    e.func_190917_f(s.func_190916_E());
                    merged = true;
                    break;
                }
            }
            // Stores a copy so later func_190917_f and func_190918_g calls never touch the
            // caller's slot stacks.
            if (!merged) provided.add(s.func_77946_l());
        }

        // The label lets the inner item and fluid loops abandon the current recipe and move on to
        // the next one.
        FOR:
        for (Recipe r : RECIPES) {
            // Items
            // Multiset check: each required item stack must be satisfied by the provided list (splitting allowed).
            List<ItemStack> remaining = new ArrayList<ItemStack>();
            // A fresh copy per recipe keeps deductions made for a recipe that fails from affecting
            // the next one.
            for (ItemStack s : provided) remaining.add(s.func_77946_l());

            for (ItemStack req : r.itemInputs) {
                boolean matched = false;

                for (int i = 0; i < remaining.size(); i++) {
                    ItemStack avail = remaining.get(i);
                    if (!itemsMatch(avail, req)) continue;

                    // A single entry must cover the whole required count; separate entries that
                    // only share an ore ID are not added together. Requiring 4 while holding 2 of
                    // A and 2 of B fails. Deduction is first-fit in list order.
                    if (avail.func_190916_E() >= req.func_190916_E()) {
                        avail.func_190918_g(req.func_190916_E());
                        matched = true;
                        break;
                    }
                }

                if (!matched) continue FOR;
            }

            // Fluids (require >= amount)
            for (FluidStack need : r.fluidInputs) {
                int have = 0;
                // Both tanks are summed when they hold the required fluid: 300 and 400 against a
                // need of 600 gives 700, which passes. Amounts are not deducted, so each fluid
                // requirement is checked against the full tanks.
                if (tankA != null && tankA.isFluidEqual(need)) have += tankA.amount;
                if (tankB != null && tankB.isFluidEqual(need)) have += tankB.amount;
                if (have < need.amount) continue FOR;
            }

            // The first recipe passing both the item and fluid checks wins; outputs and totalEU
            // play no part in matching.
            return r;
        }

        return null;
    }

    public static synchronized int getRecipeCount() {
        return RECIPES.size();
    }

    public static synchronized List<Recipe> getAllRecipes() {
        // Returns a snapshot copy under the lock; the Recipe objects are shared.
        return new ArrayList<Recipe>(RECIPES);
    }
}
