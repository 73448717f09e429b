// Stand-in for Forge 1.12.2's IFluidHandlerItem: a fluid handler of an item, which may change the item.
package net.minecraftforge.fluids.capability;

import net.minecraft.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    /** The container after the fills and drains done so far (a bucket may have become another item). */
    ItemStack getContainer();
}
