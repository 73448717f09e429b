/*
 * Holds a registry of assembler recipes with up to six item inputs, optional fluid inputs, an
 * energy cost and one to four outputs, and matches slot contents against it. add screens each
 * recipe and silently drops bad ones, then stores a Recipe holding copies of every stack. find
 * pools the slot stacks by itemsMatch and returns the first recipe, in the order added, whose item
 * inputs can all be paid from that pool. Fluids and totalEU are not consulted by find. Registry
 * access is synchronized on the class.
 */
package com.torvavio.recipes.assembler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class AdvancedAssemblerRecipesHandler {

    private AdvancedAssemblerRecipesHandler() {}

    public static final class Recipe {
        public final ItemStack[] inputs;
        public final ItemStack[] outputs;
        public final FluidStack[] fluidInputs;
        public final int totalEU;

        public Recipe(ItemStack[] inputs, FluidStack[] fluidInputs, int totalEU, ItemStack... outputs) {
            // The constructor throws on bad limits, while add returns quietly before reaching
            // these checks. Called directly, the constructor accepts a zero-length inputs array.
            if (inputs.length > 6) {
                throw new IllegalArgumentException("Max 6 inputs allowed");
            }
            if (outputs.length == 0 || outputs.length > 4) {
                throw new IllegalArgumentException("Max 4 outputs allowed");
            }
            if (totalEU <= 0) {
                throw new IllegalArgumentException("totalEU must be > 0");
            }
            this.inputs = new ItemStack[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                this.inputs[i] = inputs[i].func_77946_l();
            }
            this.outputs = new ItemStack[outputs.length];
            for (int i = 0; i < outputs.length; i++) {
                this.outputs[i] = outputs[i].func_77946_l();
            }
            // A null fluid array becomes empty. Each fluid must be non-null with a positive
            // amount, and this check throws even when reached through add, which does not screen
            // fluids.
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

    private static final List<Recipe> RECIPES = new ArrayList<>();

    public static synchronized void add(ItemStack[] inputs, int totalEU, ItemStack... outputs) {
        add(inputs, new FluidStack[0], totalEU, outputs);
    }

    public static synchronized void add(ItemStack[] inputs, FluidStack[] fluidInputs, int totalEU, ItemStack... outputs) {
        Objects.requireNonNull(inputs, "inputs");
        Objects.requireNonNull(outputs, "outputs");

        // Rejected registrations are dropped without an exception, so the recipe is simply absent.
        if (inputs.length == 0 || inputs.length > 6) {
            return;
        }
        if (outputs.length == 0 || outputs.length > 4) {
            return;
        }
        if (totalEU <= 0) {
            return;
        }
        for (ItemStack in : inputs) {
            if (in == null || in.func_190926_b()) {
                return;
            }
        }
        for (ItemStack out : outputs) {
            if (out == null || out.func_190926_b()) {
                return;
            }
        }
        RECIPES.add(new Recipe(inputs, fluidInputs, totalEU, outputs));
    }

    public static boolean itemsMatch(ItemStack available, ItemStack required) {
        if (available.func_77973_b() != required.func_77973_b()) {
            return false;
        }
        // When the required item is damageable, any damage and any tags are accepted; otherwise
        // metadata and tags must be equal.
        if (required.func_77973_b().func_77645_m()) {
            return true;
        }
        if (available.func_77960_j() != required.func_77960_j()) {
            return false;
        }
        return ItemStack.func_77970_a(available, required);
    }

    public static synchronized Recipe find(ItemStack[] slots) {
        List<ItemStack> providedItems = new ArrayList<>();
        // Equal items across slots are summed into copies, so slots of 3 and 2 iron give one
        // pooled stack of 5, and a recipe needing 5 iron matches split stacks. The caller's stacks
        // are never changed.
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

        outer:
        for (Recipe r : RECIPES) {
            // Each recipe consumes from a fresh copy of the pool, so a failed attempt still leaves
            // the next recipe a full pool.
            List<ItemStack> remaining = new ArrayList<>();
            for (ItemStack provided : providedItems) {
                remaining.add(provided.func_77946_l());
            }

            for (ItemStack required : r.inputs) {
                boolean matched = false;
                for (ItemStack available : remaining) {
                    // Each requirement takes from the first pooled stack big enough. Two inputs of
                    // 4 iron against a pool of 5 iron fail, because only 1 is left after the
                    // first.
                    if (itemsMatch(available, required) && available.func_190916_E() >= required.func_190916_E()) {
                        available.func_190918_g(required.func_190916_E());
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    continue outer;
                }
            }
            return r;
        }
        return null;
    }

    /**
     * Returns a new list holding the same Recipe objects.
     */
    public static synchronized List<Recipe> getAllRecipes() {
        return new ArrayList<>(RECIPES);
    }

    public static synchronized int getRecipeCount() {
        return RECIPES.size();
    }
}
