/*
 * Draws the client screen for the neutron irradiator tile. The background pass layers, in order, a
 * grey patch, slot frames, coolant and slot hint images, the fluid tank and two scaled progress
 * arrows. Each helper binds its own texture first because the bound texture is shared render
 * state. The foreground pass writes the title, countdown, percent, stability and heat text, then
 * the tank tooltip. The gauge and the tooltip both read tankAmount and tankFluidId straight from
 * the tile and draw nothing when the tank is empty or the id is negative.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerNeutronIrradiator;
import com.torvavio.tilentity.TileEntityNeutronIrradiator;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.lwjgl.opengl.GL11;

public class GuiNeutronIrradiator extends GuiIC2 {

    private static final ResourceLocation BACKGROUND = new ResourceLocation(
            IC2.textureDomain,
            "textures/gui/GUISolarGenerator.png");
    private static final ResourceLocation TANK_TEXTURE = new ResourceLocation(
            IC2.textureDomain,
            "textures/gui/GUICanner.png");
    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation(
            IC2.textureDomain,
            "textures/gui/GUIFurnace.png");

    /**
     * Hint images come from the mod's own overlay folder, built by highres.
     */
    private static final ResourceLocation DOWN_ARROW = highres("down_arrow");
    private static final ResourceLocation FLUID_CELL = highres("fluid_cell");
    private static final ResourceLocation INGOT_SHAPE = highres("ingot_shape");
    private static final ResourceLocation NEUTRON_SHAPE = highres("neutron_shape");

    /**
     * Used only to scale the gauge; amounts above it clamp to a full gauge.
     */
    private static final int TANK_CAPACITY = 16000;

    // Progress arrows are drawn at 70% of the furnace arrow texture size.
    private static final float ARROW_SCALE = 0.7F;

    private final TileEntityNeutronIrradiator te;

    public GuiNeutronIrradiator(EntityPlayer player, TileEntityNeutronIrradiator tile) {
        super(new ContainerNeutronIrradiator(player, tile));
        this.te = tile;
    }

    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.neutron_irradiator");
    }

    public ResourceLocation getResourceLocation() {
        return BACKGROUND;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        // Fills a light grey rectangle from (76, 22) to (100, 60) first, so everything drawn after
        // it covers it.
        this.func_73734_a(this.xoffset + 76, this.yoffset + 22, this.xoffset + 100, this.yoffset + 60, 0xFFC6C6C6);

        this.drawSlotFrames();
        this.drawCoolantOverlay();
        this.drawSlotIcons();
        this.drawTank();
        this.drawProgressArrow(71, 35);
        this.drawProgressArrow(111, 35);

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawSlotFrames() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);

        // Three process slots in a row, two coolant slots on the left and a column of four on the
        // right, all cut from the same 18x18 frame.
        this.drawSlotFrame(51, 35);
        this.drawSlotFrame(91, 35);
        this.drawSlotFrame(131, 35);
        this.drawSlotFrame(6, 16);
        this.drawSlotFrame(6, 53);

        for (int i = 0; i < 4; i++) {
            this.drawSlotFrame(154, 7 + i * 18);
        }
    }

    /**
     * Takes the slot's item position and steps back one pixel so the 18x18 frame surrounds the
     * 16x16 item area.
     */
    private void drawSlotFrame(int x, int y) {
        this.func_73729_b(this.xoffset + x - 1, this.yoffset + y - 1, 79, 25, 18, 18);
    }

    /**
     * Draws a 13x36 down arrow between the coolant slots, then a cell hint on each slot; the upper
     * cell is drawn over the arrow's top end.
     */
    private void drawCoolantOverlay() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(DOWN_ARROW);
        this.func_73729_b(this.xoffset + 8, this.yoffset + 17, 0, 0, 13, 36);

        this.field_146297_k.func_110434_K().func_110577_a(FLUID_CELL);
        this.func_73729_b(this.xoffset + 7, this.yoffset + 17, 0, 0, 16, 16);
        this.func_73729_b(this.xoffset + 7, this.yoffset + 54, 0, 0, 16, 16);
    }

    /**
     * Ingot hints go on the first and third process slots and a neutron hint on the middle one.
     */
    private void drawSlotIcons() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(INGOT_SHAPE);
        this.func_73729_b(this.xoffset + 51, this.yoffset + 36, 0, 0, 16, 16);
        this.func_73729_b(this.xoffset + 132, this.yoffset + 36, 0, 0, 16, 16);

        this.field_146297_k.func_110434_K().func_110577_a(NEUTRON_SHAPE);
        this.func_73729_b(this.xoffset + 92, this.yoffset + 36, 0, 0, 16, 16);
    }

    private void drawTank() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);

        // The empty tank frame is always drawn; fluid is added only when a registered fluid with
        // an icon is present.
        this.func_73729_b(this.xoffset + 28, this.yoffset + 16, 39, 42, 20, 55);

        if (this.te.tankAmount <= 0 || this.te.tankFluidId < 0) {
            return;
        }

        Fluid fluid = FluidRegistry.getFluid(this.te.tankFluidId);
        IIcon icon = fluid == null ? null : fluid.getIcon();

        if (icon == null) {
            return;
        }

        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
        this.func_73729_b(this.xoffset + 28, this.yoffset + 16, 176, 14, 20, 55);

        // Example: 8000 mB gives 47 * 0.5 = 23.5, rounded to 24 pixels.
        int liquidHeight = this.gaugeLiquidScaled(47);

        // Fluid icons live on the block texture atlas, so it is bound before tiling; the top edge
        // is pushed down by the unfilled height so the liquid rises from the bottom.
        this.field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        DrawUtil.drawRepeated(icon, this.xoffset + 32, this.yoffset + 20 + (47 - liquidHeight), 12.0D, liquidHeight, this.field_73735_i);

        // Rebinds the tank texture and draws the 12x47 gauge marks over the fluid.
        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
        this.func_73729_b(this.xoffset + 32, this.yoffset + 20, 176, 69, 12, 47);
    }

    private int gaugeLiquidScaled(int sizePixel) {
        return Math.round(sizePixel * clamp(this.te.tankAmount / (float) TANK_CAPACITY));
    }

    /**
     * Centres the arrow on the 16x16 slot at (x, y). After translating to that centre and scaling,
     * the 24x16 arrow is drawn from (-12, -8) so it stays centred. Push and pop keep the transform
     * out of later draws.
     */
    private void drawProgressArrow(int x, int y) {
        int centerX = this.xoffset + x + 8;
        int centerY = this.yoffset + y + 8;

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ARROW_TEXTURE);

        GL11.glPushMatrix();
        GL11.glTranslatef(centerX, centerY, 0.0F);
        GL11.glScalef(ARROW_SCALE, ARROW_SCALE, 1.0F);

        this.func_73729_b(-12, -8, 79, 34, 24, 16);

        // Example: progressFraction 0.5 gives 12 pixels of fill, drawn one pixel wider; nothing is
        // drawn at zero.
        int burnProgress = Math.round(24.0F * clamp((float) this.te.progressFraction));
        if (burnProgress > 0) {
            this.func_73729_b(-12, -8, 176, 14, burnProgress + 1, 16);
        }

        GL11.glPopMatrix();
    }

    /**
     * Limits a fraction to 0..1 so out-of-range tile values cannot overdraw a gauge.
     */
    private static float clamp(float value) {
        return value < 0.0F ? 0.0F : value > 1.0F ? 1.0F : value;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = this.getName();
        int centeredX = (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2;

        this.field_146289_q.func_78276_b(title, centeredX, 4, 0x404040);

        if (this.container.base instanceof IUpgradableBlock) {
            GuiTooltipHelper.drawUpgradeslotTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, 0, 0, 12, 12,
                    (IUpgradableBlock) this.container.base, 25, 0);
        }

        this.field_146289_q.func_78276_b(this.te.getCountdown(), 51, 23, 0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.percent", new Object[]{this.te.getProgressPercent()}), 87, 23, 0x404040);
        this.field_146289_q.func_78276_b(
                StatCollector.func_74837_a("gui.torvavio.stability", new Object[]{this.te.getStabilityTextColored()}),
                6,
                74,
                0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.heat", new Object[]{this.te.getHeatText()}), 89, 74, 0x404040);

        this.drawTankTooltip(mouseX, mouseY);
    }

    /**
     * Shows the localized fluid name, amount and mB label while the mouse is over (28, 16) to (48,
     * 71), the same area as the tank frame drawn in drawTank.
     */
    private void drawTankTooltip(int mouseX, int mouseY) {
        if (this.te.tankAmount <= 0 || this.te.tankFluidId < 0) {
            return;
        }

        Fluid fluid = FluidRegistry.getFluid(this.te.tankFluidId);
        if (fluid == null) {
            return;
        }

        String text = fluid.getLocalizedName(new FluidStack(fluid, this.te.tankAmount)) + ": " + this.te.tankAmount + " " + StatCollector.func_74838_a("ic2.generic.text.mb");
        GuiTooltipHelper.drawAreaTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, text, 28, 16, 48, 71);
    }

    /**
     * Builds a torvavio texture location under textures/gui/overlay and adds the .png suffix.
     */
    private static ResourceLocation highres(String name) {
        return new ResourceLocation("torvavio", "textures/gui/overlay/" + name + ".png");
    }
}
