/*
 * The dynamic IC2 GUI of the mod's machines: it keeps normal DynamicGui behaviour but skips the
 * default background and title, so the guidef's own images make up the whole screen. The JEI
 * plugins add their recipe click areas on this class, so a machine opens it with create(...) in
 * place of DynamicGui.create(...).
 */
package com.torvavio.gui;

import ic2.core.ContainerBase;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class TransparentDynamicGUI<T extends ContainerBase<?>> extends DynamicGui<T> {

    /** Same as DynamicGui.create: a DynamicContainer over the tile, built from the same guidef. */
    public static <B extends IInventory> TransparentDynamicGUI<DynamicContainer<B>> create(B base, EntityPlayer player,
            GuiParser.GuiNode guiNode) {
        return new TransparentDynamicGUI<DynamicContainer<B>>(player, DynamicContainer.create(base, player, guiNode), guiNode);
    }

    /**
     * Hands every argument to DynamicGui unchanged.
     */
    public TransparentDynamicGUI(EntityPlayer player, T container, GuiParser.GuiNode guiNode) {
        super(player, container, guiNode);
    }

    /** Draws neither the default background nor the title. */
    @Override
    protected void drawBackgroundAndTitle(float partialTicks, int mouseX, int mouseY) {
    }
}
