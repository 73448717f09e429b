/*
 * Supplies the steam turbine hatch screen: a ContainerSteamTurbineHatch built for the player and
 * hatch provides the slots, the title is a localised key and the background is IC2's steam kinetic
 * generator texture. The hatch is not stored, so nothing drawn here reads its state.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerSteamTurbineHatch;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiSteamTurbineHatch extends GuiIC2 {
    private static final ResourceLocation TEXTURE = new ResourceLocation("ic2",
            "textures/gui/GUISteamKineticGenerator.png");

    public GuiSteamTurbineHatch(EntityPlayer player, TileEntitySteamTurbineHatch te) {
        super(new ContainerSteamTurbineHatch(player, te));
    }

    public String getName() {
        return I18n.func_135052_a("container.torvavio.steam_turbine_hatch");
    }

    public ResourceLocation getTexture() {
        return TEXTURE;
    }
}
