/*
 * Food item giving 1 hunger and 0.1 saturation, not wolf food. It adds itself to ItemInit.ITEMS
 * under the given name and mod tab.
 */
package com.torvavio.objects.items.food;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import net.minecraft.item.ItemFood;

public class ItemSnus extends ItemFood {

    public ItemSnus(String name) {
        super(1, 0.1f, false);

        func_77655_b(name);
        setRegistryName(name);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }
}
