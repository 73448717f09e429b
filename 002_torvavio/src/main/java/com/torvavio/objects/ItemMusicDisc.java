/*
 * Music disc item that gives its parent no sound and instead looks the sound up by resource
 * location in the Forge sound-event registry whenever asked.
 */
package com.torvavio.objects;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import net.minecraft.item.ItemRecord;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ItemMusicDisc extends ItemRecord{

	private final ResourceLocation soundRL;
	
	public ItemMusicDisc(String id, String soundPath) {
		// Null sound here; the override below supplies it from soundRL.
		super(id,null);
		soundRL = new ResourceLocation("torvavio", soundPath);
		this.setRegistryName(new ResourceLocation("torvavio",id));
		this.func_77655_b("torvavio."+id);
		this.func_77637_a(TorvaVioCreativeTabs.tab);
		this.func_77625_d(1);
		// Each constructed disc adds itself to the shared item list.
		ItemInit.ITEMS.add(this);
	}
	@Override
	public SoundEvent func_185075_h() {
		return ForgeRegistries.SOUND_EVENTS.getValue(soundRL);
	}
}
