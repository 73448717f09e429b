/*
 * An ItemBase that reports EPIC rarity for every stack, ignoring the stack's contents.
 */
package com.torvavio.objects.items;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ItemBaseEpic extends ItemBase {

    public ItemBaseEpic(String name) {
        super(name);
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }
}
