/*
 * Builds the boiler hatch screen from a container created for the player and tile entity. It
 * supplies a translated title and a fixed IC2 texture to the base GUI, and has no gauges or
 * buttons of its own.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerBoilerHatch;
import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiBoilerHatch extends GuiIC2 {
    private static final ResourceLocation TEXTURE = new ResourceLocation("ic2", "textures/gui/GUISteamGenerator.png");

    public GuiBoilerHatch(EntityPlayer player, TileEntityBoilerHatch te) {
        super(new ContainerBoilerHatch(player, te));
    }

    public String getName() {
        return I18n.func_135052_a("container.torvavio.boiler_hatch");
    }

    @Override
    public ResourceLocation getTexture() {
        return TEXTURE;
    }
}
