// Stand-in for IC2's InvSlotCharge: one position whose electric item the block charges, at most
// at the slot's tier, through ElectricItem.manager.
package ic2.core.block.invslot;

import ic2.api.item.ElectricItem;
import ic2.core.block.TileEntityInventory;

import net.minecraft.item.ItemStack;

public class InvSlotCharge extends InvSlot implements IChargingSlot {
    public int tier;

    public InvSlotCharge(TileEntityInventory base, int tier) {
        super(base, "charge", Access.IO, 1, InvSide.ANY);
        this.tier = tier;
    }

    /** Items the manager can put charge into at this tier. */
    @Override
    public boolean accepts(ItemStack stack) {
        return stack != null && !stack.func_190926_b()
                && ElectricItem.manager.charge(stack, Double.POSITIVE_INFINITY, tier, true, true) > 0.0D;
    }

    @Override
    public double charge(double amount) {
        if (amount <= 0.0D) return 0.0D;
        ItemStack stack = get();
        if (stack.func_190926_b()) return 0.0D;
        return ElectricItem.manager.charge(stack, amount, tier, false, false);
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }
}
