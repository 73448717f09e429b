// Stand-in for Minecraft 1.12.2's SoundEvents: the vanilla sounds this mod uses.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    /** ITEM_ARMOR_EQUIP_IRON */
    public static final SoundEvent field_187725_r = make("item.armor.equip_iron");

    private SoundEvents() {
    }

    private static SoundEvent make(String name) {
        ResourceLocation rl = new ResourceLocation(name);
        return new SoundEvent(rl).setRegistryName(rl);
    }
}
