// Stand-in for Minecraft 1.12.2's ItemArmor: a single armor piece for a slot, made of an ArmorMaterial.
package net.minecraft.item;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundEvent;

public class ItemArmor extends Item {
    /** durability base per armor slot: feet, legs, chest, head */
    private static final int[] MAX_DAMAGE_ARRAY = {13, 15, 16, 11};

    /** armorType */
    public final EntityEquipmentSlot field_77881_a;
    /** damageReduceAmount */
    public final int field_77879_b;
    /** toughness */
    public final float field_189415_e;
    /** renderIndex */
    public final int field_77880_c;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.material = material;
        this.field_77881_a = slot;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(slot);
        this.field_189415_e = material.func_189416_e();
        this.func_77656_e(material.func_78046_a(slot));
        this.field_77777_bU = 1;
    }

    /** getEquipmentSlot */
    public EntityEquipmentSlot func_185083_B_() {
        return field_77881_a;
    }

    /** getColor: the dye colour kept in display.color, white (no tint) when undyed */
    public int func_82814_b(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null && tag.func_74775_l("display").func_150297_b("color", 3)) {
            return tag.func_74775_l("display").func_74762_e("color");
        }
        return 16777215;
    }

    @Override
    public int func_77619_b() {
        return material.func_78045_a();
    }

    /** Armor slot index: feet 0, legs 1, chest 2, head 3 (the slot enum lists the two hands first). */
    static int armorIndex(EntityEquipmentSlot slot) {
        return Math.max(0, Math.min(3, slot.ordinal() - 2));
    }

    /**
     * An armor material. Vanilla's are enum constants; Forge's EnumHelper.addArmorMaterial makes new ones at run
     * time, so this stand-in is a plain class the helper can construct.
     */
    public static class ArmorMaterial {
        private final String name;
        private final String textureName;
        private final int maxDamageFactor;
        private final int[] damageReductionAmountArray;
        private final int enchantability;
        private final SoundEvent soundEvent;
        private final float toughness;

        public ArmorMaterial(String name, String textureName, int durability, int[] reductionAmounts,
                int enchantability, SoundEvent soundOnEquip, float toughness) {
            this.name = name;
            this.textureName = textureName;
            this.maxDamageFactor = durability;
            this.damageReductionAmountArray = reductionAmounts;
            this.enchantability = enchantability;
            this.soundEvent = soundOnEquip;
            this.toughness = toughness;
        }

        /** getDurability */
        public int func_78046_a(EntityEquipmentSlot slot) {
            return MAX_DAMAGE_ARRAY[armorIndex(slot)] * maxDamageFactor;
        }

        /** getDamageReductionAmount */
        public int func_78044_b(EntityEquipmentSlot slot) {
            return damageReductionAmountArray[armorIndex(slot)];
        }

        /** getEnchantability */
        public int func_78045_a() {
            return enchantability;
        }

        /** getSoundEvent */
        public SoundEvent func_185017_b() {
            return soundEvent;
        }

        /** getName: the texture name */
        public String func_179242_c() {
            return textureName;
        }

        /** getToughness */
        public float func_189416_e() {
            return toughness;
        }

        /** The constant's name. */
        public String name() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
