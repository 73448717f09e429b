package com.torvavio.objects.items;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import net.minecraft.item.ItemRecord;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ItemMusicDisc extends ItemRecord {

    private final ResourceLocation soundRL;
    
    /**
     * id serves as both the registry path and the "torvavio."-prefixed name. soundPath is
     * resolved in the torvavio domain.
     */
    public ItemMusicDisc(String id, String soundPath) {
        // No sound is passed here; it is looked up from the registry in func_185075_h() below
        super(id, null);
        
        this.soundRL = new ResourceLocation("torvavio", soundPath);
        
        setRegistryName(new ResourceLocation("torvavio", id));
        func_77655_b("torvavio." + id);
        func_77637_a(TorvaVioCreativeTabs.tab);
        func_77625_d(1);
        
        ItemInit.ITEMS.add(this);
    } 

    @Override
    public SoundEvent func_185075_h() {
        // The lookup runs on every call instead of being cached, so the sound event only needs to
        // be registered by the time a disc plays.
        return ForgeRegistries.SOUND_EVENTS.getValue(soundRL);
    }
}
