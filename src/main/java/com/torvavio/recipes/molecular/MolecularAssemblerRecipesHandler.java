package com.torvavio.recipes.molecular;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;

/**
 * Holds the molecular assembler recipes that ConfigRecipeLoader reads from ic2a.cfg: one input
 * stack turned into one output stack for a total EU cost.
 */
public class MolecularAssemblerRecipesHandler
{
	private MolecularAssemblerRecipesHandler() {}

	/**
	 * The constructor does not check totalEU; add() keeps it positive.
	 */
	public static final class Recipe
	{
		public final ItemStack input;
		public final int totalEU;
		public final ItemStack output;

		public Recipe(ItemStack input, int totalEU, ItemStack output)
		{
			this.input = input.func_77946_l();
			this.totalEU = totalEU;
			this.output = output.func_77946_l();
		}
	}

	private static final List<Recipe> RECIPES = new ArrayList<Recipe>();

	public static synchronized void add(ItemStack input, int totalEU, ItemStack output)
	{
		Objects.requireNonNull(input, "input");
		Objects.requireNonNull(output, "output");
		// Empty stacks or a non-positive cost are dropped without an error, while null stacks
		// still throw.
		if (input.func_190926_b() || output.func_190926_b() || totalEU <= 0) return;
		RECIPES.add(new Recipe(input, totalEU, output));
	}

	/**
	 * Matches on item and func_77960_j only, so coal and charcoal (coal:1) are different inputs
	 * and the first registered recipe for an input wins.
	 */
	public static synchronized Recipe find(ItemStack stack)
	{
		if (stack == null || stack.func_190926_b()) return null;
		for (Recipe r : RECIPES)
		{
			if (stack.func_77973_b() == r.input.func_77973_b() && stack.func_77960_j() == r.input.func_77960_j())
			{
				return r;
			}
		}
		return null;
	}

	public static synchronized int getRecipeCount()
	{
		return RECIPES.size();
	}
}
