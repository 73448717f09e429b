// Stand-in for Forge 1.12.2's CapabilityFluidHandler: the fluid handler capabilities of blocks and items.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityFluidHandler {
    public static final Capability<IFluidHandler> FLUID_HANDLER_CAPABILITY = new Capability<>(IFluidHandler.class.getName());
    public static final Capability<IFluidHandlerItem> FLUID_HANDLER_ITEM_CAPABILITY = new Capability<>(IFluidHandlerItem.class.getName());
}
