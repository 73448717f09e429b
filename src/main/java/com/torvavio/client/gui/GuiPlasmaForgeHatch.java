/*
 * Client screen for the plasma forge hatch, built on a container for the hatch tile and reusing
 * IC2's replicator texture, with no draw passes of its own.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerPlasmaForgeHatch;
import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiPlasmaForgeHatch extends GuiIC2 {

    private static final ResourceLocation TEXTURE = new ResourceLocation("ic2",
            "textures/gui/GUIReplicator.png");

    /**
     * The tile goes only to the container, and the screen keeps no reference to it; 180 is passed
     * to the base constructor.
     */
    public GuiPlasmaForgeHatch(EntityPlayer entityPlayer, final TileEntityPlasmaForgeHatch tileEntityPlasmaForgeHatch) {
        super(new ContainerPlasmaForgeHatch(entityPlayer, tileEntityPlasmaForgeHatch), 180);
    }

    public String getName() {
        return I18n.func_135052_a("container.torvavio.plasma_forge_hatch");
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }

}
