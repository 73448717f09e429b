package com.torvavio.objects.items;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import net.minecraft.item.ItemRecord;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class ItemMusicDisc extends ItemRecord {

    public ItemMusicDisc(String id, SoundEvent sound) {
        super(id, sound);

        // Registry name and translation key both use the "torvavio" namespace. For example, id
        // "x" gives the key "torvavio.x".
        setRegistryName(new ResourceLocation("torvavio", id));
        func_77655_b("torvavio." + id);
        func_77637_a(TorvaVioCreativeTabs.tab);
        // Records never stack.
        func_77625_d(1);

        ItemInit.ITEMS.add(this);
    }
}
