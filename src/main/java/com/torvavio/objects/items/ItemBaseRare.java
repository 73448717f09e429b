/*
 * An ItemBase whose rarity is RARE for every stack, regardless of NBT or damage.
 */
package com.torvavio.objects.items;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ItemBaseRare extends ItemBase {

    public ItemBaseRare(String name) {
        super(name);
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.RARE;
    }
}
