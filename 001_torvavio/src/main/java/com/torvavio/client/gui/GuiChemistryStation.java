/*
 * Client screen for the chemistry station. The background pass paints a grey panel, fixed slot
 * frames, cell and marker icons, four fluid tanks, an energy gauge and three progress arrows, all
 * read from fields of the TileEntityChemistryStation it is given. The foreground pass draws the
 * title and hover tooltips for the upgrade area, the clear button and each non-empty tank. Tank
 * positions appear both in drawTanks and in func_146979_b and must stay in step so each tooltip
 * covers its tank. The single button, id 0, sends client tile entity event 1 through IC2's
 * NetworkManager, and the screen itself writes no tile state.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerChemistryStation;
import com.torvavio.tilentity.TileEntityChemistryStation;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.network.NetworkManager;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.lwjgl.opengl.GL11;

public class GuiChemistryStation extends GuiIC2 {
	private static final ResourceLocation BACKGROUND = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIHeatSourceFluid.png");
	private static final ResourceLocation ENERGY_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIElecFurnace.png");
	private static final ResourceLocation TANK_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUICanner.png");
	private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUIFurnace.png");
	private static final ResourceLocation FLUID_CELL = new ResourceLocation("torvavio", "textures/gui/overlay/fluid_cell.png");
	private static final ResourceLocation TRIANGLE = new ResourceLocation("torvavio", "textures/gui/overlay/triangle.png");
	private static final ResourceLocation OUTPUT_TEXTURE = new ResourceLocation("torvavio", "textures/gui/overlay/texture.png");
    /**
     * Capacity used only to scale the drawn tank fill: an amount at or above 16000 shows a full
     * gauge.
     */
    private static final int TANK_CAPACITY = 16000;
    private static final int PANEL_COLOR = -3750202;
    /**
     * Applied about each arrow's centre in drawProgressArrow, so the 24-pixel arrow draws about 22
     * pixels wide.
     */
    private static final float ARROW_SCALE = 0.93F;
    /**
     * The CLEAR_TANK_* values feed only the hover test in func_146979_b, while the button in
     * func_73866_w_ is built from the same numbers written as literals, so both must change
     * together.
     */
    private static final int CLEAR_TANK_BUTTON_ID = 0;
    private static final int CLEAR_TANK_BUTTON_X = 75;
    private static final int CLEAR_TANK_BUTTON_Y = 79;
    private static final int CLEAR_TANK_BUTTON_SIZE = 16;
	/**
	 * Source of every tank amount, fluid id, energy and progress value drawn; the screen reads
	 * these fields each frame and never writes them.
	 */
	private final TileEntityChemistryStation te;

	public GuiChemistryStation(EntityPlayer player, TileEntityChemistryStation te) {
		super(new ContainerChemistryStation(player, te), 204);
        this.te = te;

	}

    /**
     * The title is centred by halving the panel width minus the string width; for example, a
     * 176-wide panel and a 60-wide title start at x 58.
     */
    protected void func_146979_b(int mouseX, int mouseY) {
        String name = this.getName();
        this.field_146289_q.func_78276_b(name, (this.field_146999_f - this.field_146289_q.func_78256_a(name)) / 2, 6, 4210752);
        // The 12x12 upgrade tooltip area in the top-left corner exists only when the container's
        // base implements IUpgradableBlock.
        if(this.container.base instanceof IUpgradableBlock) {
            GuiTooltipHelper.drawUpgradeslotTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, 0, 0, 12, 12, ((IUpgradableBlock)this.container.base), 25, 0);
        }
        // The foreground layer is drawn relative to the GUI origin
        int relX = mouseX - this.field_147003_i;
        int relY = mouseY - this.field_147009_r;
        // Half-open bounds: the 16-pixel button covers relative x 75 to 90 and y 79 to 94
        // inclusive.
        boolean clearHovered = relX >= CLEAR_TANK_BUTTON_X && relX < CLEAR_TANK_BUTTON_X + CLEAR_TANK_BUTTON_SIZE && relY >= CLEAR_TANK_BUTTON_Y && relY < CLEAR_TANK_BUTTON_Y + CLEAR_TANK_BUTTON_SIZE;
        if(clearHovered) {
            this.drawHoveringText(Collections.singletonList(StatCollector.func_74838_a("gui.torvavio.clear_tanks")), relX, relY, this.field_146289_q);
        }
        // Same x and y as drawTanks, and drawTankTooltip makes the hover box the tank's 20x55
        // frame.
        this.drawTankTooltip(mouseX, mouseY, 11 , 16, this.te.inTankAAmount, this.te.inTankAFluidId);
        this.drawTankTooltip(mouseX, mouseY, 31, 16, this.te.inTankBAmount, this.te.inTankBFluidId);
        this.drawTankTooltip(mouseX, mouseY, 113, 16, this.te.outTankAAmount, this.te.outTankAFluidId);
        this.drawTankTooltip(mouseX, mouseY, 133, 16, this.te.outTankBAmount, this.te.outTankBFluidId);
    }

    /**
     * Shows nothing for an empty tank, a negative fluid id or an id that FluidRegistry does not
     * resolve. Otherwise the text is the fluid's name, a colon, the amount and the localized unit,
     * over the area x to x+20 and y to y+55.
     */
    private void drawTankTooltip(int mouseX, int mouseY, int x, int y, int amount, int fluidId) {
        if(amount > 0 && fluidId >= 0) {
            Fluid fluid = FluidRegistry.getFluid(fluidId);
            if(fluid == null) {
                return;
            }
            // The FluidStack is built only to pass the amount to getLocalizedName.
            String text = fluid.getLocalizedName(new FluidStack(fluid, amount)) + ": " + amount + " " + StatCollector.func_74838_a("ic2.generic.text.mb");
            GuiTooltipHelper.drawAreaTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, text, x, y, x + 20, y + 55);
        }

    }

    /**
     * Adds a 16x16 button labelled "C" at GUI offset (75,79), drawn by an anonymous override
     * instead of the stock button texture.
     */
    public void func_73866_w_() {
        super.func_73866_w_();
        this.field_146292_n.add(new GuiButton(0, this.field_147003_i + 75, this.field_147009_r + 79, 16, 16, "C") {
            public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
                // An invisible button draws nothing.
                if(!this.field_146125_m) {
                    return;
                }
                // Button coordinates here are absolute screen positions, unlike the shifted
                // relative test in func_146979_b.
                boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
                // The outer rectangle forms a one-pixel border, and the inner fill, inset by one
                // on each side, switches shade while hovered.
                func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, -13158601);
                func_73734_a(this.field_146128_h + 1, this.field_146129_i + 1, this.field_146128_h + this.field_146120_f - 1, this.field_146129_i + this.field_146121_g - 1, hovered?-6250336:-7631989);
                // The label is centred horizontally and placed (16 - 8) / 2 = 4 pixels down inside
                // the 16-tall button.
                func_73732_a(mc.field_71466_p, this.field_146126_j, this.field_146128_h + this.field_146120_f / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, 16777215);
            }
        });

    }

    /**
     * Only button id 0 exists. Pressing it sends client tile entity event 1 for te, and the drawn
     * tanks change only when te's fields do.
     */
    protected void func_146284_a(GuiButton button) {
        super.func_146284_a(button);
        if(button.field_146127_k == 0) {
            NetworkManager network = (NetworkManager)IC2.network.get();
            network.initiateClientTileEntityEvent(this.te, 1);
        }

    }

	public String getName() {
		return StatCollector.func_74838_a("container.torvavio.chemistry_station");
	}

	public ResourceLocation getResourceLocation() {
        return BACKGROUND;
	}

	/**
	 * Call order is paint order: the panel covers 4 to 173 by 27 to 120 before the frames, icons,
	 * tanks, gauge and arrows draw over it.
	 */
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		super.func_146976_a(partialTicks, mouseX, mouseY);
        func_73734_a(this.xoffset + 4, this.yoffset + 27, this.xoffset + 173, this.yoffset + 120, PANEL_COLOR);
		this.drawSlotFrames();
		this.drawFluidCellIcons();
        this.drawTriangleIcons();
		this.drawTanks();
		this.drawEnergyGauge();
        this.drawProgressArrow(74, 19);
        this.drawProgressArrow(74, 36);
        this.drawProgressArrow(74, 54);
        // Leaves the GL colour at opaque white for whatever draws next.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

    /**
     * Only its 18x18 frame region at (79,25) is used, by drawSlotFrame.
     */
    private static final ResourceLocation SOLAR_FRAME = new ResourceLocation(IC2.textureDomain, "textures/gui/GUISolarGenerator.png");

    /**
     * Positions are hard-coded rather than read from the container's slots: a 2x3 grid at x 54 and
     * 95, a column of four at x 155 from y 33 in 18-pixel steps, and the eight fluid-cell slots.
     * SOLAR_FRAME is bound once here for all of them.
     */
    private void drawSlotFrames() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(SOLAR_FRAME);
        this.drawSlotFrame(54, 18);
        this.drawSlotFrame(54, 36);
        this.drawSlotFrame(54, 54);
        this.drawSlotFrame(95, 18);
        this.drawSlotFrame(95, 36);
        this.drawSlotFrame(95, 54);
        for(int i = 0; i < 4; ++i) {
            this.drawSlotFrame(155, 33 + i * 18);
        }
        // Fluid cell slots
        this.drawSlotFrame(13, 79);
        this.drawSlotFrame(13, 97);
        this.drawSlotFrame(33, 79);
        this.drawSlotFrame(33, 97);
        this.drawSlotFrame(115, 79);
        this.drawSlotFrame(115, 97);
        this.drawSlotFrame(135, 79);
        this.drawSlotFrame(135, 97);
    }

    /**
     * Binds nothing itself, so it relies on SOLAR_FRAME being bound by the caller.
     */
    private void drawSlotFrame(int x, int y) {
        // 18x18 frame around the 16x16 slot at (x, y)
        this.func_73729_b(this.xoffset + x - 1, this.yoffset + y - 1, 79, 25, 18, 18);
    }

    /**
     * The cell columns at x 13, 33, 115 and 135 sit 2 pixels right of the tanks at 11, 31, 113 and
     * 133, which centres each 16-wide icon under its 20-wide tank.
     */
    private void drawFluidCellIcons() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(FLUID_CELL);
        this.drawCustomSizedTexturedRect(this.xoffset + 13, this.yoffset + 79, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 13, this.yoffset + 97, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 33, this.yoffset + 79, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 33, this.yoffset + 97, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 115, this.yoffset + 79, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 115, this.yoffset + 97, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 135, this.yoffset + 79, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 135, this.yoffset + 97, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
    }

    /**
     * Marker row at y 61 over the same four columns: TRIANGLE above the two inTank columns and
     * OUTPUT_TEXTURE above the two outTank columns.
     */
    private void drawTriangleIcons() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TRIANGLE);
        this.drawCustomSizedTexturedRect(this.xoffset + 13, this.yoffset + 61, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 33, this.yoffset + 61, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.field_146297_k.func_110434_K().func_110577_a(OUTPUT_TEXTURE);
        this.drawCustomSizedTexturedRect(this.xoffset + 115, this.yoffset + 61, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
        this.drawCustomSizedTexturedRect(this.xoffset + 135, this.yoffset + 61, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
    }

    /**
     * Texture coordinates are divided by the full texture size, so with u=v=0 and width equal to
     * texWidth the whole 16x16 image is drawn once. The vertices go bottom-left, bottom-right,
     * top-right, top-left at depth field_73735_i.
     */
    private void drawCustomSizedTexturedRect(int x, int y, float u, float v, int width, int height, float texWidth, float texHeight) {
        float invWidth = 1.0F / texWidth;
        float invHeight = 1.0F / texHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + height, this.field_73735_i, u * invWidth, (v + height) * invHeight);
        tessellator.func_78374_a(x + width, y + height, this.field_73735_i, (u + width) * invWidth, (v + height) * invHeight);
        tessellator.func_78374_a(x + width, y, this.field_73735_i, (u + width) * invWidth, v * invHeight);
        tessellator.func_78374_a(x, y, this.field_73735_i, u * invWidth, v * invHeight);
        tessellator.func_78381_a();
    }

	private void drawTanks() {
        this.drawTank(11, 16, this.te.inTankAAmount, this.te.inTankAFluidId);
        this.drawTank(31, 16, this.te.inTankBAmount, this.te.inTankBFluidId);
        this.drawTank(113, 16, this.te.outTankAAmount, this.te.outTankAFluidId);
        this.drawTank(133, 16, this.te.outTankBAmount, this.te.outTankBFluidId);
	}

	/**
	 * An empty tank, a negative or unknown fluid id, or a fluid without an icon leaves only the
	 * empty frame drawn above.
	 */
	private void drawTank(int x, int y, int amount, int fluidId) {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
        this.func_73729_b(this.xoffset + x, this.yoffset + y, 39, 42, 20, 55);
		if (amount > 0 && fluidId >= 0) {
			Fluid fluid = FluidRegistry.getFluid(fluidId);
			IIcon icon = fluid != null ? fluid.getIcon() : null;
            if(icon == null) {
                return;
            }

            this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
            // This second tank layer is drawn only when a fluid with an icon is present.
            this.func_73729_b(this.xoffset + x, this.yoffset + y, 176, 14, 20, 55);

            // For 8000 mB: 8000 / 16000 = 0.5, and 47 * 0.5 = 23.5, which rounds to 24.
            int fillHeight = gaugeLiquidScaled(amount, 47);
            // Fluid icon coordinates refer to this TextureMap sheet, so it must be bound for
            // drawRepeated, and TANK_TEXTURE is rebound afterwards.
            this.field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
            // The column starts 47 - fillHeight below the inner top, so the fluid grows up from
            // the bottom; with 24 it covers inner rows 23 to 46.
            DrawUtil.drawRepeated(icon, (double)(this.xoffset + x + 4), (double)(this.yoffset + y + 4 + (47 - fillHeight)), 12.0D, (double)fillHeight, this.field_73735_i);
            this.field_146297_k.func_110434_K().func_110577_a(TANK_TEXTURE);
            // The overlay is drawn after the fluid so its markings stay visible on top of it.
            this.func_73729_b(this.xoffset + x + 4, this.yoffset + y + 4, 176, 69, 12, 47);
		}

	}

    /**
     * Scales against the fixed TANK_CAPACITY, not any capacity held by te; amounts over 16000
     * clamp to the full scale.
     */
    private static int gaugeLiquidScaled(int amount, int scale) {
        return Math.round(scale * clamp((float)amount / (float)TANK_CAPACITY));
    }

    private void drawEnergyGauge() {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ENERGY_TEXTURE);
        this.func_73729_b(this.xoffset + 76, this.yoffset + 98, 56, 36, 14, 14);
        // The maxEnergy check avoids dividing by zero and treats a negative maximum as empty.
        float energyFraction = this.te.maxEnergy <= 0 ? 0.0F : clamp((float)(this.te.energy / this.te.maxEnergy));
        // A fraction of 0.5 gives a 7-pixel bar.
        int barHeight = Math.round(14.0F * energyFraction);
        if(barHeight > 0) {
            // Draws the bottom barHeight rows: both screen y and source v move down by 14 -
            // barHeight, so the bar rises from the base.
            this.func_73729_b(this.xoffset + 76, this.yoffset + 98 + (14 - barHeight), 176, 14 - barHeight, 14, barHeight);
        }
    }

	/**
	 * All three arrows read the same te.progressFraction, so they always fill together.
	 */
	private void drawProgressArrow(int x, int y) {
        int centerX = this.xoffset + x + 8;
        int centerY = this.yoffset + y + 8;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(ARROW_TEXTURE);
        // The push and pop keep the translate and scale from affecting later drawing.
        GL11.glPushMatrix();
        GL11.glTranslatef((float)centerX, (float)centerY, 0.0F);
        // Scaling after the translation to the centre shrinks the arrow around that point, not
        // around the screen origin.
        GL11.glScalef(ARROW_SCALE, ARROW_SCALE, 1.0F);
        // (-12,-8) is half of 24x16, which centres the arrow on the translated point.
        this.func_73729_b(-12, -8, 79, 34, 24, 16);
        // The fill grows from the left; a progress of 0.25 gives 6 pixels.
        int arrowWidth = Math.round(24.0F * clamp((float)this.te.progressFraction));
        if(arrowWidth > 0) {
            this.func_73729_b(-12, -8, 176, 14, arrowWidth, 16);
        }
        GL11.glPopMatrix();
	}

    /**
     * NaN fails both tests and is returned unchanged; Math.round(NaN) is 0, so callers then draw
     * no fill.
     */
    private static float clamp(float fraction) {
        return fraction < 0.0F?0.0F:(fraction > 1.0F?1.0F:fraction);
    }
}
