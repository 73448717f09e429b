package com.torvavio.tilentity.energystorage;

import com.torvavio.gui.GuiTestMfe;

import ic2.core.block.wiring.ContainerElectricBlock;
import ic2.core.block.wiring.TileEntityElectricBlock;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class TileEntityTestMfe extends TileEntityElectricBlock {
    /**
     * Tier 8 applies to the block itself and to the charge and discharge slot limits set below.
     */
    private static final int TIER = 8;
    private static final int OUTPUT = 524_288;         // 2^19
    private static final double CAPACITY = 1e15;       // 10^15 EU

    public TileEntityTestMfe() {
        // The int capacity argument cannot hold 10^15, so the real capacity is set afterwards.
        super(TIER, OUTPUT, Integer.MAX_VALUE);
        // Raise storage above the capacity passed to the parent constructor.
        this.energy.setCapacity(CAPACITY);
        // Item-slot tier check for the charge/discharge slots.
        this.chargeSlot.setTier(TIER);
        this.dischargeSlot.setTier(TIER);
    }

    @Override
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        // Replace the parent's capacity line (index size-2) with the real capacity.
        tooltip.set(tooltip.size() - 2, "Capacity: " + (long) energy.getCapacity() + " EU");
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        // Own GUI class on top of the standard electric block container.
        return new GuiTestMfe(new ContainerElectricBlock(player, this));
    }
}
