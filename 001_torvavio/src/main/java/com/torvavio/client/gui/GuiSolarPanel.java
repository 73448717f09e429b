/*
 * Draws the solar panel screen on top of the base IC2 GUI. The container built from the player and
 * the panel supplies the slots. The background pass then adds an 18x18 patch from the generator
 * texture and a sun or moon icon chosen by the panel's sunIsVisible flag. The icon comes from its
 * own 28x14 sheet, so a private quad helper scales its texture coordinates by that sheet's real
 * size rather than by the fixed atlas scale the inherited blit uses.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerSolarPanel;
import com.torvavio.tilentity.solarpanels.SolarPanelBase;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class GuiSolarPanel extends GuiIC2 {
    private static final ResourceLocation TEXTURE = new ResourceLocation(IC2.textureDomain,
            "textures/gui/GUISolarGenerator.png");
    private static final ResourceLocation SUN_MOON_TEXTURE = new ResourceLocation(
            "torvavio", "textures/gui/overlay/solar_moon.png");

    private final SolarPanelBase te;

    public GuiSolarPanel(EntityPlayer player, SolarPanelBase te) {
        super(new ContainerSolarPanel(player, te));
        this.te = te;
    }

    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.solar_panel");
    }

    public ResourceLocation getResourceLocation() {
        return TEXTURE;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        // Resets the colour to opaque white so a tint left in GL state does not shade the patches
        // drawn next.
        GL11.glColor4f(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(xoffset + 55, yoffset + 25, 79, 25, 18, 18);

        // Sun/moon indicator: src texture is 28x14, each half 14x14
        field_146297_k.func_110434_K().func_110577_a(SUN_MOON_TEXTURE);
        // The right half of the sheet (u 14) is shown while the sun is visible, and the left half
        // (u 0) otherwise.
        int srcX = te.sunIsVisible ? 14 : 0;
        drawCustomSizedTexturedRect(xoffset + 80, yoffset + 45, srcX, 0, 14, 14, 28, 14);
    }

    private void drawCustomSizedTexturedRect(int x, int y, float u, float v, int width, int height,
                                             float texWidth, float texHeight) {
        // The reciprocals turn pixel positions into 0 to 1 coordinates: srcX 14 gives u 14/28 =
        // 0.5 and u + width 28/28 = 1.0, which selects the sheet's right half.
        float f = 1.0F / texWidth;
        float f1 = 1.0F / texHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Vertices go bottom-left, bottom-right, top-right, then top-left, all at the GUI's
        // current z level.
        tessellator.func_78374_a(x, y + height, this.field_73735_i, u * f, (v + height) * f1);
        tessellator.func_78374_a(x + width, y + height, this.field_73735_i, (u + width) * f, (v + height) * f1);
        tessellator.func_78374_a(x + width, y, this.field_73735_i, (u + width) * f, v * f1);
        tessellator.func_78374_a(x, y, this.field_73735_i, u * f, v * f1);
        tessellator.func_78381_a();
    }
}
