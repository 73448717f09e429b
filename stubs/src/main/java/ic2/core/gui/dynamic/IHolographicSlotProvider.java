// Stand-in for IC2's IHolographicSlotProvider: a tile owning the stacks behind a guidef's hologram slots, by name.
package ic2.core.gui.dynamic;

import net.minecraft.item.ItemStack;

public interface IHolographicSlotProvider {
    ItemStack[] getStacksForName(String name);
}
