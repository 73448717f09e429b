/*
 * Keeps a synchronized list of single-input breeder reactor recipes, each with an EU total, a time
 * and an output. add drops empty stacks and a non-positive EU or time. find returns the first
 * recipe whose input shares the stack's item and func_77960_j value.
 */
package com.torvavio.recipes.breeding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;

public class BreederReactorRecipesHandler
{
	private BreederReactorRecipesHandler() {}

	public static final class Recipe
	{
		public final ItemStack input;
		public final int totalEU;
		public final int totalTime;
		public final ItemStack output;

		/**
		 * The constructor does no checks of its own, so add is the path that filters out bad
		 * values.
		 */
		public Recipe(ItemStack input, int totalEU, int totalTime, ItemStack output)
		{
			this.input = input.func_77946_l();
			this.totalEU = totalEU;
			this.totalTime = totalTime;
			this.output = output.func_77946_l();
		}
	}

	private static final List<Recipe> RECIPES = new ArrayList<Recipe>();

	public static synchronized void add(ItemStack input, int totalEU, int totalTime, ItemStack output)
	{
		Objects.requireNonNull(input, "input");
		Objects.requireNonNull(output, "output");
		if (input.func_190926_b() || output.func_190926_b() || totalEU <= 0 || totalTime <= 0) return;
		RECIPES.add(new Recipe(input, totalEU, totalTime, output));
	}

	/**
	 * Stack count, NBT and the recipe input's count are not compared, so a stack with the right
	 * item and func_77960_j finds the recipe. The first added match wins.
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

	public static synchronized List<Recipe> getAllRecipes()
	{
		return new ArrayList<Recipe>(RECIPES);
	}
}
