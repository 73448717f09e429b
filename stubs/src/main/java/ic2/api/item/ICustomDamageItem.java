// Stand-in for IC2's ICustomDamageItem: an item whose wear is kept apart from vanilla damage.
package ic2.api.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface ICustomDamageItem {
    int getCustomDamage(ItemStack stack);

    int getMaxCustomDamage(ItemStack stack);

    void setCustomDamage(ItemStack stack, int damage);

    /** Adds damage; false when the item cannot take it. */
    boolean applyCustomDamage(ItemStack stack, int damage, EntityLivingBase source);
}
