/*
 * Defines the mod's creative tab. The tab uses a CALIFORNIUM_252 stack as its icon. After the
 * default fill, it re-sorts its entries by each item's position in ItemInit.ORDERED_ITEMS.
 */
package com.torvavio.init;

import java.util.Comparator;

import com.torvavio.util.electric.ElectricElytra;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class TorvaVioCreativeTabs {
    public static final CreativeTabs tab = new CreativeTabs("torvavio.tab") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(ItemInit.CALIFORNIUM_252);
        }

        @Override
        public void func_78018_a(NonNullList<ItemStack> itemList) {
            super.func_78018_a(itemList);
            // The electric elytra is a vanilla elytra marked by NBT, so no item of the mod lists
            // it: it is added here empty, then charged.
            itemList.add(ElectricElytra.createStack());
            itemList.add(ElectricElytra.createFullStack());
            // indexOf gives -1 for items not in ORDERED_ITEMS, so they sort before all listed
            // ones. List.sort is stable, so stacks of the same item, such as an empty and a filled
            // variant, keep their fill order.
            itemList.sort(Comparator.comparingInt(stack -> ItemInit.ORDERED_ITEMS.indexOf(stack.func_77973_b())));
        }
    };
}
