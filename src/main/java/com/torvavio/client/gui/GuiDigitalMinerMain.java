/*
 * A dynamic IC2 GUI for the digital miner's main screen that keeps normal DynamicGui behaviour but
 * skips the default background and title.
 */
package com.torvavio.client.gui;

import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiDigitalMinerMain<T extends DynamicContainer<?>> extends DynamicGui<T> {
    /**
     * Hands every argument to DynamicGui unchanged.
     */
    public GuiDigitalMinerMain(EntityPlayer player, T container, GuiParser.GuiNode guiNode) {
        super(player, container, guiNode);
    }

    /** Draws neither the default background nor the title. */
    @Override
    protected void drawBackgroundAndTitle(float partialTicks, int mouseX, int mouseY) {
    }
}
