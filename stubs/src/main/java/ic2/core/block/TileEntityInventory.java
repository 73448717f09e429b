// Stand-in for IC2's TileEntityInventory: a TileEntityBlock whose InvSlots (in the order they were
// made) form one IInventory; the slots' stacks are saved to and read from NBT by slot name.
package ic2.core.block;

import ic2.core.block.invslot.InvSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/**
 * Lays the InvSlots end to end, in the order addInvSlot keeps them, as one flat IInventory. Each
 * index call walks the slots and subtracts each slot's size until the index falls inside one: with
 * slots of sizes 2 and 3, index 3 is position 1 of the second slot. An index past the end reads
 * empty, writes nothing and accepts nothing. The stack limit is the largest slot limit, and NBT
 * keeps each slot's tag under its name in an InvSlots compound.
 */
public abstract class TileEntityInventory extends TileEntityBlock implements IInventory {
    private final List<InvSlot> invSlots = new ArrayList<>();

    /** Called by every InvSlot made for this tile; a slot of the same name is replaced in place. */
    public void addInvSlot(InvSlot invSlot) {
        for (int i = 0; i < invSlots.size(); i++) {
            if (invSlots.get(i).name.equals(invSlot.name)) {
                invSlots.set(i, invSlot);
                return;
            }
        }
        invSlots.add(invSlot);
    }

    public List<InvSlot> getInvSlots() {
        return Collections.unmodifiableList(invSlots);
    }

    public InvSlot getInvSlot(String name) {
        for (InvSlot slot : invSlots) {
            if (slot.name.equals(name)) return slot;
        }
        return null;
    }

    /** The inventory index of position {@code index} of {@code slot}, or -1. */
    public int getBaseIndex(InvSlot slot) {
        int base = 0;
        for (InvSlot s : invSlots) {
            if (s == slot) return base;
            base += s.size();
        }
        return -1;
    }

    // ---- IInventory ----

    public int func_70302_i_() {
        int size = 0;
        for (InvSlot slot : invSlots) size += slot.size();
        return size;
    }

    public boolean func_191420_l() {
        for (InvSlot slot : invSlots) {
            if (!slot.isEmpty()) return false;
        }
        return true;
    }

    public ItemStack func_70301_a(int index) {
        for (InvSlot slot : invSlots) {
            if (index < slot.size()) return slot.get(index);
            index -= slot.size();
        }
        return ItemStack.field_190927_a;
    }

    public ItemStack func_70298_a(int index, int amount) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || amount <= 0) return ItemStack.field_190927_a;
        ItemStack taken = stack.func_77946_l();
        int n = Math.min(amount, stack.func_190916_E());
        taken.func_190920_e(n);
        stack.func_190918_g(n);
        func_70299_a(index, stack.func_190926_b() ? ItemStack.field_190927_a : stack);
        return taken;
    }

    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return stack;
    }

    public void func_70299_a(int index, ItemStack stack) {
        for (InvSlot slot : invSlots) {
            if (index < slot.size()) {
                slot.put(index, stack);
                return;
            }
            index -= slot.size();
        }
    }

    public int func_70297_j_() {
        int max = 0;
        for (InvSlot slot : invSlots) max = Math.max(max, slot.getStackSizeLimit());
        return max;
    }

    public boolean func_70300_a(EntityPlayer player) {
        return !func_145837_r();
    }

    public void func_174889_b(EntityPlayer player) {
    }

    public void func_174886_c(EntityPlayer player) {
    }

    /** Whether a player (or a hopper) may put {@code stack} at {@code index}. */
    public boolean func_94041_b(int index, ItemStack stack) {
        for (InvSlot slot : invSlots) {
            if (index < slot.size()) return slot.canInput() && slot.accepts(stack);
            index -= slot.size();
        }
        return false;
    }

    public int func_174887_a_(int id) {
        return 0;
    }

    public void func_174885_b(int id, int value) {
    }

    public int func_174890_g() {
        return 0;
    }

    public void func_174888_l() {
        for (InvSlot slot : invSlots) slot.clear();
    }

    /** The inventory's name: its block type's name. */
    public String func_145825_b() {
        return teBlock != null ? teBlock.getName() : getClass().getSimpleName();
    }

    public String func_70005_c_() {
        return func_145825_b();
    }

    public boolean func_145818_k_() {
        return false;
    }

    public ITextComponent func_145748_c_() {
        return new TextComponentString(func_145825_b());
    }

    // ---- NBT ----

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        NBTTagCompound slotsTag = nbt.func_74775_l("InvSlots");
        for (InvSlot slot : invSlots) {
            if (slotsTag.func_74764_b(slot.name)) slot.readFromNbt(slotsTag.func_74775_l(slot.name));
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        NBTTagCompound slotsTag = new NBTTagCompound();
        for (InvSlot slot : invSlots) {
            NBTTagCompound slotTag = new NBTTagCompound();
            slot.writeToNbt(slotTag);
            slotsTag.func_74782_a(slot.name, slotTag);
        }
        nbt.func_74782_a("InvSlots", slotsTag);
        return nbt;
    }
}
