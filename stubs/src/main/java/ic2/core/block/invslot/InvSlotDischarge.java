// Stand-in for IC2's InvSlotDischarge: one position whose electric item (battery) gives EU to the
// block, at most at the slot's tier, through ElectricItem.manager.
package ic2.core.block.invslot;

import ic2.api.item.ElectricItem;
import ic2.core.block.TileEntityInventory;

import net.minecraft.item.ItemStack;

public class InvSlotDischarge extends InvSlot implements IDischargingSlot {
    public int tier;

    public InvSlotDischarge(TileEntityInventory base, Access access, int tier) {
        this(base, access, tier, InvSide.ANY);
    }

    public InvSlotDischarge(TileEntityInventory base, Access access, int tier, InvSide preferredSide) {
        super(base, "discharge", access, 1, preferredSide);
        this.tier = tier;
    }

    /** Items the manager can take charge from at this tier. */
    @Override
    public boolean accepts(ItemStack stack) {
        return stack != null && !stack.func_190926_b()
                && ElectricItem.manager.discharge(stack, Double.POSITIVE_INFINITY, tier, true, true, true) > 0.0D;
    }

    @Override
    public double discharge(double amount, boolean ignoreLimit) {
        if (amount <= 0.0D) return 0.0D;
        ItemStack stack = get();
        if (stack.func_190926_b()) return 0.0D;
        return ElectricItem.manager.discharge(stack, amount, tier, ignoreLimit, true, false);
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }
}
