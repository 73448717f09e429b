/*
 * Draws the digital miner's ore tally as a scrollable single-column list, with a scrollbar and a
 * scan progress bar, over its main GUI, but only while the tile entity reports the results view.
 * Tally entries live in slots 1 to 128 on the tile entity, and the list shows five rows starting
 * at scrollRow. scrollRow is kept on this handler rather than on the tile. Wheel input clamps
 * scrollRow against the occupied rows, and drawing clamps it again in case the tally shrank
 * between events.
 */
package com.torvavio.client.gui;

import com.torvavio.tilentity.TileEntityDigitalMiner;

import ic2.core.GuiIC2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;

/**
 * Draws the digital miner's per-ore tally and scan progress into its main GUI
 * while the results view is active. The tally scrolls with the mouse wheel.
 */
@SideOnly(Side.CLIENT)
public class DigitalMinerTallyOverlay {

    /** Tally area inside the recess (GUI-local pixels). */
    private static final int TALLY_LEFT = 8, TALLY_TOP = 17, TALLY_COL_WIDTH = 160,
            TALLY_ROW_HEIGHT = 18, TALLY_COLS = 1, VISIBLE_ROWS = 5, VISIBLE_SLOTS = TALLY_COLS * VISIBLE_ROWS;

    /** Pale blue for ore names. */
    private static final int COLOR_TEXT = 0xFFD6EFFF;

    /** Scrollbar at the tally's right edge (translucent dark track, gray thumb). */
    private static final int SCROLLBAR_X = TALLY_LEFT + TALLY_COLS * TALLY_COL_WIDTH + 2, SCROLLBAR_WIDTH = 3;
    /**
     * The scrollbar sits at x 170, two pixels right of the 160-wide column, and is 3 pixels wide.
     */
    private static final int SCROLLBAR_TRACK_COLOR = 0x40000000;
    private static final int SCROLLBAR_THUMB_COLOR = 0xFFAFAFAF;

    /** Scan progress bar, drawn over the recess bottom strip. */
    private static final int PROGRESS_X = 8, PROGRESS_Y = 113, PROGRESS_W = 160, PROGRESS_H = 6;
    private static final int PROGRESS_COLOR = 0xFFFFD500;

    /** Tally scroll offset, in whole rows of {@link #TALLY_COLS} entries. */
    private int scrollRow = 0;

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        TileEntityDigitalMiner te = minerOf(event.getGuiContainer());
        if (te == null) return;
        if (te.isViewingResults()) {
            drawTally(te);
            drawScanProgress(te);
        }
    }

    @SubscribeEvent
    public void onMouseInput(GuiScreenEvent.MouseInputEvent.Pre event) {
        TileEntityDigitalMiner te = minerOf(event.getGui());
        if (te == null || !te.isViewingResults()) return;
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) return;
        // Scrolling stops when the last occupied row reaches the bottom of the five visible rows.
        // With slot 12 as the highest filled slot, maxScrollRow is 7.
        int maxScrollRow = Math.max(0, totalRows(te) - VISIBLE_ROWS);
        // A positive wheel delta moves up one row and a negative one moves down. The clamp keeps
        // scrollRow within 0 to maxScrollRow.
        scrollRow = MathHelper.func_76125_a(scrollRow - Integer.signum(wheel), 0, maxScrollRow);
    }

    /** Highest occupied slot (1-based), or 0 when the tally is empty. */
    private int highestFilledSlot(TileEntityDigitalMiner te) {
        // Scans downward, so the first hit is the highest slot with both a non-empty item and a
        // positive count. Empty gaps below it still count as rows.
        for (int slot = TileEntityDigitalMiner.TALLY_SLOTS; slot >= 1; slot--) {
            if (!te.getTallyItem(slot).func_190926_b() && te.getTallyCount(slot) > 0) return slot;
        }
        return 0;
    }

    /** Rows needed to show every occupied slot — trailing empty slots never add a row, so an empty tally scrolls to nothing. */
    private int totalRows(TileEntityDigitalMiner te) {
        // Ceiling division by TALLY_COLS. With one column this equals the highest filled slot.
        return (highestFilledSlot(te) + TALLY_COLS - 1) / TALLY_COLS;
    }

    private void drawTally(TileEntityDigitalMiner te) {
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer fr = mc.field_71466_p;
        int totalRows = totalRows(te);
        int maxScrollRow = Math.max(0, totalRows - VISIBLE_ROWS);
        if (scrollRow > maxScrollRow) scrollRow = maxScrollRow; // content shrank
        boolean any = false;
        for (int visSlot = 0; visSlot < VISIBLE_SLOTS; visSlot++) {
            int slot = scrollRow * TALLY_COLS + visSlot + 1; // slots are 1-based, row-major
            if (slot > TileEntityDigitalMiner.TALLY_SLOTS) break;
            ItemStack item = te.getTallyItem(slot);
            int count = te.getTallyCount(slot);
            // Empty or zero-count slots inside the visible window leave their row blank rather
            // than pulling later entries up.
            if (item.func_190926_b() || count <= 0) continue;
            any = true;
            int col = visSlot % TALLY_COLS, row = visSlot / TALLY_COLS;
            int cellX = TALLY_LEFT + col * TALLY_COL_WIDTH;
            int cellY = TALLY_TOP + row * TALLY_ROW_HEIGHT;
            // 16px item icon.
            RenderHelper.func_74520_c();
            // Icon at offset 2, 1 within the cell, between the RenderHelper calls on either side.
            mc.func_175599_af().func_180450_b(item, cellX + 2, cellY + 1);
            RenderHelper.func_74518_a();
            // The text starts 20 pixels into the cell, clear of the 16-pixel icon.
            fr.func_78276_b(item.func_82833_r() + " x" + count, cellX + 20, cellY + 5, COLOR_TEXT);
        }
        // The placeholder appears only when no slot holds an ore. A window of blank rows in a
        // non-empty tally shows nothing.
        if (!any && totalRows == 0) {
            fr.func_78276_b("No ores found", TALLY_LEFT + 4, TALLY_TOP + 4, COLOR_TEXT);
        }
        // Resets the colour to white so drawing after the tally starts from white.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        if (totalRows > VISIBLE_ROWS) drawScrollbar(totalRows, maxScrollRow);
    }

    /** Thin track + thumb at the tally's right edge; thumb length ∝ visible fraction. */
    private void drawScrollbar(int totalRows, int maxScrollRow) {
        int trackTop = TALLY_TOP, trackHeight = VISIBLE_ROWS * TALLY_ROW_HEIGHT;
        Gui.func_73734_a(SCROLLBAR_X, trackTop, SCROLLBAR_X + SCROLLBAR_WIDTH, trackTop + trackHeight,
                SCROLLBAR_TRACK_COLOR);
        // Thumb length is the visible share of the track, with a minimum of 8 pixels. With 12
        // rows, 90 * 5 / 12 = 37.
        int thumbHeight = Math.max(8, trackHeight * VISIBLE_ROWS / totalRows);
        // At scrollRow 7 of 7 the thumb ends flush: 17 + (90 - 37) * 7 / 7 = 70, and 70 + 37 =
        // 107, the track bottom. The zero check guards the division.
        int thumbY = trackTop + (maxScrollRow == 0 ? 0 : (trackHeight - thumbHeight) * scrollRow / maxScrollRow);
        Gui.func_73734_a(SCROLLBAR_X, thumbY, SCROLLBAR_X + SCROLLBAR_WIDTH, thumbY + thumbHeight, SCROLLBAR_THUMB_COLOR);
    }

    private void drawScanProgress(TileEntityDigitalMiner te) {
        float frac = te.getScanProgressFraction();
        // A fraction of 0.5 gives 80 of the 160 pixels. At zero nothing is drawn.
        int width = Math.round(PROGRESS_W * frac);
        if (width <= 0) return;
        Gui.func_73734_a(PROGRESS_X, PROGRESS_Y, PROGRESS_X + width, PROGRESS_Y + PROGRESS_H, PROGRESS_COLOR);
    }

    /**
     * Returns the miner behind an IC2 GUI's container, or null for any other screen or owner.
     */
    private static TileEntityDigitalMiner minerOf(GuiScreen screen) {
        if (!(screen instanceof GuiIC2)) return null;
        Object base = ((GuiIC2<?>) screen).getContainer().base;
        return base instanceof TileEntityDigitalMiner ? (TileEntityDigitalMiner) base : null;
    }
}
