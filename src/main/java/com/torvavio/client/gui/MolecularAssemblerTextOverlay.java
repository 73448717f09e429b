/*
 * Writes six label-value status lines for the molecular assembler over its IC2 GUI, in two columns
 * of three rows, each scaled to 0.7. Any GUI whose container does not belong to a molecular
 * assembler is ignored. One outer matrix push and pop brackets all lines. drawLine pushes its own
 * matrix per line, so one line's translation and scale never shift the next line.
 */
package com.torvavio.client.gui;

import com.torvavio.tilentity.TileEntityMolecularAssembler;

import ic2.core.GuiIC2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Draws the Molecular Assembler's status text in its GUI, on top of IC2's
 * own GUI frame.
 *
 * <p>This is purely additive and doesn't remove any IC2 GUI elements.
 *
 * <p>Fires on {@link GuiContainerEvent.DrawForeground}, which Forge posts
 * <em>after</em> the container has drawn its background + slot contents
 * (via {@code GuiContainer#drawScreen}).
 */
@SideOnly(Side.CLIENT)
public class MolecularAssemblerTextOverlay {

    /** Text scale for every line. */
    private static final float SCALE = 0.7f;

    private static final int COLOR_LABEL       = 0xFF7FB8D8; // light blue
    private static final int COLOR_VALUE       = 0xFFD6EFFF; // pale blue
    private static final int COLOR_TIME_VALUE  = 0xFF8FE0FF; // sky blue

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        // Non-IC2 container GUIs are skipped before their container is touched.
        if (!(event.getGuiContainer() instanceof GuiIC2)) return;
        GuiIC2<?> gui = (GuiIC2<?>) event.getGuiContainer();
        Object base = gui.getContainer().base;
        if (!(base instanceof TileEntityMolecularAssembler)) return;

        TileEntityMolecularAssembler te = (TileEntityMolecularAssembler) base;
        FontRenderer fr = Minecraft.func_71410_x().field_71466_p;

        // Push a matrix so the scale doesn't leak, drop lighting, enable
        // alpha blending and start from a neutral colour.
        GlStateManager.func_179094_E();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        // Left column: input, output item, power.
        drawLine(fr, I18n.func_135052_a("gui.torvavio.input"), te.getCurrentInputName(),
                13, 62, COLOR_VALUE);
        // Rows are 10 GUI pixels apart, at y 62, 72 and 82. The left column starts at x 13 and the
        // right at x 89.
        drawLine(fr, I18n.func_135052_a("gui.torvavio.outputItem"), te.getCurrentOutputName(),
                13, 72, COLOR_VALUE);
        // The EU/t value shows one decimal, for example 32.0 EU/t.
        drawLine(fr, I18n.func_135052_a("gui.torvavio.output"),
                String.format("%.1f EU/t", te.getEutNow()), 13, 82, COLOR_VALUE);

        // Right column: progress, cost, time left.
        drawLine(fr, I18n.func_135052_a("gui.torvavio.progress"),
                String.format("%.1f%%", te.getProgressPercent()), 89, 62, COLOR_VALUE);
        // Cost is formatted with %d, so getRecipeCostEu must return an integral type, or
        // String.format throws at draw time.
        drawLine(fr, I18n.func_135052_a("gui.torvavio.costAA"),
                String.format("%d EU", te.getRecipeCostEu()), 89, 72, COLOR_VALUE);
        // Time left is drawn as the tile entity's string, in its own sky-blue colour.
        drawLine(fr, I18n.func_135052_a("gui.torvavio.timeLeft"), te.getTimeLeft(),
                89, 82, COLOR_TIME_VALUE);

        // Pops the matrix pushed before the first line. The colour is then reset so later drawing
        // starts from white.
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    /**
     * Translating before scaling keeps x and y in GUI pixels, while the text itself shrinks to 70
     * percent.
     */
    private void drawLine(FontRenderer fr, String label, String value, int x, int y, int valueColor) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0f);
        GlStateManager.func_179152_a(SCALE, SCALE, 1f);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        // The label is drawn at 0, 0 in scaled space. The returned int serves as its width, so the
        // value starts 2 scaled units, or 1.4 GUI pixels, after the label.
        int labelWidth = fr.func_78276_b(label, 0, 0, COLOR_LABEL);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        fr.func_78276_b(value, labelWidth + 2, 0, valueColor);
        // Undoes this line's translate and scale before the next line.
        GlStateManager.func_179121_F();
    }
}
