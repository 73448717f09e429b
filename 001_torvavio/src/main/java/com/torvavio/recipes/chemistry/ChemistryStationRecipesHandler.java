/*
 * Keeps a list of Chemistry Station recipes and finds the first one whose item and fluid inputs
 * are met by a machine's slots and two tanks. add checks a Recipe and appends it to one shared
 * static list. find pools the slot stacks, then tries each recipe in the order it was added, using
 * up a fresh copy of the pool for each recipe and adding up matching fluid from both tanks.
 * itemsMatch compares stacks directly or through a shared ore dictionary ID, and every method that
 * touches the list is synchronized.
 */
package com.torvavio.recipes.chemistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class ChemistryStationRecipesHandler {

    private ChemistryStationRecipesHandler() {
    }

    /**
     * One Chemistry Station recipe.
     * Supports:
     * - up to 3 item inputs
     * - up to 2 fluid inputs
     * - up to 3 item outputs
     * - up to 2 fluid outputs
     */
    public static final class Recipe {
        public final ItemStack[] itemInputs;     // cap 3
        public final FluidStack[] fluidInputs;   // cap 2
        public final int totalEU;                // > 0

        public final ItemStack[] itemOutputs;    // cap 3
        public final FluidStack[] fluidOutputs;  // cap 2

        public Recipe(
                ItemStack[] itemInputs,
                FluidStack[] fluidInputs,
                int totalEU,
                ItemStack[] itemOutputs,
                FluidStack[] fluidOutputs
        ) {
            // Null arrays become empty ones, so a recipe may leave out any group; the size caps
            // are then checked on the result.
            if (itemInputs == null) itemInputs = new ItemStack[0];
            if (fluidInputs == null) fluidInputs = new FluidStack[0];
            if (itemOutputs == null) itemOutputs = new ItemStack[0];
            if (fluidOutputs == null) fluidOutputs = new FluidStack[0];

            if (itemInputs.length > 3) throw new IllegalArgumentException("Max 3 item inputs");
            if (fluidInputs.length > 2) throw new IllegalArgumentException("Max 2 fluid inputs");
            if (itemOutputs.length > 3) throw new IllegalArgumentException("Max 3 item outputs");
            if (fluidOutputs.length > 2) throw new IllegalArgumentException("Max 2 fluid outputs");
            if (totalEU <= 0) throw new IllegalArgumentException("totalEU must be > 0");

            // Each element is replaced by the result of func_77946_l or copy, so the recipe holds
            // its own arrays, not the caller's.
            this.itemInputs = copyItems(itemInputs);
            this.fluidInputs = copyFluids(fluidInputs);
            this.itemOutputs = copyItems(itemOutputs);
            this.fluidOutputs = copyFluids(fluidOutputs);
            this.totalEU = totalEU;
        }

        private static ItemStack[] copyItems(ItemStack[] in) {
            ItemStack[] out = new ItemStack[in.length];
            for (int i = 0; i < in.length; i++) {
                ItemStack s = in[i];
                // A null element, or one for which func_190926_b is true, stops construction, so
                // find never meets a null requirement.
                if (s == null || s.func_190926_b()) {
                    throw new IllegalArgumentException("Invalid item stack");
                }
                out[i] = s.func_77946_l();
            }
            return out;
        }

        private static FluidStack[] copyFluids(FluidStack[] in) {
            FluidStack[] out = new FluidStack[in.length];
            for (int i = 0; i < in.length; i++) {
                FluidStack fs = in[i];
                // Fluids need a positive amount; zero or negative amounts are rejected just like
                // null.
                if (fs == null || fs.amount <= 0) {
                    throw new IllegalArgumentException("Invalid fluid stack");
                }
                out[i] = fs.copy();
            }
            return out;
        }

        public boolean requiresFluidsIn() {
            return fluidInputs.length > 0;
        }

        public boolean producesFluidsOut() {
            return fluidOutputs.length > 0;
        }
    }

    /**
     * Kept in the order recipes were added, which decides which recipe find returns when several
     * match.
     */
    private static final List<Recipe> RECIPES = new ArrayList<>();

    /* ================= MATCHING ================= */

    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        // A direct match needs both func_179545_c and func_77970_a to accept the pair; otherwise
        // the ore dictionary decides.
        if (ItemStack.func_179545_c(available, required)
                && ItemStack.func_77970_a(available, required)) {
            return true;
        }

        return shareOreDictEntry(available, required);
    }

    private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
        // Returns false if either stack has no ore IDs, otherwise true on any shared ID; for
        // example, required IDs {3, 7} and available IDs {7} match.
        int[] requiredIds = OreDictionary.getOreIDs(required);
        if (requiredIds.length == 0) {
            return false;
        }

        int[] availableIds = OreDictionary.getOreIDs(available);
        if (availableIds.length == 0) {
            return false;
        }

        for (int reqId : requiredIds) {
            for (int availId : availableIds) {
                if (reqId == availId) {
                    return true;
                }
            }
        }

        return false;
    }

    /* ================= API ================= */

    public static synchronized void add(
            ItemStack[] itemInputs,
            FluidStack[] fluidInputs,
            int totalEU,
            ItemStack[] itemOutputs,
            FluidStack[] fluidOutputs
    ) {
        // Unlike the Recipe constructor, this needs non-null itemOutputs, and a non-positive
        // totalEU is dropped without an error instead of throwing.
        Objects.requireNonNull(itemOutputs, "itemOutputs");
        if (totalEU <= 0) return;

        RECIPES.add(new Recipe(
                itemInputs,
                fluidInputs,
                totalEU,
                itemOutputs,
                fluidOutputs
        ));
    }

    public static synchronized Recipe find(
            ItemStack[] slots,
            FluidStack tankA,
            FluidStack tankB
    ) {
        // Stacks that both comparisons accept are merged by adding their counts, so two slots of
        // 32 of one item become a single pooled entry of 64.
        List<ItemStack> provided = new ArrayList<>();

        // Build provided item pool
        for (ItemStack s : slots) {
            if (s == null || s.func_190926_b()) continue;

            boolean merged = false;
            for (ItemStack e : provided) {
                if (ItemStack.func_179545_c(e, s)
                        && ItemStack.func_77970_a(e, s)) {
                    e.func_190917_f(s.func_190916_E());
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                provided.add(s.func_77946_l());
            }
        }

        recipeLoop:
        for (Recipe r : RECIPES) {
            // available item pool must be copied per recipe because matching consumes it
            List<ItemStack> remaining = new ArrayList<>();
            for (ItemStack s : provided) {
                remaining.add(s.func_77946_l());
            }

            // Match required item inputs
            for (ItemStack req : r.itemInputs) {
                boolean matched = false;

                for (ItemStack avail : remaining) {
                    if (!avail.func_190926_b() && itemsMatch(avail, req)
                            && avail.func_190916_E() >= req.func_190916_E()) {
                        avail.func_190918_g(req.func_190916_E());
                        matched = true;
                        break;
                    }
                }

                if (!matched) {
                    continue recipeLoop;
                }
            }

            // Check required fluids in tanks
            for (FluidStack need : r.fluidInputs) {
                // Both tanks count toward one fluid, so a need of 1000 is met by 600 in tankA plus
                // 500 of the same fluid in tankB. Tanks are only read and not reduced, so two
                // fluid inputs of the same fluid can count the same contents twice.
                int have = 0;

                if (tankA != null && tankA.isFluidEqual(need)) {
                    have += tankA.amount;
                }
                if (tankB != null && tankB.isFluidEqual(need)) {
                    have += tankB.amount;
                }

                if (have < need.amount) {
                    continue recipeLoop;
                }
            }

            return r;
        }

        // Also reached when no recipes have been added.
        return null;
    }

    /**
     * Only the list is new; the Recipe objects and their public arrays are the same ones used by
     * find.
     */
    public static synchronized List<Recipe> getAllRecipes() {
        return new ArrayList<>(RECIPES);
    }
}
