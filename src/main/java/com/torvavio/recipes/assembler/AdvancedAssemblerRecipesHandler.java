/*
 * Keeps a static, class-synchronized list of assembler recipes. Each recipe has one to six item
 * inputs, one to four outputs, optional fluid inputs and a positive EU cost. add filters bad item
 * arguments by returning quietly, while the Recipe constructor throws on its own limits. find
 * pools the slot contents with itemsMatch, then returns the first registered recipe whose item
 * inputs can all be drawn from a fresh copy of that pool, so insertion order breaks ties. find
 * never looks at fluid inputs.
 */
package com.torvavio.recipes.assembler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class AdvancedAssemblerRecipesHandler {

    private AdvancedAssemblerRecipesHandler() {
    }

    public static final class Recipe {

        public final ItemStack[] inputs;
        public final ItemStack[] outputs;
        public final FluidStack[] fluidInputs;
        public final int totalEU;

        public Recipe(@Nonnull ItemStack[] inputs, FluidStack[] fluidInputs, int totalEU, @Nonnull ItemStack... outputs) {
            // Zero inputs pass this check, unlike in add. A null element reaches func_77946_l
            // without a null check.
            if (inputs.length > 6)
                throw new IllegalArgumentException("Max 6 inputs allowed");
            // The message names only the upper limit, but zero outputs also throws.
            if (outputs.length == 0 || outputs.length > 4)
                throw new IllegalArgumentException("Max 4 outputs allowed");
            if (totalEU <= 0)
                throw new IllegalArgumentException("totalEU must be > 0");

            this.inputs = new ItemStack[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                this.inputs[i] = inputs[i].func_77946_l();
            }

            this.outputs = new ItemStack[outputs.length];
            for (int i = 0; i < outputs.length; i++) {
                this.outputs[i] = outputs[i].func_77946_l();
            }

            // A null array means no fluids. Any null or non-positive entry throws, so one bad
            // fluid rejects the whole recipe.
            if (fluidInputs == null) {
                fluidInputs = new FluidStack[0];
            }
            this.fluidInputs = new FluidStack[fluidInputs.length];
            for (int i = 0; i < fluidInputs.length; i++) {
                FluidStack fs = fluidInputs[i];
                if (fs == null || fs.amount <= 0) {
                    throw new IllegalArgumentException("Invalid fluid input");
                }
                this.fluidInputs[i] = fs.copy();
            }

            this.totalEU = totalEU;
        }

        public boolean requiresFluids() {
            return fluidInputs.length > 0;
        }
    }

    /**
     * Holds recipes in insertion order, which find relies on. Every method touching it is
     * synchronized on the class.
     */
    private static final List<Recipe> RECIPES = new ArrayList<>();

    public static synchronized void add(@Nonnull ItemStack[] inputs, int totalEU, @Nonnull ItemStack... outputs) {
        // Passes an empty fluid array, so requiresFluids is false for these recipes.
        add(inputs, new FluidStack[0], totalEU, outputs);
    }

    public static synchronized void add(@Nonnull ItemStack[] inputs, FluidStack[] fluidInputs, int totalEU, @Nonnull ItemStack... outputs) {
        Objects.requireNonNull(inputs, "inputs");
        Objects.requireNonNull(outputs, "outputs");

        // Each failed check returns with nothing stored and no signal to the caller.
        if (inputs.length == 0 || inputs.length > 6)
            return;
        if (outputs.length == 0 || outputs.length > 4)
            return;
        if (totalEU <= 0)
            return;

        for (ItemStack in : inputs) {
            if (in == null || in.func_190926_b())
                return;
        }

        for (ItemStack out : outputs) {
            if (out == null || out.func_190926_b())
                return;
        }

        // Fluids are not pre-checked above, so a bad fluid entry throws out of add instead of
        // returning quietly.
        RECIPES.add(new Recipe(inputs, fluidInputs, totalEU, outputs));
    }

    /**
     * For the same item, a true func_77645_m accepts any func_77960_j value. Otherwise the
     * func_77960_j values must be equal and ItemStack.func_77970_a decides. Different items match
     * if they share an ore dictionary ID. Counts are never compared here.
     */
    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        if (available.func_77973_b() == required.func_77973_b()) {
            if (required.func_77973_b().func_77645_m()) {
                return true;
            }
            if (available.func_77960_j() != required.func_77960_j()) {
                return false;
            }
            return ItemStack.func_77970_a(available, required);
        }
        return shareOreDictEntry(available, required);
    }

    private static boolean shareOreDictEntry(ItemStack available, ItemStack required) {
        if (available.func_190926_b() || required.func_190926_b()) {
            return false;
        }

        int[] requiredIds = OreDictionary.getOreIDs(required);
        if (requiredIds.length == 0) {
            return false;
        }

        int[] availableIds = OreDictionary.getOreIDs(available);
        if (availableIds.length == 0) {
            return false;
        }

        // Returns on the first ID the two stacks have in common.
        for (int reqId : requiredIds) {
            for (int availId : availableIds) {
                if (reqId == availId) {
                    return true;
                }
            }
        }

        return false;
    }

    @Nullable
    public static synchronized Recipe find(@Nonnull ItemStack[] slots) {
        // A stack matching one already pooled adds its count to that entry; otherwise its
        // func_77946_l result is pooled. For example, slots holding 3 and 5 of one item pool as
        // one stack of 8.
        List<ItemStack> providedItems = new ArrayList<>();
        for (ItemStack stack : slots) {
            if (stack != null && !stack.func_190926_b()) {
                boolean merged = false;
                for (ItemStack existing : providedItems) {
                    if (itemsMatch(existing, stack)) {
                        existing.func_190917_f(stack.func_190916_E());
                        merged = true;
                        break;
                    }
                }
                if (!merged) {
                    providedItems.add(stack.func_77946_l());
                }
            }
        }

        for (Recipe r : RECIPES) {
            // Each recipe gets a fresh copy of the pool, so counts taken while testing one recipe
            // never affect the next.
            List<ItemStack> remaining = new ArrayList<>();
            for (ItemStack s : providedItems) remaining.add(s.func_77946_l());

            boolean ok = true;
            for (ItemStack required : r.inputs) {
                boolean matched = false;
                for (ItemStack available : remaining) {
                    if (!available.func_190926_b() && itemsMatch(available, required)) {
                        // One pooled stack must cover the whole required count. If a matching
                        // stack is too small, the search moves on to the next one. Taking 4 from a
                        // pooled 8 leaves 4 for later inputs of the same kind.
                        if (available.func_190916_E() >= required.func_190916_E()) {
                            available.func_190918_g(required.func_190916_E());
                            matched = true;
                            break;
                        }
                    }
                }
                if (!matched) {
                    ok = false;
                    break;
                }
            }
            // Leftover items do not block a match.
            if (ok) return r;
        }

        // Empty slots always end here, because add only stores recipes with at least one input.
        return null;
    }

    @Nonnull
    public static synchronized List<Recipe> getAllRecipes() {
        // Returns a snapshot, so changing the returned list leaves RECIPES untouched. The Recipe
        // objects themselves are shared.
        return new ArrayList<>(RECIPES);
    }

    public static synchronized int getRecipeCount() {
        return RECIPES.size();
    }
}
