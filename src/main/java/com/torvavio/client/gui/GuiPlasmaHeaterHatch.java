/*
 * Client screen for the plasma heater hatch, built on a container for the hatch tile and reusing
 * IC2's fluid heat generator texture, with no draw passes of its own.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerPlasmaHeaterHatch;
import com.torvavio.tilentity.TileEntityPlasmaHeaterHatch;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiPlasmaHeaterHatch extends GuiIC2 {

    private static final ResourceLocation TEXTURE = new ResourceLocation("ic2",
            "textures/gui/GUIFluidHeatGenerator.png");

    public GuiPlasmaHeaterHatch(EntityPlayer entityPlayer, final TileEntityPlasmaHeaterHatch tileEntityPlasmaHeaterHatch) {
        // The tile goes only to the container, and the screen keeps no reference to it; 184 is
        // passed to the base constructor.
        super(new ContainerPlasmaHeaterHatch(entityPlayer, tileEntityPlasmaHeaterHatch), 184);
    }

    public String getName() {
        return I18n.func_135052_a("container.torvavio.plasma_heater_hatch");
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }

}
