/*
 * Base for IC2 energy storage blocks that share one container name and GUI, with tier, output and
 * storage set by subclasses.
 */
package com.torvavio.tilentity.energystorage;

import com.torvavio.client.gui.GuiElectricStorage;

import ic2.core.block.wiring.ContainerElectricBlock;
import ic2.core.block.wiring.TileEntityElectricBlock;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

public abstract class MfeBase extends TileEntityElectricBlock {

    protected MfeBase(int tier, int output, int storage) {
        super(tier, output, storage);
        // Both item slots are given the block's own tier, keeping them in step with it.
        this.chargeSlot.setTier(tier);
        this.dischargeSlot.setTier(tier);
    }

    @Override
    public String func_145825_b() {
        return "container.torvavio.mfe";
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return new GuiElectricStorage(new ContainerElectricBlock(player, this));
    }
}
