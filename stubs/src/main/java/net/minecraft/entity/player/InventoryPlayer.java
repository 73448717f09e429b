// Stand-in for Minecraft 1.12.2's InventoryPlayer: 36 main slots (0-8 the hotbar), 4 armor, 1 offhand, real stacks.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/**
 * Holds the player's main, armor and offhand stacks, numbered 0-35, 36-39 and 40 for IInventory;
 * unlike Minecraft, ticking calls each item's onUpdate directly with no pickup-animation
 * countdown, and markDirty keeps no change count.
 */
public class InventoryPlayer implements IInventory {
    /** mainInventory */
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    /** armorInventory: feet, legs, chest, head */
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    /** offHandInventory */
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    /** currentItem: the selected hotbar slot */
    public int field_70461_c;
    /** player */
    public EntityPlayer field_70458_d;

    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    /** decrementAnimations: every stack's item gets its inventory tick (onUpdate), the selected hotbar slot marked */
    public void func_70429_k() {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.func_190926_b()) {
                    stack.func_77973_b().func_77663_a(stack, field_70458_d.field_70170_p, field_70458_d, i,
                            field_70461_c == i);
                }
            }
        }
    }

    /** getCurrentItem */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    /** getFirstEmptyStack: -1 when full */
    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.size(); i++) {
            if (field_70462_a.get(i).func_190926_b()) return i;
        }
        return -1;
    }

    private static boolean canMerge(ItemStack into, ItemStack stack) {
        return !into.func_190926_b() && ItemStack.func_179545_c(into, stack) && ItemStack.func_77970_a(into, stack)
                && into.func_77985_e() && into.func_190916_E() < into.func_77976_d();
    }

    /**
     * addItemStackToInventory: merges into matching stacks (selected slot, then offhand, then the main slots),
     * then fills empty slots; the given stack shrinks by what was taken. True when anything was taken.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        int before = stack.func_190916_E();
        if (stack.func_77951_h()) {
            int slot = func_70447_i();
            // Unlike Minecraft, a creative player gets no special case: a full inventory returns
            // false here, where Minecraft empties the stack and returns true.
            if (slot < 0) return false;
            field_70462_a.set(slot, stack.func_77946_l());
            stack.func_190920_e(0);
            return true;
        }
        NonNullList<ItemStack> offhand = field_184439_c;
        ItemStack selected = func_70448_g();
        if (canMerge(selected, stack)) merge(selected, stack);
        if (!stack.func_190926_b() && canMerge(offhand.get(0), stack)) merge(offhand.get(0), stack);
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
            if (canMerge(field_70462_a.get(i), stack)) merge(field_70462_a.get(i), stack);
        }
        while (!stack.func_190926_b()) {
            int slot = func_70447_i();
            if (slot < 0) break;
            int n = Math.min(stack.func_190916_E(), Math.min(stack.func_77976_d(), func_70297_j_()));
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(n);
            field_70462_a.set(slot, put);
            stack.func_190918_g(n);
        }
        // Creative mode is ignored here too; in Minecraft a creative player's stack is always set
        // to zero and true returned.
        return stack.func_190916_E() < before;
    }

    private void merge(ItemStack into, ItemStack stack) {
        int room = Math.min(into.func_77976_d(), func_70297_j_()) - into.func_190916_E();
        int n = Math.min(room, stack.func_190916_E());
        if (n <= 0) return;
        into.func_190917_f(n);
        stack.func_190918_g(n);
    }

    /** hasItemStack: a stack of the same item and metadata is somewhere in the inventory */
    public boolean func_70431_c(ItemStack stack) {
        for (NonNullList<ItemStack> list : allInventories) {
            for (ItemStack s : list) {
                if (!s.func_190926_b() && s.func_185136_b(stack)) return true;
            }
        }
        return false;
    }

    // ---- IInventory: indices 0-35 main, 36-39 armor, 40 offhand ----

    @Override
    public int func_70302_i_() {
        return field_70462_a.size() + field_70460_b.size() + field_184439_c.size();
    }

    @Override
    public boolean func_191420_l() {
        for (NonNullList<ItemStack> list : allInventories) {
            for (ItemStack s : list) {
                if (!s.func_190926_b()) return false;
            }
        }
        return true;
    }

    private NonNullList<ItemStack> listOf(int[] index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index[0] < list.size()) return list;
            index[0] -= list.size();
        }
        return null;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        int[] i = {index};
        NonNullList<ItemStack> list = index < 0 ? null : listOf(i);
        return list == null ? ItemStack.field_190927_a : list.get(i[0]);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        int[] i = {index};
        NonNullList<ItemStack> list = index < 0 ? null : listOf(i);
        if (list == null || list.get(i[0]).func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack out = list.get(i[0]).func_77979_a(count);
        if (list.get(i[0]).func_190926_b()) list.set(i[0], ItemStack.field_190927_a);
        return out;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        int[] i = {index};
        NonNullList<ItemStack> list = index < 0 ? null : listOf(i);
        if (list == null) return ItemStack.field_190927_a;
        ItemStack out = list.get(i[0]);
        list.set(i[0], ItemStack.field_190927_a);
        return out;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        int[] i = {index};
        NonNullList<ItemStack> list = index < 0 ? null : listOf(i);
        if (list != null) list.set(i[0], stack);
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return !field_70458_d.field_70128_L && player.func_70068_e(field_70458_d) <= 64.0D;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return true;
    }

    @Override
    public int func_174887_a_(int id) {
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {
    }

    @Override
    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.field_190927_a);
        }
    }

    @Override
    public String func_70005_c_() {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        // Always a plain-text component holding the unlocalized key, unlike Minecraft, which gives
        // a translation component when there is no custom name.
        return new TextComponentString(func_70005_c_());
    }
}
