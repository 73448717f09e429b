/*
 * Client screen for the fusion reactor hatch, built on a container for the hatch tile and reusing
 * IC2's fluid reactor texture, with no draw passes of its own.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerFusionReactorHatch;
import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiFusionReactorHatch extends GuiIC2 {

    private static final ResourceLocation TEXTURE = new ResourceLocation("ic2",
            "textures/gui/GUINuclearReaktorFluid.png");

    /**
     * The tile goes only to the container, and the screen keeps no reference to it; 195 is passed
     * to the base constructor.
     */
    public GuiFusionReactorHatch(EntityPlayer entityPlayer, final TileEntityFusionReactorHatch tileEntityFusionReactorHatch) {
        super(new ContainerFusionReactorHatch(entityPlayer, tileEntityFusionReactorHatch), 195);
    }

    public String getName() {
        return I18n.func_135052_a("container.torvavio.fusion_reactor_hatch");
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }

}
