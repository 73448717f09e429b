package com.torvavio.util;

import net.minecraft.item.ItemStack;

/**
 * Lets each ItemStack report its own active state, rather than the item type.
 */
public interface ActivatableItem {

    /**
     * Gets the current activity status of the item in the given ItemStack
     * @param stack - The ItemStack that holds the item
     * @return true if the item is active or false if it is not.
     */
    boolean isActive(ItemStack stack);
}
