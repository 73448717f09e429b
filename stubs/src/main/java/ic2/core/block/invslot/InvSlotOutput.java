// Stand-in for IC2's InvSlotOutput: where a machine puts its products; stacks merge into equal
// stacks first, then fill empty positions; nothing is put in by hand.
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;
import ic2.core.util.StackUtil;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.item.ItemStack;

public class InvSlotOutput extends InvSlot {
    public InvSlotOutput(TileEntityInventory base, String name, int count) {
        this(base, name, count, InvSide.BOTTOM);
    }

    public InvSlotOutput(TileEntityInventory base, String name, int count, InvSide preferredSide) {
        super(base, name, Access.O, count, preferredSide);
    }

    @Override
    public boolean accepts(ItemStack stack) {
        return false;
    }

    /** Whether all of the stack fits. */
    public boolean canAdd(ItemStack stack) {
        return canAdd(Collections.singletonList(stack));
    }

    /** Whether all of the stacks fit together. */
    public boolean canAdd(Collection<ItemStack> stacks) {
        return add(stacks, true) == 0;
    }

    /** Puts the stack in; returns the count that did not fit. */
    public int add(ItemStack stack) {
        return add(Collections.singletonList(stack), false);
    }

    public int add(Collection<ItemStack> stacks) {
        return add(stacks, false);
    }

    private int add(Collection<ItemStack> stacks, boolean simulate) {
        if (stacks == null || stacks.isEmpty()) return 0;
        ItemStack[] work = new ItemStack[size()];
        for (int i = 0; i < work.length; i++) work[i] = get(i).func_77946_l();

        int left = 0;
        for (ItemStack stack : stacks) {
            if (StackUtil.isEmpty(stack)) continue;
            int amount = stack.func_190916_E();
            int limit = Math.min(getStackSizeLimit(), stack.func_77976_d());
            // Merge into equal stacks first, then empty positions.
            for (int pass = 0; pass < 2 && amount > 0; pass++) {
                for (int i = 0; i < work.length && amount > 0; i++) {
                    ItemStack here = work[i];
                    if (pass == 0) {
                        if (here.func_190926_b() || !StackUtil.checkItemEquality(here, stack)) continue;
                        int room = limit - here.func_190916_E();
                        if (room <= 0) continue;
                        int n = Math.min(room, amount);
                        here.func_190917_f(n);
                        amount -= n;
                    } else if (here.func_190926_b()) {
                        int n = Math.min(limit, amount);
                        ItemStack put = stack.func_77946_l();
                        put.func_190920_e(n);
                        work[i] = put;
                        amount -= n;
                    }
                }
            }
            left += amount;
        }

        if (!simulate) {
            for (int i = 0; i < work.length; i++) {
                if (!ItemStack.func_77989_b(work[i], get(i))) put(i, work[i]);
            }
        }
        return left;
    }
}
