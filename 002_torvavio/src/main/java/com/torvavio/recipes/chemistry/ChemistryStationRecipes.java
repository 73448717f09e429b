/*
 * Holds two IC2 dust stacks, looked up once when the class loads, and an init entry point that
 * hands recipe setup to ChemistryConfigLoader.
 */
package com.torvavio.recipes.chemistry;

import com.torvavio.util.config.ChemistryConfigLoader;

import ic2.api.item.IC2Items;

import net.minecraft.item.ItemStack;

public class ChemistryStationRecipes 
{

	private ChemistryStationRecipes() {}
	
	public static final ItemStack sulfurx1 = IC2Items.getItem("dust", "sulfur");
	
	public static final ItemStack iron_dust = IC2Items.getItem("dust", "iron");

	public static void init()
	{
		ChemistryConfigLoader.loadFromConfig();
	}

}
