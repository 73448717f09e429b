// Stand-in for IC2's IPseudoDamageItem: an item whose damage value only displays a state (e.g. charge).
package ic2.core.item;

import net.minecraft.item.ItemStack;

public interface IPseudoDamageItem {
    void setStackDamage(ItemStack stack, int damage);
}
