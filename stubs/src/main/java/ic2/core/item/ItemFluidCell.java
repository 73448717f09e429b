// Stand-in for IC2's ItemFluidCell: a 1000 mB universal fluid cell (empty when it holds no "Fluid" tag).
package ic2.core.item;

import ic2.core.ref.ItemName;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;

public class ItemFluidCell extends ItemIC2 {
    public static final int CAPACITY = 1000;

    public ItemFluidCell(ItemName name) {
        super(name);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
        return new FluidHandlerItemStack(stack, CAPACITY);
    }
}
