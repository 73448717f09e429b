/*
 * Screen for the deuterium tower hatch that builds ContainerDeuteriumTowerHatch from the player
 * and tile entity and supplies GuiIC2 with a localized title and IC2's ore washing plant texture.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerDeuteriumTowerHatch;
import com.torvavio.tilentity.TileEntityDeuteriumTowerHatch;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiDeuteriumTowerHatch extends GuiIC2 {
  private static final ResourceLocation TEXTURE = new ResourceLocation("ic2", "textures/gui/GUIOreWashingPlant.png");

  public GuiDeuteriumTowerHatch(EntityPlayer player, TileEntityDeuteriumTowerHatch te) {
    // te is handed only to the container; the screen keeps no reference to it.
    super(new ContainerDeuteriumTowerHatch(player, te));
  }

  public String getName() {
    return I18n.func_135052_a("container.torvavio.deuterium_tower_hatch");
  }

  public ResourceLocation getTexture() {
    return TEXTURE;
  }
}
