/*
 * Draws the client screen for the radiation absorber tile: the base panel, then an energy gauge
 * whose fill follows the tile's energyAmount, and in the foreground a centred title and two fixed
 * text lines.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerRadiationAbsorber;
import com.torvavio.tilentity.TileEntityRadiationAbsorber;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class GuiRadiationAbsorber extends GuiIC2 {

    private static final ResourceLocation BACKGROUND = new ResourceLocation(
            IC2.textureDomain,
            "textures/gui/GUISolarGenerator.png");

    private static final ResourceLocation ENERGY_TEXTURE = new ResourceLocation(
            IC2.textureDomain,
            "textures/gui/GUIElecFurnace.png");

    private final TileEntityRadiationAbsorber te;

    public GuiRadiationAbsorber(EntityPlayer player, TileEntityRadiationAbsorber tile) {
        super(new ContainerRadiationAbsorber(player, tile));
        this.te = tile;
    }

    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.radiation_absorber");
    }

    public ResourceLocation getResourceLocation() {
        return BACKGROUND;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The empty 14x14 gauge comes from (56, 36) of the electric furnace texture.
        this.field_146297_k.func_110434_K().func_110577_a(ENERGY_TEXTURE);
        this.func_73729_b(this.xoffset + 50, this.yoffset + 40, 56, 36, 14, 14);

        // The gauge is full at 10000 or more; for example, energyAmount 5000 gives 0.5, which is 7
        // pixels.
        float progress = clamp((float) (this.te.energyAmount / 10000.0));
        int fillHeight = Math.round(14.0F * progress);
        if (fillHeight > 0) {
            // The screen position and the texture row both shift down by the unfilled height, so
            // the fill grows upward from the bottom of the gauge.
            this.func_73729_b(this.xoffset + 50, this.yoffset + 40 + (14 - fillHeight), 176, 14 - fillHeight, 14, fillHeight);
        }

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static float clamp(float value) {
        return value < 0.0F ? 0.0F : value > 1.0F ? 1.0F : value;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = this.getName();
        int centeredX = (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2;
        this.field_146289_q.func_78276_b(title, centeredX, 6, 0x404040);
        // The numbers 5 and 1 are format arguments to the localized line; the EU/t line below is a
        // literal and is not translated.
        this.field_146289_q.func_78276_b(
                StatCollector.func_74837_a("gui.torvavio.radiation_absorber.removes", new Object[]{5, 1}),
                50,
                20,
                0x404040);
        this.field_146289_q.func_78276_b("10 EU/t", 50, 30, 0x404040);
    }
}
