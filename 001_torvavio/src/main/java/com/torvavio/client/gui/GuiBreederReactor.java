/*
 * Draws the breeder reactor screen from its own background texture. It adds four slot frames in a
 * column and writes five status lines in the foreground. Each line is a translation key formatted
 * with one value read from the tile entity on every frame: countdown, current output, input name,
 * output item name and recipe cost. An upgrade slot tooltip appears when the container's base
 * implements IUpgradableBlock.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerBreederReactor;
import com.torvavio.tilentity.TileEntityBreederReactor;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class GuiBreederReactor extends GuiIC2 {
    private static final ResourceLocation TEXTURE = new ResourceLocation("torvavio", "textures/gui/breeding_reactor.png");
    /**
     * Borrowed only for its 18x18 slot frame region at (79, 25).
     */
    private static final ResourceLocation SLOT_FRAME_TEXTURE = new ResourceLocation(IC2.textureDomain, "textures/gui/GUISolarGenerator.png");

    private final TileEntityBreederReactor te;

    public GuiBreederReactor(EntityPlayer player, TileEntityBreederReactor te) {
        super(new ContainerBreederReactor(player, te));
        this.te = te;
    }

    @Override
    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.breeder_reactor");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return TEXTURE;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        this.field_146297_k.func_110434_K().func_110577_a(SLOT_FRAME_TEXTURE);
        for (int i = 0; i < 4; i++) {
            // Unlike the other screens, no one-pixel offset is applied here, so the frames land at
            // x 153 and y 6, 24, 42 and 60.
            func_73729_b(xoffset + 153, yoffset + 6 + i * 18, 79, 25, 18, 18);
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String name = getName();
        // The title uses a fixed position rather than being centred.
        this.field_146289_q.func_78276_b(name, 46, 4, 4210752);

        // The status lines start at x 60 and are spaced 10 pixels apart, from y 20 to 60.
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.countdown", new Object[]{te.getCountdown()}), 60, 20, 4210752);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.output", new Object[]{te.getEutNow()}), 60, 30, 4210752);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.input", new Object[]{te.getCurrentInputName()}), 60, 40, 4210752);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.outputItem", new Object[]{te.getCurrentOutputName()}), 60, 50, 4210752);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.cost", new Object[]{te.getRecipeCostEu()}), 60, 60, 4210752);

        if (this.container.base instanceof IUpgradableBlock) {
            // Mouse coordinates are made GUI-relative before the upgrade slot hit test.
            GuiTooltipHelper.drawUpgradeslotTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, 0, 0, 12, 12, (IUpgradableBlock)this.container.base, 25, 0);
        }
    }
}
