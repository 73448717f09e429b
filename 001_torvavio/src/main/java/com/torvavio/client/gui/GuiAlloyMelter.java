/*
 * Draws the alloy melter screen over the IC2 base GUI. It builds the container from the player and
 * tile entity and reads the tile entity's energy and progress fields each frame. The background
 * pass draws a grey panel, slot frames, an energy gauge and an unscaled progress arrow. The
 * foreground pass shows a centred title and, for upgradable bases, the upgrade slot tooltip.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerAlloyMelter;
import com.torvavio.tilentity.TileEntityAlloyMelter;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class GuiAlloyMelter extends GuiIC2 {
    private static final ResourceLocation BACKGROUND = new ResourceLocation(IC2.textureDomain, "textures/gui/GUISolarGenerator.png");
    private static final ResourceLocation ENERGY_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIElecFurnace.png");
    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIFurnace.png");

    private static final int PANEL_COLOR = 0xFFC6C6C6;

    /**
     * Read directly during drawing for energy, maximum energy and progress.
     */
    private final TileEntityAlloyMelter te;

    public GuiAlloyMelter(EntityPlayer player, TileEntityAlloyMelter te) {
        super(new ContainerAlloyMelter(player, te));
        this.te = te;
    }

    @Override
    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.alloy_melter");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return BACKGROUND;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        // Painted before the frames and arrow so they appear over it.
        func_73734_a(xoffset + 78, yoffset + 22, xoffset + 98, yoffset + 58, PANEL_COLOR);
        drawSlotFrames();
        drawEnergyGauge();
        drawProgressArrow();

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawSlotFrames() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);

        // Three frames sit in a row at y 26 with a fourth at x 116; each is drawn one pixel up and
        // left of the given position so the 18x18 frame surrounds a 16x16 slot.
        drawSlotFrame(18, 26);
        drawSlotFrame(36, 26);
        drawSlotFrame(54, 26);
        drawSlotFrame(116, 26);

        for (int i = 0; i < 4; i++) {
            // The column at x 152 gets y values of 7, 25, 43 and 61.
            drawSlotFrame(152, 7 + i * 18);
        }
    }

    private void drawSlotFrame(int x, int y) {
        func_73729_b(xoffset + x - 1, yoffset + y - 1, 79, 25, 18, 18);
    }

    private void drawEnergyGauge() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ENERGY_TEXTURE);
        func_73729_b(xoffset + 3, yoffset + 27, 56, 36, 14, 14);

        // A fraction of 0.5 gives 7 pixels, drawn from 7 pixels down in both destination and
        // source, so the bar grows from the bottom.
        int barHeight = Math.round(14.0F * getEnergyFraction());
        if (barHeight > 0) {
            func_73729_b(xoffset + 3, yoffset + 27 + (14 - barHeight), 176, 14 - barHeight, 14, barHeight);
        }
    }

    private float getEnergyFraction() {
        // A zero or negative maximum shows an empty gauge rather than dividing by it.
        if (te.maxEnergy <= 0) return 0.0f;
        return clamp((float)(te.energy / te.maxEnergy));
    }

    private void drawProgressArrow() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ARROW_TEXTURE);
        func_73729_b(xoffset + 82, yoffset + 26, 79, 34, 24, 16);

        // A progress of 0.5 gives 12, and one extra column is drawn, so 13 appear; 0 draws nothing
        // beyond the empty arrow.
        int arrowWidth = Math.round(24.0F * clamp((float)te.progressFraction));
        if (arrowWidth > 0) {
            func_73729_b(xoffset + 82, yoffset + 26, 176, 14, arrowWidth + 1, 16);
        }
    }

    private static float clamp(float fraction) {
        // Limits fractions to 0..1 so the bars never overrun their 14- or 24-pixel boxes.
        return fraction < 0.0F ? 0.0F : (fraction > 1.0F ? 1.0F : fraction);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        drawTitle();
        drawUpgradeTooltip(mouseX, mouseY);
    }

    private void drawTitle() {
        String name = getName();
        // The title is centred by halving the difference between the GUI width and the text width.
        this.field_146289_q.func_78276_b(name, (this.field_146999_f - this.field_146289_q.func_78256_a(name)) / 2, 6, 4210752);
    }

    private void drawUpgradeTooltip(int mouseX, int mouseY) {
        if (!(this.container.base instanceof IUpgradableBlock)) return;
        // Mouse coordinates are made GUI-relative before the helper checks the upgrade slot area.
        GuiTooltipHelper.drawUpgradeslotTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, 0, 0, 12, 12, (IUpgradableBlock)this.container.base, 25, 0);
    }
}
