// Stand-in for IC2's ItemArmorHazmat: only its check for a complete hazmat set.
package ic2.core.item.armor;

import ic2.api.item.IHazmatLike;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public class ItemArmorHazmat {
    private static final EntityEquipmentSlot[] ARMOR = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    private ItemArmorHazmat() {
    }

    /** True when every armor slot holds an IHazmatLike piece that protects, or one piece protects fully. */
    public static boolean hasCompleteHazmat(EntityLivingBase living) {
        if (living == null) {
            return false;
        }
        boolean complete = true;
        for (EntityEquipmentSlot slot : ARMOR) {
            ItemStack stack = living.func_184582_a(slot);
            if (stack == null || stack.func_190926_b() || !(stack.func_77973_b() instanceof IHazmatLike)) {
                complete = false;
                continue;
            }
            IHazmatLike hazmat = (IHazmatLike) stack.func_77973_b();
            if (hazmat.fullyProtects(living, slot, stack)) {
                return true;
            }
            if (!hazmat.addsProtection(living, slot, stack)) {
                complete = false;
            }
        }
        return complete;
    }
}
