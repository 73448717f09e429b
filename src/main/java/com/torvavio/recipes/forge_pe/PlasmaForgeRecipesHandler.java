/*
 * Keeps a static list of plasma forge recipes and finds the one that a set of inventory slots and
 * a tank fluid can satisfy. Recipe checks and copies its stacks when built. add filters out bad
 * arguments without error before building one. find merges the slot stacks into a pool, then tests
 * each registered recipe in registration order against a fresh copy of that pool and returns the
 * first whose items and fluid are covered. Every method that touches the shared list is
 * synchronized on the class, and getAllRecipes returns a separate list so callers can iterate
 * without holding that lock.
 */
package com.torvavio.recipes.forge_pe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class PlasmaForgeRecipesHandler {

    /**
     * Only static members are used, and the private constructor stops instantiation.
     */
    private PlasmaForgeRecipesHandler() {}

    // ═══════════════════════════════════════════════════════════════════════
    // RECIPE MODEL
    // ═══════════════════════════════════════════════════════════════════════

    public static final class Recipe {
        /**
         * These are copies made by the constructor, and each entry's count is the amount find must
         * take from a single pooled stack.
         */
        public final ItemStack[] inputs;          // 1–12 ingredients
        /**
         * This is null both when no fluid was given and when the given amount was zero or less, so
         * requiresFluids is the only check callers need.
         */
        public final FluidStack  fluidInput;      // fluid required (null if item-only)
        public final ItemStack   output;
        /**
         * The constructor forces both values above zero, and totalPE multiplies them, e.g. 200
         * ticks at 50 PE per tick gives 10000.
         */
        public final int duration;    // total ticks to complete
        public final int pePerTick;   // PE consumed per tick

        /** Constructor without fluid (item-only recipes). */
        public Recipe(ItemStack[] inputs, int duration, int pePerTick, ItemStack output) {
            // Passing a null fluid makes the full constructor store the recipe as having no fluid
            // requirement.
            this(inputs, null, duration, pePerTick, output);
        }

        /** Full constructor including optional fluid input. */
        public Recipe(ItemStack[] inputs, FluidStack fluidInput,
                      int duration, int pePerTick, ItemStack output) {
            // Unlike add, the constructor throws on bad arguments, so direct callers get
            // NullPointerException or IllegalArgumentException instead of a silent skip.
            Objects.requireNonNull(inputs, "inputs");
            Objects.requireNonNull(output, "output");
            if (inputs.length == 0 || inputs.length > 12)
                throw new IllegalArgumentException("Plasma Forge accepts 1\u201312 item inputs");
            if (duration <= 0)  throw new IllegalArgumentException("duration must be > 0");
            if (pePerTick <= 0) throw new IllegalArgumentException("pePerTick must be > 0");
            if (output.func_190926_b()) throw new IllegalArgumentException("output cannot be empty");

            // Each input is copied so later changes to the caller's stacks cannot alter a
            // registered recipe, and a null or empty entry aborts with its index in the message.
            this.inputs     = new ItemStack[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                if (inputs[i] == null || inputs[i].func_190926_b())
                    throw new IllegalArgumentException("input[" + i + "] is null/empty");
                this.inputs[i] = inputs[i].func_77946_l();
            }
            // A fluid with an amount of 0 or less counts as absent, so such a recipe becomes
            // item-only and find never checks the tank for it.
            this.fluidInput = (fluidInput != null && fluidInput.amount > 0) ? fluidInput.copy() : null;
            this.output     = output.func_77946_l();
            this.duration   = duration;
            this.pePerTick  = pePerTick;
        }

        /** True if this recipe requires a fluid input. */
        public boolean requiresFluids() { return fluidInput != null; }

        /** Total PE required across the full duration. */
        public int totalPE() { return duration * pePerTick; }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // REGISTRY
    // ═══════════════════════════════════════════════════════════════════════

    private static final List<Recipe> RECIPES = new ArrayList<>();

    /**
     * Register a recipe (no fluid requirement).
     *
     * @param inputs     1–12 ingredients
     * @param duration   ticks to complete
     * @param pePerTick  PE consumed per tick
     * @param output     result item stack
     */
    public static synchronized void add(ItemStack[] inputs, int duration, int pePerTick, ItemStack output) {
        // Passing null here means the recipe has no fluid requirement.
        add(inputs, null, duration, pePerTick, output);
    }

    /**
     * Register a recipe with an optional fluid requirement.
     * Invalid recipes are silently ignored.
     *
     * @param inputs     1–12 ingredients
     * @param fluidInput fluid required (null for item-only recipes)
     * @param duration   ticks to complete
     * @param pePerTick  PE consumed per tick
     * @param output     result item stack
     */
    public static synchronized void add(ItemStack[] inputs, FluidStack fluidInput,
                                        int duration, int pePerTick, ItemStack output) {
        // These checks repeat the constructor's throwing rules so invalid registrations return
        // quietly; the fluid is not checked here because the constructor normalises it.
        if (inputs == null || output == null || output.func_190926_b()) return;
        if (inputs.length == 0 || inputs.length > 12)             return;
        if (duration <= 0 || pePerTick <= 0)                      return;
        for (ItemStack in : inputs) {
            if (in == null || in.func_190926_b()) return;
        }
        // Every condition the constructor throws on has already been rejected above, so
        // construction cannot throw from this call.
        RECIPES.add(new Recipe(inputs, fluidInput, duration, pePerTick, output));
    }

    // ═══════════════════════════════════════════════════════════════════════
    // ITEM MATCHING
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Returns true if {@code available} can satisfy {@code required}.
     * <ul>
     *   <li>Same item → match if damageable, otherwise metadata and NBT must be equal.</li>
     *   <li>Items that share at least one OreDictionary entry → ore match.</li>
     * </ul>
     */
    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        // The ore fallback runs only when the item types differ, so two stacks of the same item
        // with different metadata never match through a shared ore ID.
        if (available.func_77973_b() == required.func_77973_b()) {
            // NBT is skipped as well, because the method returns before the NBT comparison is
            // reached.
            if (required.func_77973_b().func_77645_m()) return true; // metadata ignored for damageable items
            if (available.func_77960_j() != required.func_77960_j()
                    && required.func_77960_j() != OreDictionary.WILDCARD_VALUE) return false;
            return ItemStack.func_77970_a(available, required);
        }
        return shareOreDictEntry(available, required);
    }

    /**
     * Returns true if {@code available} shares at least one OreDictionary ID
     * with {@code required}.
     */
    private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
        // An empty stack on either side gives no ore match, and the IDs of required are fetched
        // first so a requirement with no ore entries returns before available is looked up.
        if (available.func_190926_b() || required.func_190926_b()) return false;
        int[] requiredIds = OreDictionary.getOreIDs(required);
        if (requiredIds.length == 0) return false;
        int[] availableIds = OreDictionary.getOreIDs(available);
        if (availableIds.length == 0) return false;
        // A single shared ID is enough, e.g. IDs {3, 7} against {7} match on 7.
        for (int reqId : requiredIds) {
            for (int availId : availableIds) {
                if (reqId == availId) return true;
            }
        }
        return false;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // MATCHING
    // ═══════════════════════════════════════════════════════════════════════
    /**
     * Returns the first {@link Recipe} whose inputs are fully satisfied by
     * {@code slots} (and whose fluid requirement is met by {@code tankFluid}),
     * or {@code null} if none match.
     *
     * <p>Compatible stacks from different slots are merged into one pool first.
     * A required input is considered "found" if a compatible pooled stack with
     * sufficient remaining count exists.
     *
     * @param slots     snapshot of the device inventory slots
     * @param tankFluid current fluid in the tank (may be null)
     */
    public static synchronized Recipe find(ItemStack[] slots, FluidStack tankFluid) {
        // Build a list of non-empty slot stacks for counting
        List<ItemStack> provided = new ArrayList<>();
        // Null and empty slots are skipped, and each other stack is added to the first pooled
        // stack that itemsMatch accepts, e.g. slots of 40 and 30 of one item pool as a single
        // stack of 70.
        for (ItemStack stack : slots) {
            if (stack != null && !stack.func_190926_b()) {
                // Merge stacks of compatible items to handle split slots
                boolean merged = false;
                for (ItemStack existing : provided) {
                    if (itemsMatch(existing, stack)) {
                        // Growing existing in place leaves the caller's slots untouched, because
                        // the pool holds only the copies made below; a stack merged through a
                        // shared ore ID adds its count under the first stack's item.
                        existing.func_190917_f(stack.func_190916_E());
                        merged = true;
                        break;
                    }
                }
                if (!merged) {
                    provided.add(stack.func_77946_l());
                }
            }
        }

        // Recipes are tried in registration order and the first complete match wins, so an earlier
        // recipe whose inputs are a subset of a later recipe's inputs shadows that later recipe.
        for (Recipe r : RECIPES) {
            // Try to satisfy each required input from the provided pool
            List<ItemStack> remaining = new ArrayList<>();
            // A fresh copy for each recipe keeps the counts deducted while testing one recipe from
            // affecting the next.
            for (ItemStack s : provided) remaining.add(s.func_77946_l());

            boolean allSatisfied = true;
            // Each requirement is met by the first pooled stack that matches and holds at least
            // its count, which is then reduced, so two inputs of 8 of the same item need 16
            // pooled; counts from separate pooled stacks are never combined.
            for (ItemStack required : r.inputs) {
                boolean found = false;
                for (ItemStack available : remaining) {
                    // Pooled stacks drawn down to nothing by earlier requirements are passed over.
                    if (available.func_190926_b()) continue;
                    if (itemsMatch(available, required)
                            && available.func_190916_E() >= required.func_190916_E()) {
                        available.func_190918_g(required.func_190916_E());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    allSatisfied = false;
                    break;
                }
            }

            if (!allSatisfied) continue;

            // Fluid requirement check
            if (r.requiresFluids()) {
                // The fluid must be the same type and at least the recipe's amount, e.g. 1500 in
                // the tank satisfies a requirement of 1000, and nothing is deducted from the tank
                // here.
                if (tankFluid == null
                        || !tankFluid.isFluidEqual(r.fluidInput)
                        || tankFluid.amount < r.fluidInput.amount) {
                    continue;
                }
            }

            return r;
        }
        // Returns null when no recipe matches, including when every slot was null or empty.
        return null;
    }

    /** Snapshot copy of all registered recipes. */
    public static synchronized List<Recipe> getAllRecipes() {
        // The returned list is independent of RECIPES, but its elements are the registered Recipe
        // instances themselves.
        return new ArrayList<>(RECIPES);
    }

    /**
     * Reads the size under the same lock as add, so the count reflects only registrations that
     * have finished.
     */
    public static synchronized int getRecipeCount() {
        return RECIPES.size();
    }
}
