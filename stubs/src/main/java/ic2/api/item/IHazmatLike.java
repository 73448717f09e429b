// Stand-in for IC2's IHazmatLike: armor that counts as a hazmat piece against radiation.
package ic2.api.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public interface IHazmatLike {
    /** Whether this piece counts towards a complete hazmat set in the given slot. */
    boolean addsProtection(EntityLivingBase entity, EntityEquipmentSlot slot, ItemStack stack);

    /** Whether this piece alone protects fully. */
    default boolean fullyProtects(EntityLivingBase entity, EntityEquipmentSlot slot, ItemStack stack) {
        return false;
    }
}
