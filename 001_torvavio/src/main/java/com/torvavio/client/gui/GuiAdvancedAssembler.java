/*
 * Draws the IC2-style screen for the advanced assembler and handles its one extra button. The
 * constructor builds the container from the player and tile entity and keeps the tile entity, so
 * the background and foreground passes can read its public energy, tank and progress fields each
 * frame. The background pass lays down a grey panel, then slot frames, a down arrow, the energy
 * gauge, the fluid tank and a scaled progress arrow, in that order. The foreground pass adds the
 * title and three hover tooltips. Clicking the "C" button sends tile entity event 0 through IC2's
 * network manager and changes nothing locally.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerAdvancedAssembler;
import com.torvavio.tilentity.TileEntityAdvancedAssembler;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.network.NetworkManager;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.lwjgl.opengl.GL11;

public class GuiAdvancedAssembler extends GuiIC2 {
    private static final ResourceLocation BACKGROUND = new ResourceLocation(IC2.textureDomain, "textures/gui/GUISolarGenerator.png");
    private static final ResourceLocation ENERGY_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIElecFurnace.png");
    private static final ResourceLocation TANK_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUICanner.png");
    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIFurnace.png");
    private static final ResourceLocation DOWN_ARROW = new ResourceLocation("torvavio", "textures/gui/overlay/down_arrow.png");

    /**
     * Used only to scale the tank gauge, so the gauge shows the tile entity's amount as a share of
     * this number: 8000 gives 8000 / 16000 = 0.5 of the 47-pixel fill.
     */
    private static final int TANK_CAPACITY = 16000;
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    /**
     * Scales the 24x16 progress arrow about its centre to about 16.8x11.2 pixels.
     */
    private static final float ARROW_SCALE = 0.7f;
    private static final int CLEAR_TANK_BUTTON_ID = 0;
    /**
     * The button is placed at these offsets from the GUI's left and top, and drawClearTankTooltip
     * reuses X, Y and SIZE for its hover box. The button itself is built with a literal 16, so a
     * size change must touch both places.
     */
    private static final int CLEAR_TANK_BUTTON_X = 111;
    private static final int CLEAR_TANK_BUTTON_Y = 64;
    private static final int CLEAR_TANK_BUTTON_SIZE = 16;

    /**
     * Kept so the drawing code can read the tile entity's state directly rather than through the
     * container.
     */
    private final TileEntityAdvancedAssembler te;

    public GuiAdvancedAssembler(EntityPlayer player, TileEntityAdvancedAssembler te) {
        super(new ContainerAdvancedAssembler(player, te));
        this.te = te;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        addClearTankButton();
    }

    private void addClearTankButton() {
        // An anonymous subclass replaces the button's default rendering with a plain two-tone box
        // labelled "C".
        this.field_146292_n.add(new GuiButton(CLEAR_TANK_BUTTON_ID, this.field_147003_i + CLEAR_TANK_BUTTON_X, this.field_147009_r + CLEAR_TANK_BUTTON_Y, 16, 16, "C") {
            @Override
            public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
            {
                if (!this.field_146125_m) return;

                // The bounds are half-open, so a mouse exactly at x + 16 counts as outside,
                // matching the tooltip's test.
                boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
                func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, 0xFF373737);
                // Inset by one pixel on every side so a one-pixel dark border remains, and
                // lightened while hovered.
                func_73734_a(this.field_146128_h + 1, this.field_146129_i + 1, this.field_146128_h + this.field_146120_f - 1, this.field_146129_i + this.field_146121_g - 1, hovered ? 0xFFA0A0A0 : 0xFF8B8B8B);
                int textColor = this.field_146124_l ? 0xFFFFFF : 0xA0A0A0;
                // The label is centred at x + width / 2, and sits (16 - 8) / 2 = 4 pixels below
                // the top.
                func_73732_a(mc.field_71466_p, this.field_146126_j, this.field_146128_h + this.field_146120_f / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, textColor);
            }
        });
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        super.func_146284_a(button);
        // Only id 0 reacts. The GUI sends event 0 for this tile entity and leaves the tank state
        // alone.
        if (button.field_146127_k == CLEAR_TANK_BUTTON_ID) {
            NetworkManager network = IC2.network.get();
            network.initiateClientTileEntityEvent(this.te, 0);
        }
    }

    @Override
    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.advanced_assembler");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return BACKGROUND;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        // Drawn first so the frames and arrows painted after it appear on top.
        func_73734_a(this.xoffset + 76, this.yoffset + 22, this.xoffset + 100, this.yoffset + 56, PANEL_COLOR);
        drawSlotFrames();
        drawArrowOverlay();
        drawEnergyGauge();
        drawTank();
        drawProgressArrow();

        // Resets the colour to opaque white so later rendering is not tinted.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawSlotFrames() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);

        // Six frames form a 2x3 grid, four form a 2x2 grid at x 110/128, two sit at x 6, and four
        // make a column at x 152 spaced 18 apart.
        drawSlotFrame(56, 16);
        drawSlotFrame(74, 16);
        drawSlotFrame(56, 34);
        drawSlotFrame(74, 34);
        drawSlotFrame(56, 52);
        drawSlotFrame(74, 52);

        drawSlotFrame(110, 25);
        drawSlotFrame(128, 25);
        drawSlotFrame(110, 43);
        drawSlotFrame(128, 43);

        drawSlotFrame(6, 16);
        drawSlotFrame(6, 52);

        drawSlotFrame(152, 7);
        drawSlotFrame(152, 25);
        drawSlotFrame(152, 43);
        drawSlotFrame(152, 61);
    }

    private void drawSlotFrame(int x, int y) {
        // Offsets by -1 and uses an 18x18 frame, so a slot at (56, 16) gets a frame from (55, 15)
        // that surrounds its 16x16 area.
        func_73729_b(this.xoffset + x - 1, this.yoffset + y - 1, 79, 25, 18, 18);
    }

    private void drawArrowOverlay() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(DOWN_ARROW);
        // The arrow is 36 pixels tall, running from y 16 to 52, the same y values as the two
        // frames at x 6.
        func_73729_b(this.xoffset + 8, this.yoffset + 16, 0, 0, 13, 36);
    }

    private void drawEnergyGauge() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ENERGY_TEXTURE);
        func_73729_b(this.xoffset + 133, this.yoffset + 64, 56, 36, 14, 14);
        // A fraction of 0.5 gives 7 pixels. Both the destination and the source start 14 - 7 = 7
        // pixels down, so the bar fills upward from the bottom.
        int barHeight = Math.round(14.0F * getEnergyFraction());
        if (barHeight > 0) {
            func_73729_b(this.xoffset + 133, this.yoffset + 64 + (14 - barHeight), 176, 14 - barHeight, 14, barHeight);
        }
    }

    private float getEnergyFraction() {
        // A zero or negative maximum yields an empty gauge instead of dividing by it.
        if (te.maxEnergy <= 0) return 0.0f;
        return clamp((float)(te.energy / te.maxEnergy));
    }

    private void drawTank() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
        func_73729_b(this.xoffset + 27, this.yoffset + 15, 39, 42, 20, 55);
        // The frame is always drawn, but the fluid is skipped when the tank is empty, the id is
        // negative, the fluid is unknown to the registry, or it has no icon.
        if (te.tankAmount <= 0 || te.tankFluidId < 0) return;
        Fluid fluid = FluidRegistry.getFluid(te.tankFluidId);
        IIcon icon = fluid != null ? fluid.getIcon() : null;
        if (icon == null) return;
        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
        func_73729_b(this.xoffset + 27, this.yoffset + 15, 176, 14, 20, 55);
        // An amount of 8000 gives round(47 * 0.5) = round(23.5) = 24 pixels. They are drawn from y
        // 19 + 23 = 42 down to 66, so the fluid sits at the bottom of the gauge.
        int fillHeight = gaugeLiquidScaled(47);
        // The fluid icon comes from a different texture, so the tank texture is bound again
        // afterwards for the overlay.
        this.field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        DrawUtil.drawRepeated(icon, this.xoffset + 31, this.yoffset + 19 + (47 - fillHeight), 12.0, fillHeight, this.field_73735_i);
        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
        // Drawn last so this overlay lies over the fluid.
        func_73729_b(this.xoffset + 31, this.yoffset + 19, 176, 69, 12, 47);
    }

    private int gaugeLiquidScaled(int scale) {
        return Math.round(scale * clamp((float)te.tankAmount / (float)TANK_CAPACITY));
    }

    private void drawProgressArrow() {
        // The centre is (100, 42). The arrow is translated there and drawn at (-12, -8), half of
        // its 24x16 size, so scaling shrinks it around that point.
        int centerX = this.xoffset + 88 + 12;
        int centerY = this.yoffset + 34 + 8;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ARROW_TEXTURE);
        GL11.glPushMatrix();
        GL11.glTranslatef(centerX, centerY, 0.0f);
        GL11.glScalef(ARROW_SCALE, ARROW_SCALE, 1.0f);
        func_73729_b(-12, -8, 79, 34, 24, 16);
        int arrowWidth = Math.round(24.0F * clamp((float)te.progressFraction));
        if (arrowWidth > 0) {
            // Draws one column more than computed, so a progress of 0.5 shows 13 columns; a width
            // of 0 draws nothing.
            func_73729_b(-12, -8, 176, 14, arrowWidth + 1, 16);
        }
        // Popping the matrix keeps the 0.7 scale from affecting anything drawn later.
        GL11.glPopMatrix();
    }

    private static float clamp(float fraction) {
        // Limits values to 0..1. A NaN passes through unchanged, but Math.round of a NaN product
        // is 0, so the gauges then stay empty.
        return fraction < 0.0F ? 0.0F : (fraction > 1.0F ? 1.0F : fraction);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // The helpers receive screen mouse coordinates and subtract the GUI offsets themselves.
        drawTitle();
        drawUpgradeTooltip(mouseX, mouseY);
        drawClearTankTooltip(mouseX, mouseY);
        drawTankTooltip(mouseX, mouseY);
    }

    private void drawTitle() {
        String name = getName();
        // x is half the difference between the GUI width and the text width, which centres the
        // title at y 6.
        this.field_146289_q.func_78276_b(name, (this.field_146999_f - this.field_146289_q.func_78256_a(name)) / 2, 6, 4210752);
    }

    private void drawUpgradeTooltip(int mouseX, int mouseY) {
        // The upgrade tooltip is shown only when the container's base implements IUpgradableBlock.
        if (!(this.container.base instanceof IUpgradableBlock)) return;
        GuiTooltipHelper.drawUpgradeslotTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, 0, 0, 12, 12, (IUpgradableBlock)this.container.base, 25, 0);
    }

    private void drawClearTankTooltip(int mouseX, int mouseY) {
        int relX = mouseX - this.field_147003_i;
        int relY = mouseY - this.field_147009_r;
        // Subtracting the same offsets the button was placed with makes this box coincide with the
        // button.
        boolean hovered = relX >= CLEAR_TANK_BUTTON_X && relX < CLEAR_TANK_BUTTON_X + CLEAR_TANK_BUTTON_SIZE && relY >= CLEAR_TANK_BUTTON_Y && relY < CLEAR_TANK_BUTTON_Y + CLEAR_TANK_BUTTON_SIZE;
        if (!hovered) return;
        java.util.List<String> lines = Collections.singletonList(StatCollector.func_74838_a("gui.torvavio.clear_tanks"));
        drawHoveringText(lines, relX, relY, this.field_146289_q);
    }

    private void drawTankTooltip(int mouseX, int mouseY) {
        if (te.tankAmount <= 0 || te.tankFluidId < 0) return;
        Fluid fluid = FluidRegistry.getFluid(te.tankFluidId);
        if (fluid == null) return;
        // This builds text such as "<fluid name>: 8000 mB", using the translated unit.
        String text = fluid.getLocalizedName(new FluidStack(fluid, te.tankAmount)) + ": " + te.tankAmount + " " + StatCollector.func_74838_a("ic2.generic.text.mb");
        // The area runs from 27 to 47 and from 15 to 70, matching the 20x55 tank frame drawn at
        // (27, 15).
        GuiTooltipHelper.drawAreaTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, text, 27, 15, 47, 70);
    }
}
