/*
 * Client-side recipe picker screen for the advanced assembler. After the standard background it
 * draws one textured rectangle from the common texture, and in the foreground layer it draws only
 * the elements that report themselves enabled.
 */
package com.torvavio.tilentity;

import ic2.core.gui.GuiElement;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class AdvancedAssemblerRecipePickerGui
   extends DynamicGui<AdvancedAssemblerContainer>
{

   public AdvancedAssemblerRecipePickerGui(
      EntityPlayer player, AdvancedAssemblerContainer container, GuiParser.GuiNode node
   )
   {
      super(player, container, node);
   }

   @Override
   protected void func_146976_a(float partialTicks, int x, int y)
   {
      super.func_146976_a(partialTicks, x, y);
      GuiElement.bindCommonTexture();
      // Colour is reset to opaque white before drawing, so a tint left by earlier rendering does
      // not change the texture.
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      // Draws with the arguments -16, -16, 32, 32, 0, 0 against the texture bound just above.
      this.drawTexturedRect(-16.0D, -16.0D, 32.0D, 32.0D, 0.0D, 0.0D);
   }

   @Override
   protected void drawForegroundLayer(int x, int y)
   {
      // Disabled elements are skipped, so hidden controls draw nothing in the foreground.
      for (GuiElement<?> element : this.elements) {
         if (element.isEnabled()) {
            element.drawForeground(x, y);
         }
      }
   }

}
