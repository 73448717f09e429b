// Stand-in for Forge 1.12.2's EnumHelper: makes new armor materials at run time.
package net.minecraftforge.common.util;

import net.minecraft.item.ItemArmor;
import net.minecraft.util.SoundEvent;

public class EnumHelper {

    /** A new material: durability factor, per-slot reduction (feet, legs, chest, head), enchantability, sound, toughness. */
    public static ItemArmor.ArmorMaterial addArmorMaterial(String name, String textureName, int durability,
            int[] reductionAmounts, int enchantability, SoundEvent soundOnEquip, float toughness) {
        return new ItemArmor.ArmorMaterial(name, textureName, durability, reductionAmounts, enchantability,
                soundOnEquip, toughness);
    }
}
