// Stand-in for IC2's SlotInvSlot: a Minecraft slot that reads and writes one entry of an IC2 InvSlot.
package ic2.core.slot;

import ic2.core.block.invslot.InvSlot;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotInvSlot extends Slot {
    public final InvSlot invSlot;
    /** The entry of invSlot this slot shows. */
    public final int index;

    public SlotInvSlot(InvSlot invSlot, int index, int x, int y) {
        super(invSlot.base, invSlot.base.getBaseIndex(invSlot) + index, x, y);
        this.invSlot = invSlot;
        this.index = index;
    }

    /** getStack */
    @Override
    public ItemStack func_75211_c() {
        return invSlot.get(index);
    }

    /** getHasStack */
    @Override
    public boolean func_75216_d() {
        return !invSlot.get(index).func_190926_b();
    }

    /** putStack */
    @Override
    public void func_75215_d(ItemStack stack) {
        invSlot.put(index, stack);
        func_75218_e();
    }

    /** onSlotChanged */
    @Override
    public void func_75218_e() {
        invSlot.onChanged();
    }

    /** isItemValid: what the InvSlot accepts. */
    @Override
    public boolean func_75214_a(ItemStack stack) {
        return invSlot.accepts(stack);
    }

    /** getSlotStackLimit */
    @Override
    public int func_75219_a() {
        return invSlot.getStackSizeLimit();
    }

    /** decrStackSize: takes up to amount items out of the entry. */
    @Override
    public ItemStack func_75209_a(int amount) {
        ItemStack stack = invSlot.get(index);
        if (stack.func_190926_b() || amount <= 0) {
            return ItemStack.field_190927_a;
        }
        int taken = Math.min(amount, stack.func_190916_E());
        ItemStack ret = stack.func_77946_l();
        ret.func_190920_e(taken);
        ItemStack rest = stack.func_77946_l();
        rest.func_190918_g(taken);
        invSlot.put(index, rest.func_190926_b() ? ItemStack.field_190927_a : rest);
        func_75218_e();
        return ret;
    }
}
