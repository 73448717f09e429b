/*
 * IC2 charge pad tile entity base with its own container name and GUI, which charges items in the
 * player's armor and main inventory using its production value as the per-item limit.
 */
package com.torvavio.tilentity.chargerpads;

import com.torvavio.client.gui.GuiChargepadStorage;

import ic2.core.block.wiring.ContainerChargepadBlock;
import ic2.core.block.wiring.TileEntityChargepadBlock;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class ChargepadBase extends TileEntityChargepadBlock {

    private final int transferLimit;

    protected ChargepadBase(int tier, int production, int cap) {
        super(tier, production, cap);
        // The production rate doubles as the per-item charging limit.
        this.transferLimit = production;
    }

    @Override
    public String func_145825_b() {
        return "container.torvavio.chargepad";
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return new GuiChargepadStorage(new ContainerChargepadBlock(player, this));
    }

    @Override
    protected void getItems(EntityPlayer player) {
        // Armor slots are charged first, then the main inventory; empty slots are skipped.
        for (ItemStack current : player.field_71071_by.field_70460_b) {
            if (current != null) chargeitems(current, transferLimit);
        }

        for (ItemStack current : player.field_71071_by.field_70462_a) {
            if (current != null) chargeitems(current, transferLimit);
        }
    }
}
