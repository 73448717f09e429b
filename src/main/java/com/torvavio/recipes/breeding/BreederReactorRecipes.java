/*
 * Holds an IC2 tritium fluid cell stack, looked up when the class loads, and an init that hands
 * recipe loading to BreederConfigLoader.
 */
package com.torvavio.recipes.breeding;

import com.torvavio.util.config.BreederConfigLoader;

import ic2.api.item.IC2Items;

import net.minecraft.item.ItemStack;

public class BreederReactorRecipes
{
	private BreederReactorRecipes() {}

	public static final ItemStack tritium_cell = IC2Items.getItem("fluid_cell", "tritium_fluid");
	
	public static void init()
	{
		BreederConfigLoader.loadFromConfig();
	}
}
