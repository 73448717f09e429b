package com.torvavio.interfaces;

import net.minecraft.item.ItemStack;

/**
 * Interface for items that support activation/deactivation state.
 */
public interface ActivatableItem {
	
	/**
	 * Check if this item is currently active.
	 * 
	 * @param stack ItemStack to check
	 * @return true if the item is active
	 */
	boolean isActive(ItemStack stack);
}
