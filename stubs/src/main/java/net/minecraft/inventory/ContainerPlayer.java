// Stand-in for Minecraft 1.12.2's ContainerPlayer: the player's own inventory screen (armor, main, hotbar, offhand slots).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

/**
 * Without Minecraft's leading crafting grid and result slots, armor here is slots 0-3, not 5-8.
 */
public class ContainerPlayer extends Container {
    public ContainerPlayer(InventoryPlayer inventory, boolean localWorld, EntityPlayer player) {
        for (int k = 0; k < 4; k++) {
            func_75146_a(new Slot(inventory, 39 - k, 8, 8 + k * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                func_75146_a(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(inventory, col, 8 + col * 18, 142));
        }
        func_75146_a(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
