// Stand-in for IC2's InvSlotConsumable: an input slot a machine takes accepted items out of.
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import net.minecraft.item.ItemStack;

public abstract class InvSlotConsumable extends InvSlot {
    public InvSlotConsumable(TileEntityInventory base, String name, int count) {
        super(base, name, Access.I, count, InvSide.TOP);
    }

    public InvSlotConsumable(TileEntityInventory base, String name, Access access, int count, InvSide preferredSide) {
        super(base, name, access, count, preferredSide);
    }

    @Override
    public abstract boolean accepts(ItemStack stack);

    /** Takes {@code amount} accepted items; returns them, or null when there are not enough. */
    public ItemStack consume(int amount) {
        return consume(amount, false, false);
    }

    /**
     * consumeContainers is ignored in this stub; in IC2, when it is false, a used-up item with a
     * container item, such as a filled bucket, is replaced by that container in the slot.
     */
    public ItemStack consume(int amount, boolean simulate, boolean consumeContainers) {
        // Nothing is taken unless all of it is there.
        ItemStack taken = collect(amount, false);
        if (taken != null && !simulate) collect(amount, true);
        return taken;
    }

    private ItemStack collect(int amount, boolean take) {
        ItemStack taken = null;
        int need = amount;
        for (int i = 0; i < size() && need > 0; i++) {
            ItemStack stack = get(i);
            if (stack.func_190926_b() || !accepts(stack)) continue;
            if (taken != null && !(stack.func_77973_b() == taken.func_77973_b()
                    && stack.func_77960_j() == taken.func_77960_j()
                    && ItemStack.func_77970_a(stack, taken))) {
                continue;
            }
            int n = Math.min(need, stack.func_190916_E());
            if (taken == null) {
                taken = stack.func_77946_l();
                taken.func_190920_e(n);
            } else {
                taken.func_190917_f(n);
            }
            need -= n;
            if (take) {
                stack.func_190918_g(n);
                put(i, stack.func_190926_b() ? ItemStack.field_190927_a : stack);
            }
        }
        return need > 0 ? null : taken;
    }
}
