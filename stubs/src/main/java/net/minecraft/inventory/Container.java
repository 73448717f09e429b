// Stand-in for Minecraft 1.12.2's Container: the slot list a screen shows, with the shift-click hook.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    /** inventoryItemStacks: the last copies seen by detectAndSendChanges */
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    /** inventorySlots */
    public List<Slot> field_75151_b = new ArrayList<>();
    /** windowId */
    public int field_75152_c;

    /** addSlotToContainer: numbers the slot and appends it */
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    /** getSlot */
    public Slot func_75139_a(int index) {
        return field_75151_b.get(index);
    }

    /** getInventory: the stacks of every slot */
    public NonNullList<ItemStack> func_75138_a() {
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        for (Slot s : field_75151_b) list.add(s.func_75211_c());
        return list;
    }

    /** transferStackInSlot: shift-click; nothing moves by default */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return ItemStack.field_190927_a;
    }

    /** detectAndSendChanges: no client to send to; the remembered copies are refreshed */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) {
                field_75153_a.set(i, now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l());
            }
        }
    }

    /** canInteractWith */
    public abstract boolean func_75145_c(EntityPlayer player);

    /** onContainerClosed */
    public void func_75134_a(EntityPlayer player) {
    }
}
