/*
 * Screen for the disassembler that builds ContainerDisassembler from the player and tile entity
 * and supplies GuiIC2 with a localized title and IC2's recycler texture.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerDisassembler;
import com.torvavio.tilentity.TileEntityDisassembler;

import ic2.core.GuiIC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.resources.I18n;

public class GuiDisassembler extends GuiIC2 {
  private static final ResourceLocation TEXTURE = new ResourceLocation("ic2", "textures/gui/GUIRecycler.png");

  public GuiDisassembler(EntityPlayer player, TileEntityDisassembler te) {
    // te goes only to the container; no field here holds it.
    super(new ContainerDisassembler(player, te));
  }

  public String getName() {
    return I18n.func_135052_a("container.torvavio.disassembler");
  }

  public ResourceLocation getTexture() {
    return TEXTURE;
  }
}
