/*
 * Hides IC2's nano and quantum armor pieces by clearing their creative tab and deleting every
 * crafting recipe whose output is the same item, while the items themselves stay usable.
 */
package com.torvavio.util;

import ic2.core.Ic2Items;

import java.util.Iterator;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

public final class HideVanillaItems {
	private HideVanillaItems() {}

	public static void hideVanillaNanoArmor() {
		hide(Ic2Items.nanoHelmet);
		hide(Ic2Items.nanoBodyarmor);
		hide(Ic2Items.nanoLeggings);
		hide(Ic2Items.nanoBoots);
	}

	public static void hideVanillaQuantumArmor() {
		hide(Ic2Items.quantumHelmet);
		hide(Ic2Items.quantumBodyarmor);
		hide(Ic2Items.quantumLeggings);
		hide(Ic2Items.quantumBoots);
	}

	private static void hide(ItemStack real) {
		// A null stack or item is skipped, so missing IC2 entries are ignored.
		if (real == null || real.func_77973_b() == null) return;

		// Keep it usable, but prevent it showing up in creative.
		real.func_77973_b().func_77637_a(null);

		// Remove any crafting recipe that outputs it.
		removeCraftingRecipe(real);
	}

	@SuppressWarnings("unchecked")
	public static void removeCraftingRecipe(ItemStack output) {
		if (output == null || output.func_77973_b() == null) return;

		List<IRecipe> recipeList = CraftingManager.func_77594_a().func_77592_b();

		// The iterator's remove is used so entries can be deleted while the shared recipe list is
		// being walked.
		for (Iterator<IRecipe> it = recipeList.iterator(); it.hasNext(); ) {
			IRecipe recipe = it.next();
			ItemStack recipeOutput = recipe.func_77571_b();

			// Matching is by Item only, ignoring damage and tag data, so recipes for every variant
			// of that item are removed.
			if (recipeOutput != null && recipeOutput.func_77973_b() == output.func_77973_b()) {
				it.remove();
			}
		}
	}
}
