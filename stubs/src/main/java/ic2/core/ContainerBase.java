// Stand-in for IC2's ContainerBase: a container over an IC2 inventory, with the player's slots.
package ic2.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.tileentity.TileEntity;

public abstract class ContainerBase<T extends IInventory> extends Container {
    public final T base;

    public ContainerBase(T base) {
        this.base = base;
    }

    /** Usable while the tile is in place. */
    public boolean func_75145_c(EntityPlayer player) {
        return !(base instanceof TileEntity) || !((TileEntity) base).func_145837_r();
    }

    /** onContainerClosed: the inventory is told that its GUI closed. */
    @Override
    public void func_75134_a(EntityPlayer player) {
        if (base instanceof IHasGui) ((IHasGui) base).onGuiClosed(player);
    }

    /** Names of the tile's fields synced to the client while the container is open; a new list each call. */
    public List<String> getNetworkedFields() {
        return new ArrayList<String>();
    }

    /** Adds the player's 27 main and 9 hotbar slots, the top row {@code height - 82} down. */
    protected void addPlayerInventorySlots(EntityPlayer player, int height) {
        addPlayerInventorySlots(player, 178, height);
    }

    protected void addPlayerInventorySlots(EntityPlayer player, int width, int height) {
        int xStart = (width - 162) / 2;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                func_75146_a(new Slot(player.field_71071_by, col + row * 9 + 9,
                        xStart + col * 18, height - 82 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(player.field_71071_by, col, xStart + col * 18, height - 24));
        }
    }
}
