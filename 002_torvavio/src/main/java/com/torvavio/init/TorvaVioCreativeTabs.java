/*
 * Defines the mod's one creative tab, keyed torvavio.tab, with a FULLERITE stack as its icon and
 * its entries ordered by ItemInit.ORDERED_ITEMS.
 */
package com.torvavio.init;

import java.util.Comparator;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class TorvaVioCreativeTabs {
    public static final CreativeTabs tab = new CreativeTabs("torvavio.tab")
    {

        @Override
        public ItemStack func_78016_d()
        {
            return new ItemStack(ItemInit.FULLERITE);
        }

        // Sorts the tab contents by their position in ItemInit.ORDERED_ITEMS
        @Override
        public void func_78018_a(NonNullList<ItemStack> items)
        {
            super.func_78018_a(items);
            // The super call fills the list first, so the sort sees every entry. Items absent from
            // ORDERED_ITEMS get index -1 and sort ahead of all listed items. List.sort is stable,
            // so stacks of the same item keep their original relative order.
            items.sort(Comparator.comparingInt(stack -> ItemInit.ORDERED_ITEMS.indexOf(stack.func_77973_b())));
        }
    };
}
