// Stand-in for IC2's InvSlotConsumableLiquid: a slot for filled fluid containers; processIntoTank
// empties one container into a tank and puts the empty container into an output slot.
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;

public class InvSlotConsumableLiquid extends InvSlotConsumable {
    public InvSlotConsumableLiquid(TileEntityInventory base, String name, int count) {
        super(base, name, Access.I, count, InvSide.TOP);
    }

    /** Containers holding a fluid this slot takes. */
    @Override
    public boolean accepts(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        FluidStack fluid = FluidUtil.getFluidContained(stack);
        return fluid != null && fluid.amount > 0 && acceptsLiquid(fluid.getFluid());
    }

    protected boolean acceptsLiquid(Fluid fluid) {
        return true;
    }

    /**
     * Empties one container of this slot into {@code tank} if all of its fluid fits and the empty
     * container fits into {@code outputSlot}; true if it did.
     */
    public boolean processIntoTank(FluidTank tank, InvSlotOutput outputSlot) {
        for (int i = 0; i < size(); i++) {
            ItemStack stack = get(i);
            if (stack.func_190926_b() || !accepts(stack)) continue;
            ItemStack one = stack.func_77946_l();
            one.func_190920_e(1);
            FluidStack contained = FluidUtil.getFluidContained(one);
            if (contained == null || tank.fill(contained.copy(), false) < contained.amount) continue;

            FluidActionResult simulated = FluidUtil.tryEmptyContainer(one.func_77946_l(), tank, Integer.MAX_VALUE, null, false);
            if (!simulated.isSuccess()) continue;
            ItemStack empty = simulated.getResult();
            if (empty != null && !empty.func_190926_b() && (outputSlot == null || !outputSlot.canAdd(empty))) continue;

            FluidActionResult result = FluidUtil.tryEmptyContainer(one, tank, Integer.MAX_VALUE, null, true);
            if (!result.isSuccess()) continue;
            empty = result.getResult();
            if (empty != null && !empty.func_190926_b() && outputSlot != null) outputSlot.add(empty);
            stack.func_190918_g(1);
            put(i, stack.func_190926_b() ? ItemStack.field_190927_a : stack);
            return true;
        }
        return false;
    }
}
