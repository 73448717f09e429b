// Stand-in for Forge 1.12.2's FluidUtil: moving fluid between handlers and item containers (buckets, cells, rods).
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

public class FluidUtil {

    private FluidUtil() {
    }

    /**
     * The item fluid handler of the stack (working on the stack itself), from its item's
     * initCapabilities; the empty vanilla bucket is wrapped as Forge does. Null when the item holds
     * no fluid.
     */
    @Nullable
    public static IFluidHandlerItem getFluidHandler(ItemStack itemStack) {
        if (itemStack == null || itemStack.func_190926_b()) {
            return null;
        }
        ICapabilityProvider provider = itemStack.func_77973_b().initCapabilities(itemStack, itemStack.func_77978_p());
        if (provider != null && provider.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null)) {
            return provider.getCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null);
        }
        if (itemStack.func_77973_b() == Items.field_151133_ar) {
            return new FluidBucketWrapper(itemStack);
        }
        return null;
    }

    /** What a single item of this stack holds (nothing is drained), or null. */
    @Nullable
    public static FluidStack getFluidContained(ItemStack container) {
        if (container == null || container.func_190926_b()) {
            return null;
        }
        IFluidHandlerItem handler = getFluidHandler(copyOne(container));
        return handler == null ? null : handler.drain(Integer.MAX_VALUE, false);
    }

    /**
     * Fills one item of the container from the source, up to maxAmount. When doFill is false the
     * source is untouched but the result still shows the filled container.
     */
    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount,
            @Nullable EntityPlayer player, boolean doFill) {
        IFluidHandlerItem handler = getFluidHandler(copyOne(container));
        if (handler == null) {
            return FluidActionResult.FAILURE;
        }
        FluidStack simulated = tryFluidTransfer(handler, fluidSource, maxAmount, false);
        if (simulated == null) {
            return FluidActionResult.FAILURE;
        }
        if (doFill) {
            tryFluidTransfer(handler, fluidSource, maxAmount, true);
        } else {
            handler.fill(simulated, true);
        }
        return new FluidActionResult(handler.getContainer());
    }

    /**
     * Empties one item of the container into the destination, up to maxAmount. When doDrain is
     * false the destination is untouched but the result still shows the emptied container.
     */
    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler fluidDestination,
            int maxAmount, @Nullable EntityPlayer player, boolean doDrain) {
        IFluidHandlerItem handler = getFluidHandler(copyOne(container));
        if (handler == null) {
            return FluidActionResult.FAILURE;
        }
        FluidStack moved = tryFluidTransfer(fluidDestination, handler, maxAmount, doDrain);
        if (moved == null) {
            return FluidActionResult.FAILURE;
        }
        if (!doDrain) {
            handler.drain(moved, true);
        }
        return new FluidActionResult(handler.getContainer());
    }

    /**
     * Moves up to maxAmount from source to destination: as much as the source gives and the
     * destination takes. Returns what moved (or would move), or null when nothing can.
     */
    @Nullable
    public static FluidStack tryFluidTransfer(IFluidHandler fluidDestination, IFluidHandler fluidSource,
            int maxAmount, boolean doTransfer) {
        FluidStack available = fluidSource.drain(maxAmount, false);
        if (available == null || available.amount <= 0) {
            return null;
        }
        int accepted = fluidDestination.fill(available, false);
        if (accepted <= 0) {
            return null;
        }
        if (!doTransfer) {
            return new FluidStack(available, accepted);
        }
        FluidStack drained = fluidSource.drain(new FluidStack(available, accepted), true);
        if (drained == null) {
            return null;
        }
        drained.amount = fluidDestination.fill(drained, true);
        return drained;
    }

    /** A universal bucket of the fluid, or an empty stack when the fluid has no bucket. */
    public static ItemStack getFilledBucket(FluidStack fluidStack) {
        UniversalBucket bucket = FluidRegistry.getUniversalBucket();
        if (fluidStack == null || bucket == null) {
            return ItemStack.field_190927_a;
        }
        return bucket.getFilledBucket(fluidStack.getFluid());
    }

    private static ItemStack copyOne(ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(1);
        return copy;
    }
}
