/*
 * Stores Plasma Forge recipes in a synchronized global list and picks the first recipe that the
 * pooled slot stacks and one tank can meet. itemsMatch compares items both when slots are pooled
 * and when requirements are checked, so its looser rule for damageable items applies in both
 * places. add filters bad arguments without throwing before it builds a Recipe, whose constructor
 * throws on the same cases. Recipes are tried in the order they were added.
 */
package com.torvavio.recipes.forge_pe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class PlasmaForgeRecipesHandler {
	private PlasmaForgeRecipesHandler() {}
	
	public static final class Recipe {
		public final ItemStack[] inputs;
		public final FluidStack  fluidInput;
		public final ItemStack   output;
		public final int duration;
		public final int pePerTick;
		
		/**
		 * This form builds a recipe with no fluid requirement.
		 */
		public Recipe(ItemStack[] inputs, int duration, int pePerTick, ItemStack output) {
			this(inputs, null, duration, pePerTick, output);
		}
		
		public Recipe(ItemStack[] inputs, FluidStack fluidInput, int duration, int pePerTick, ItemStack output) {
			Objects.requireNonNull(inputs, "inputs");
			Objects.requireNonNull(output, "output");
			if (inputs.length == 0 || inputs.length > 12) throw new IllegalArgumentException("Plasma Forge accepts 1–12 item inputs");
			if (duration <= 0) throw new IllegalArgumentException("duration must be > 0");
			if (pePerTick <= 0) throw new IllegalArgumentException("pePerTick must be > 0");
			if (output.func_190926_b()) throw new IllegalArgumentException("output cannot be empty");
			this.inputs = new ItemStack[inputs.length];
			
			for (int i = 0; i < inputs.length; i++) {
				if (inputs[i] == null || inputs[i].func_190926_b()) throw new IllegalArgumentException("input[" + i + "] is null/empty");
				this.inputs[i] = inputs[i].func_77946_l();
			}
			
			// A null fluid, or one whose amount is zero or less, is stored as null, so the recipe
			// then needs no fluid and requiresFluids is false.
			this.fluidInput = (fluidInput != null && fluidInput.amount > 0) ? fluidInput.copy() : null;
			this.output = output.func_77946_l();
			this.duration = duration;
			this.pePerTick = pePerTick;
		}
		public boolean requiresFluids() { return fluidInput != null; }
		/**
		 * For example, duration 100 and pePerTick 50 give 5000 PE for the recipe.
		 */
		public int totalPE() { return duration * pePerTick; }
	}
	
	private static final List<Recipe> RECIPES = new ArrayList<Recipe>();
	
	public static synchronized void add(ItemStack[] inputs, int duration, int pePerTick, ItemStack output) {
		add(inputs, null, duration, pePerTick, output);
	}
	
	/**
	 * Bad arguments return without adding or throwing, so a caller gets no sign that a recipe was
	 * dropped.
	 */
	public static synchronized void add(ItemStack[] inputs, FluidStack fluidInput, int duration, int pePerTick, ItemStack output) {
		if (inputs == null || output == null || output.func_190926_b()) return;
		if (inputs.length == 0 || inputs.length > 12) return;
		if (duration <= 0 || pePerTick <= 0) return;
		for (ItemStack in : inputs) if (in == null || in.func_190926_b()) return;
		RECIPES.add(new Recipe(inputs, fluidInput, duration, pePerTick, output));
	}
	
	public static boolean itemsMatch(ItemStack available, ItemStack required) {
		// The item objects must be the same. For an item that func_77645_m does not accept,
		// func_77960_j values must also be equal and func_77970_a must pass.
		if (available.func_77973_b() != required.func_77973_b()) return false;
		// damageable items match regardless of damage and NBT
		if (required.func_77973_b().func_77645_m()) return true;
		if (available.func_77960_j() != required.func_77960_j()) return false;
		return ItemStack.func_77970_a(available, required); 
	}
	
	public static synchronized Recipe find(ItemStack[] slots, FluidStack tankFluid) {
		List<ItemStack> provided = new ArrayList<ItemStack>();
		// Slot stacks that itemsMatch accepts are pooled into one provided entry through
		// func_190917_f, so a requirement can be met from several slots together. Null slots and
		// slots that func_190926_b flags are skipped.
		for (ItemStack stack : slots) {
			if (stack == null || stack.func_190926_b()) continue;
			boolean merged = false;
			for (ItemStack existing : provided) {
				if (itemsMatch(existing, stack)) {
					existing.func_190917_f(stack.func_190916_E()); 
					merged = true;
					break;
				}
			}
			if (!merged) provided.add(stack.func_77946_l());
		}
		for (Recipe r : RECIPES) {
			List<ItemStack> remaining = new ArrayList<ItemStack>();
			for (ItemStack s : provided) remaining.add(s.func_77946_l());
			boolean ok = true;
			// Each requirement takes from the first matching remaining entry that has enough and
			// is never split across entries. A later requirement can take from the same entry
			// again.
			for (ItemStack required : r.inputs) {
				boolean matched = false;
				for (ItemStack available : remaining) {
					if (itemsMatch(available, required) && available.func_190916_E() >= required.func_190916_E()) {
						available.func_190918_g(required.func_190916_E());
						matched = true;
						break;
					}
				}
				if (!matched) { 
					ok = false; 
					break;
				}
			}
			if (!ok) continue;
			// A fluid requirement needs a tank fluid that isFluidEqual accepts, with an amount at
			// least the recipe's. Recipes without a fluid ignore the tank, even when it is null.
			if (r.requiresFluids() && (tankFluid == null || !tankFluid.isFluidEqual(r.fluidInput) || tankFluid.amount < r.fluidInput.amount)) {
				continue;
			}
			return r;
		}
		return null;
	}
	public static synchronized List<Recipe> getAllRecipes() { 
		return new ArrayList<Recipe>(RECIPES);
	}
	
	/**
	 * The count is read under the same lock as add, so it reflects completed additions.
	 */
	public static synchronized int getRecipeCount() { 
		return RECIPES.size(); 
	}
}
