/*
 * An IC2 electric storage block at tier 8 that outputs 524288 EU per tick and holds 1E15 EU. It
 * builds on TileEntityElectricBlock and raises the energy buffer and both item slots to that tier.
 * It also rewrites one tooltip line and opens GuiTestMfe over the standard ContainerElectricBlock.
 */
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

    private final static int TIER = 8;
    private final static int OUTPUT = 524288;  // 512 kEU/t
    private final static double CAPACITY = 1E15;

    public TileEntityTestMfe() {
        super(TIER, OUTPUT, Integer.MAX_VALUE);
        // The capacity passed to super is replaced here, so the 1E15 buffer is the one that takes
        // effect.
        energy.setCapacity(CAPACITY);
        // The charge and discharge slots are raised to tier 8 so items of the block's own tier can
        // be charged and discharged.
        chargeSlot.setTier(TIER);
        dischargeSlot.setTier(TIER);
    }

    @Override
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        // replace the capacity line with the capacity shown as a whole number
        tooltip.set(tooltip.size() - 2, "Capacity: " + (long) energy.getCapacity() + " EU");
    }

    @Override
    public GuiScreen getGui(final EntityPlayer entityPlayer,
                            final boolean isAdmin) {
        return new GuiTestMfe(new ContainerElectricBlock(entityPlayer, this));
    }
}
