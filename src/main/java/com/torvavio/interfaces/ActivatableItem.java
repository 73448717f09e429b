/*
 * Lets an item report, for a given stack, whether it counts as active.
 */
package com.torvavio.interfaces;

import net.minecraft.item.ItemStack;

public interface ActivatableItem {

	/**
	 *
	 * @param stack The stack for which the returned value is.
	 * @return A value indicating whether the item should be active.
	 */
	boolean isActive(ItemStack stack);

}
