/*
 * Builds the barrel screen from a container created for the player and tile entity. It returns a
 * translated title and a fixed IC2 texture to the base GUI, and does no custom drawing of its own.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerBarrel;
import com.torvavio.tilentity.TileEntityBarrel;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiBarrel extends GuiIC2 {
    private static final ResourceLocation TEXTURE = new ResourceLocation("ic2", "textures/gui/GUISolidCanner.png");

    public GuiBarrel(EntityPlayer player, TileEntityBarrel te) {
        super(new ContainerBarrel(player, te));
    }

    public String getName() {
        return I18n.func_135052_a("container.torvavio.barrel");
    }

    @Override
    public ResourceLocation getTexture() {
        return TEXTURE;
    }
}
