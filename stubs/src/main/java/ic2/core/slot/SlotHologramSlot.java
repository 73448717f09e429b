// Stand-in for IC2's SlotHologramSlot: a ghost slot over one entry of a stack array; a click sets or clears the ghost and reports the entry.
package ic2.core.slot;

import ic2.core.gui.MouseButton;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotHologramSlot extends Slot {
    /** Told which entry changed after a click. */
    public interface ChangeCallback {
        void onChanged(int index);
    }

    protected final ItemStack[] stacks;
    protected final int index;
    protected final int stackSizeLimit;
    protected final ChangeCallback changeCallback;

    public SlotHologramSlot(ItemStack[] stacks, int index, int x, int y, int stackSizeLimit,
            ChangeCallback changeCallback) {
        super(null, index, x, y);
        if (index < 0 || index >= stacks.length) {
            throw new IndexOutOfBoundsException("Hologram index " + index + " outside 0.." + (stacks.length - 1));
        }
        this.stacks = stacks;
        this.index = index;
        this.stackSizeLimit = stackSizeLimit;
        this.changeCallback = changeCallback;
    }

    public int getHologramIndex() {
        return index;
    }

    /**
     * A click with the cursor holding {@code cursor}: left puts a ghost copy (count capped at the
     * limit), right a ghost of one; an empty cursor clears the ghost. The cursor is not consumed.
     * Then the callback, if any, is told the entry's index.
     */
    public void onClick(ItemStack cursor, MouseButton button) {
        if (cursor == null || cursor.func_190926_b()) {
            if (button == MouseButton.left) stacks[index] = ItemStack.field_190927_a;
        } else {
            ItemStack ghost = cursor.func_77946_l();
            ghost.func_190920_e(button == MouseButton.right ? 1 : Math.min(cursor.func_190916_E(), stackSizeLimit));
            stacks[index] = ghost;
        }
        if (changeCallback != null) {
            changeCallback.onChanged(index);
        }
    }

    /** getStack: the ghost, empty when the entry is null. */
    @Override
    public ItemStack func_75211_c() {
        ItemStack stack = stacks[index];
        return stack == null ? ItemStack.field_190927_a : stack;
    }

    /** getHasStack */
    @Override
    public boolean func_75216_d() {
        return !func_75211_c().func_190926_b();
    }

    /** putStack */
    @Override
    public void func_75215_d(ItemStack stack) {
        stacks[index] = stack;
    }

    /** isItemValid: real items never go in. */
    @Override
    public boolean func_75214_a(ItemStack stack) {
        return false;
    }

    /** canTakeStack: ghosts cannot be taken out. */
    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return false;
    }

    /** getSlotStackLimit */
    @Override
    public int func_75219_a() {
        return stackSizeLimit;
    }
}
