/*
 * Draws the client screen for the molecular assembler tile. The base class draws the panel, the
 * background pass adds four slot frames in a column on the right, and the foreground pass writes
 * the title and five localized status lines. Every status value is read from the tile held in te
 * each time the foreground is drawn, so the screen shows whatever the tile holds at that frame.
 */
package com.torvavio.client.gui;

import com.torvavio.container.ContainerMolecularAssembler;
import com.torvavio.tilentity.TileEntityMolecularAssembler;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class GuiMolecularAssembler extends GuiIC2 {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "torvavio",
            "textures/gui/molecular_transformer_gui.png");

    /**
     * Only the 18x18 slot-frame region at (79, 25) of this IC2 texture is used, and it is drawn
     * after the base panel so it sits on top.
     */
    private static final ResourceLocation SLOT_FRAME_TEXTURE = new ResourceLocation(
            IC2.textureDomain,
            "textures/gui/GUISolarGenerator.png");

    private final TileEntityMolecularAssembler te;

    public GuiMolecularAssembler(EntityPlayer player, TileEntityMolecularAssembler tileEntity) {
        super(new ContainerMolecularAssembler(player, tileEntity));
        this.te = tileEntity;
    }

    public String getName() {
        return StatCollector.func_74838_a("container.torvavio.molecular_assembler");
    }

    public ResourceLocation getResourceLocation() {
        return TEXTURE;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        // Resets the draw colour before binding so the frames are not tinted by an earlier colour.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(SLOT_FRAME_TEXTURE);

        // Four frames stacked 18 pixels apart at x 153, with tops at 6, 24, 42 and 60 relative to
        // the panel.
        for (int i = 0; i < 4; i++) {
            this.func_73729_b(this.xoffset + 153, this.yoffset + 6 + i * 18, 79, 25, 18, 18);
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = this.getName();
        // Centres the title: a 176-pixel panel with a 100-pixel title gives x = (176 - 100) / 2 =
        // 38.
        int centeredX = (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2;

        this.field_146289_q.func_78276_b(title, centeredX, 4, 0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.output", new Object[]{this.te.getEutNow()}), 60, 20, 0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.progress", new Object[]{this.te.getProgressPercent()}), 60, 30,
                0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.input", new Object[]{this.te.getCurrentInputName()}), 60, 40,
                0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.outputItem", new Object[]{this.te.getCurrentOutputName()}), 60,
                50, 0x404040);
        this.field_146289_q.func_78276_b(StatCollector.func_74837_a("gui.torvavio.cost", new Object[]{this.te.getRecipeCostEu()}), 60, 60, 0x404040);

        // The mouse position is made relative to the panel because this pass draws in panel space;
        // the tooltip area is the 12x12 square at the panel's top-left corner.
        if (this.container.base instanceof IUpgradableBlock) {
            GuiTooltipHelper.drawUpgradeslotTooltip(mouseX - this.field_147003_i, mouseY - this.field_147009_r, 0, 0, 12, 12,
                    (IUpgradableBlock) this.container.base, 25, 0);
        }
    }
}
