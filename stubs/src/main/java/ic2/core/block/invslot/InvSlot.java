// Stand-in for IC2's InvSlot: a named group of stack positions of a TileEntityInventory, holding
// real ItemStacks (never null: empty positions hold the empty stack) and saving them to NBT.
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class InvSlot implements Iterable<ItemStack> {
    /** Whether automation may put stacks in (I), take them out (O), both or neither. */
    public enum Access {
        NONE,
        I,
        O,
        IO;

        public boolean isInput() {
            return this == I || this == IO;
        }

        public boolean isOutput() {
            return this == O || this == IO;
        }
    }

    /** The side automation prefers for this slot. */
    public enum InvSide {
        ANY,
        TOP,
        BOTTOM,
        SIDE,
        NOTSIDE
    }

    public final TileEntityInventory base;
    public final String name;
    protected final Access access;
    public final InvSide preferredSide;
    private final ItemStack[] contents;
    private int stackSizeLimit = 64;

    public InvSlot(TileEntityInventory base, String name, Access access, int count) {
        this(base, name, access, count, InvSide.ANY);
    }

    public InvSlot(TileEntityInventory base, String name, Access access, int count, InvSide preferredSide) {
        if (count <= 0) throw new IllegalArgumentException("invalid slot count " + count);
        this.base = base;
        this.name = name;
        this.access = access;
        this.preferredSide = preferredSide;
        this.contents = new ItemStack[count];
        for (int i = 0; i < count; i++) contents[i] = ItemStack.field_190927_a;
        if (base != null) base.addInvSlot(this);
    }

    public int size() {
        return contents.length;
    }

    public ItemStack get() {
        return get(0);
    }

    public ItemStack get(int index) {
        return contents[index];
    }

    public void put(ItemStack stack) {
        put(0, stack);
    }

    public void put(int index, ItemStack stack) {
        contents[index] = stack == null ? ItemStack.field_190927_a : stack;
        onChanged();
    }

    public boolean isEmpty() {
        for (ItemStack stack : contents) {
            if (!stack.func_190926_b()) return false;
        }
        return true;
    }

    public boolean isEmpty(int index) {
        return contents[index].func_190926_b();
    }

    public void clear() {
        for (int i = 0; i < contents.length; i++) contents[i] = ItemStack.field_190927_a;
        onChanged();
    }

    public void clear(int index) {
        put(index, ItemStack.field_190927_a);
    }

    /** Whether the stack may sit here (the GUI and automation ask). */
    public boolean accepts(ItemStack stack) {
        return true;
    }

    public boolean canInput() {
        return access.isInput();
    }

    public boolean canOutput() {
        return access.isOutput();
    }

    public int getStackSizeLimit() {
        return stackSizeLimit;
    }

    public void setStackSizeLimit(int limit) {
        this.stackSizeLimit = limit;
    }

    /** Called after the contents changed. */
    public void onChanged() {
    }

    public void readFromNbt(NBTTagCompound nbt) {
        for (int i = 0; i < contents.length; i++) contents[i] = ItemStack.field_190927_a;
        NBTTagList list = nbt.func_150295_c("Contents", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            int index = entry.func_74771_c("Index") & 0xFF;
            if (index < contents.length) contents[index] = new ItemStack(entry);
        }
    }

    public void writeToNbt(NBTTagCompound nbt) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i].func_190926_b()) continue;
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74774_a("Index", (byte) i);
            contents[i].func_77955_b(entry);
            list.func_74742_a(entry);
        }
        nbt.func_74782_a("Contents", list);
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return new Iterator<ItemStack>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < contents.length;
            }

            @Override
            public ItemStack next() {
                if (next >= contents.length) throw new NoSuchElementException();
                return contents[next++];
            }
        };
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + ", " + contents.length + "]";
    }
}
