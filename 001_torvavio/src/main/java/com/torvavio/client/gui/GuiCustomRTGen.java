/*
 * Client screen for the custom RT generator. It shows IC2's RT generator texture, paints a solid
 * fill bar proportional to te.storage over te.maxStorage, and shows the stored amount as a tooltip
 * over the bar.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerCustomRTGen;
import com.torvavio.tilentity.TileEntityCustomRTGen;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

public class GuiCustomRTGen extends GuiIC2
{
  private static final ResourceLocation TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIRTGenerator.png");
  private final TileEntityCustomRTGen te;

  public GuiCustomRTGen(EntityPlayer player, TileEntityCustomRTGen te)
  {
    super(new ContainerCustomRTGen(player, te));
    this.te = te;
  }

  public String getName()
  {
    return StatCollector.func_74838_a("container.torvavio.rt_gen");
  }

  public ResourceLocation getResourceLocation()
  {
    return TEXTURE;
  }

  protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
  {
    super.func_146976_a(partialTicks, mouseX, mouseY);
    // A maxStorage of zero or less gives an empty bar instead of a division by zero; half full
    // gives round(29 * 0.5) = 15 pixels.
    float fraction = this.te.maxStorage <= 0 ? 0.0F : clamp((float)(this.te.storage / this.te.maxStorage));
    int fillWidth = Math.round(29.0F * fraction);
    if (fillWidth > 0)
    {
      // Fills rightward from x 119 and is 6 pixels tall.
      this.func_73734_a(this.xoffset + 119, this.yoffset + 41, this.xoffset + 119 + fillWidth, this.yoffset + 47, -3407872);
    }
  }

  private static float clamp(float fraction)
  {
    return fraction < 0.0F ? 0.0F : fraction > 1.0F ? 1.0F : fraction;
  }

  protected void func_146979_b(int mouseX, int mouseY)
  {
    super.func_146979_b(mouseX, mouseY);
    String text = StatCollector.func_74837_a("ic2.generic.text.bufferEU", new Object[] { Integer.valueOf((int)this.te.storage) });
    // The hover area, 117 to 150 by 38 to 48, surrounds the 29x6 bar with a small margin.
    GuiTooltipHelper.drawAreaTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, text, 117, 38, 117 + 33, 38 + 10);
  }
}
