/*
 * Draws a compact energy panel for each electric tool the player holds, placed left of the bottom
 * centre of the screen. onRender gathers up to two Tool records through addTool, then runs layout
 * twice: first with a null Minecraft only to measure the total height, then inside a translated
 * and scaled frame to draw. layout places each tool's bar row through drawRow and wraps its status
 * chips through chip. Measuring and drawing both size text with chipW and tw, so the two passes
 * always agree. All text comes from the bitmap glyph row in the shared HUD texture, not from the
 * font renderer.
 */
package com.torvavio.client;

import com.torvavio.interfaces.HudStatus;
import com.torvavio.interfaces.IToolHudInfo;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Universal HUD for every IElectricItem tool held in either hand. */
@SideOnly(Side.CLIENT)
public class ToolEnergyHud extends Gui {

    private static final ResourceLocation TEX =
            new ResourceLocation("torvavio", "textures/gui/armor_energy_hud.png");
    /** Glyph order in the sprite row at v=130 of armor_energy_hud.png. */
    private static final String GLYPHS = "0123456789/.%:-+ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * W is the panel width in unscaled pixels: chip rows wrap at it and the status word aligns to
     * it. BAR_X is where the bar, readout and chips begin, leaving room for the 16 px item icon at
     * the left.
     */
    private static final int W = 82, BAR_X = 21;
    private static final float REFERENCE_GUI_SCALE_FACTOR = 2f;
    /**
     * A fraction counts as low only when it is strictly between 0 and this value, so empty and
     * full tools are never low.
     */
    private static final double LOW_THRESHOLD = 0.20;

    // palette
    private static final int TXT             = 0xE0E0E0; // 14737632 bright label
    private static final int DIM             = 0x8A8A8A; // 9079434 dim label
    private static final int LOW             = 0xFF7A55;
    private static final int FULL            = 0xBFF3FF;
    private static final int SHADOW          = 0x1A1A1A;
    private static final int CHIP_BG         = 0x99000000;
    // chip text when ON -- must stay readable on CHIP_BG.
    private static final int CHIP_ON         = 0xE8E8E8;
    private static final int CHIP_OFF        = 0x8A8A8A;
    private static final int CHIP_WARN       = 0xFF8A66;
    private static final int LAMP_ON         = 0xFF5CCFE8;
    private static final int LAMP_OFF        = 0xFF4A4A4A;
    private static final int LAMP_WARN       = 0xFFE0522E;
    private static final int EMPTY_SHADE     = 0x9E000000;
    private static final int PIP             = 0xFFE0522E;

    // Bar fill sprite v offsets in armor_energy_hud.png (u=90).
    // The fill normally uses the cyan family (V_CYAN/V_CYAN_FULL).
    // When the white-fill toggle is on it swaps to the white family instead (V_WHITE/V_WHITE_FULL).
    private static final int V_CYAN = 40, V_CYAN_FULL = 46;
    private static final int V_WHITE = 52, V_WHITE_FULL = 58;
    private static final int V_WARN = 64;

    /** A tool + its chip list. */
    private static final class Tool {
        /**
         * frac is cur / max clamped to 0..1. chips starts empty rather than null, so layout can
         * test it directly.
         */
        ItemStack stack; double cur, max, frac; List<HudStatus> chips = new ArrayList<>();
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post e) {
        if (!IC2AConfig.toolHudEnabled) return;
        // Drawing only on the ALL pass means the panel is drawn once per frame, not once per
        // overlay element.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer pl = mc.field_71439_g;
        if (pl == null || mc.field_71474_y.field_74319_N || pl.func_175149_v()) return;
        if (mc.field_71462_r instanceof GuiChat) return;

        List<Tool> tools = new ArrayList<>();
        addTool(tools, pl.func_184614_ca(), pl);
        addTool(tools, pl.func_184592_cb(), pl);
        // With no qualifying tool in either hand, nothing is drawn.
        if (tools.isEmpty()) return;

        ScaledResolution sr = e.getResolution();
        // Keeps the on-screen size equal to what the config scale gives at factor 2. Example:
        // config 1.0 at factor 4 gives 1.0 * 2 / 4 = 0.5.
        float scale = IC2AConfig.armorHudScale * (REFERENCE_GUI_SCALE_FACTOR / sr.func_78325_e());
        // Measure-only pass with mc == null. The height is needed before drawing because the panel
        // is anchored to the bottom edge.
        int h = layout(null, tools, 0, 0);
        int scaledW = Math.round(W * scale);
        int scaledH = Math.round(h * scale);
        // The right edge of the scaled panel sits a fixed distance left of the screen centre, so a
        // wider panel grows leftward.
        int x = sr.func_78326_a() / 2 - 91 - 8 - scaledW;
        // Shift left to clear the offhand slot when right-handed.
        if (!pl.func_184592_cb().func_190926_b() && pl.func_184591_cq() == EnumHandSide.RIGHT)
            x -= Math.round(29f * scale);
        // Keeps the panel at least 2 px from the left edge on narrow screens, even if it then
        // overlaps what lies to its right.
        if (x < 2) x = 2;
        int y = sr.func_78328_b() - scaledH - 2;

        // Translating and then scaling lets layout draw at local 0,0 in unscaled units, with every
        // offset inside it multiplied by scale.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0f);
        GlStateManager.func_179152_a(scale, scale, 1f);
        layout(mc, tools, 0, 0);
        GlStateManager.func_179121_F();
        // Resets the tint to opaque white so later overlay drawing is not colored by the last
        // glyph pass.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    private static void addTool(List<Tool> out, ItemStack s, EntityPlayer pl) {
        if (s.func_190926_b() || !(s.func_77973_b() instanceof IElectricItem)) return;
        double max = ElectricItem.manager.getMaxCharge(s);
        // A capacity of zero or less is skipped, which also keeps the cur / max division below
        // from dividing by zero.
        if (max <= 0) return;
        Tool t = new Tool();
        t.stack = s; t.max = max; t.cur = ElectricItem.manager.getCharge(s);
        // Clamped so readings above max or below zero still give a bar between empty and full.
        t.frac = Math.max(0, Math.min(1, t.cur / max));
        // items implementing IToolHudInfo contribute their own statuses.
        if (s.func_77973_b() instanceof IToolHudInfo) {
            IToolHudInfo info = (IToolHudInfo) s.func_77973_b();
            List<HudStatus> c = info.getHudStatuses(s, pl);
            if (c != null) t.chips.addAll(c);
            // Generic "uses left" chip: how many more actions the current charge buys; a draw <= 0 suppresses it.
            double per = info.getEnergyPerUse(s, pl);
            // Example: cur 9500 at 1000 per use gives floor(9.5) = 9, followed by the item's own
            // label. This chip is appended after the item's statuses, so it is always last.
            if (per > 0) t.chips.add(HudStatus.info((long) Math.floor(t.cur / per) + " " + info.getUseLabel(s, pl)));
        }
        out.add(t);
    }

    /** Lays tools out; when mc != null also draws. Returns total height. */
    private int layout(Minecraft mc, List<Tool> tools, int x, int y) {
        int cy = y;
        // Each tool takes an 18 px row. Chips follow after a 2 px gap, in rows on a 9 px pitch,
        // each 7 px tall, and 4 px separate tools. Example: one tool with one chip row is 18 + 2 +
        // 7 = 27 px; one without chips is 18.
        for (Tool t : tools) {
            if (mc != null) drawRow(mc, t, x, cy);
            cy += 18;
            if (!t.chips.isEmpty()) {
                cy += 2;                                         // breathing gap below bar
                int cx = x + BAR_X;
                for (HudStatus s : t.chips) {
                    String l = s.label.toUpperCase();
                    int w = chipW(l, s.state);
                    // Starts a new chip row when this chip would pass the right edge, but never
                    // for the first chip in a row. An over-wide chip therefore sits alone and
                    // overflows, rather than leaving an empty row above it.
                    if (cx + w > x + W && cx > x + BAR_X) { cx = x + BAR_X; cy += 9; }
                    if (mc != null) chip(mc, cx, cy, l, s.state);
                    cx += w + 2;
                }
                // Adds the 7 px height of the last chip row, because the 9 px steps only counted
                // the rows before it.
                cy += 7;
            }
            cy += 4;                                             // breathing gap between tools
        }
        // The 4 px gap after the last tool is removed from the returned height.
        return cy - 4 - y;
    }

    private void drawRow(Minecraft mc, Tool t, int x, int y) {
        boolean whiteFill = IC2AConfig.armorHudWhiteFill;
        // Each row gets at most one of these states.
        boolean empty = t.frac <= 0, full = t.frac >= 1, low = !empty && !full && t.frac < LOW_THRESHOLD;

        mc.func_110434_K().func_110577_a(TEX);
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1, 1, 1, 1);

        // bar trough (u=90 v=32, 61x6, drawn at y+1)
        func_73729_b(x + BAR_X, y + 1, 90, 32, 61, 6);

        // fill -- red warn when low, otherwise the cyan family (or white family with the white-fill toggle),
        // using the full variant when full. Segments of 5 px with a 1 px gap; the last gap is dropped.
        if (!empty) {
            // Maps frac onto 50 fill pixels, at least 1 so a tiny charge stays visible.
            int px = Math.max(1, (int) Math.round(t.frac * 50));
            // Every 5 fill pixels take 6 px on screen. Example: frac 0.5 gives px 25 and w = 30 -
            // 1 = 29. frac 0.37 gives px 19 and w = 18 + 4 = 22. Full gives px 50 and w = 59,
            // which fits inside the 61 px trough with its 1 px inset.
            int w = px / 5 * 6 + px % 5; if (px % 5 == 0) w--;
            // The warn sprite takes priority. Otherwise full selects the full variant of the cyan
            // or white family.
            int v = low ? V_WARN
                    : full ? (whiteFill ? V_WHITE_FULL : V_CYAN_FULL)
                    : (whiteFill ? V_WHITE : V_CYAN);
            func_73729_b(x + BAR_X + 1, y + 2, 90, v, w, 4);
        }

        // item icon
        RenderHelper.func_74520_c();
        mc.func_175599_af().func_180450_b(t.stack, x + 1, y + 1);
        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();

        // dim the item when empty
        if (empty) func_73734_a(x + 1, y + 1, x + 17, y + 17, EMPTY_SHADE);

        // low-charge pip in the slot corner
        if (low) func_73734_a(x + 15, y + 1, x + 17, y + 3, PIP);

        // label -- left side carries the charge readout, right side the status; LOW in warn color, FULL in FULL color.
        int tc = empty ? DIM : TXT;
        String left = fmt(t.cur) + "/" + fmt(t.max) + " EU";
        glyphs(mc, left, x + BAR_X, y + 9, tc, true);
        // Percent is rounded, so frac 0.456 shows 46%.
        String l = full ? "FULL" : empty ? "EMPTY" : low ? "LOW" : Math.round(t.frac * 100) + "%";
        int leftEnd = x + BAR_X + tw(left);
        // The status word is right-aligned to W, but kept at least 3 px after the readout. A long
        // readout pushes it right, past W, instead of overlapping it.
        int rx = Math.max(x + W - tw(l), leftEnd + 3);
        glyphs(mc, l, rx, y + 9, low ? LOW : full ? FULL : tc, true);
        GlStateManager.func_179126_j();
    }

    private void chip(Minecraft mc, int x, int y, String l, HudStatus.State st) {
        // The ON lamp turns white with the white-fill toggle.
        boolean whiteFill = IC2AConfig.armorHudWhiteFill;
        GlStateManager.func_179097_i();
        // The background width comes from chipW, the same value layout used to advance cx, so
        // drawn chips match the measured spacing.
        func_73734_a(x, y, x + chipW(l, st), y + 7, CHIP_BG);
        if (st == HudStatus.State.INFO) {
            // informational readout -- a label, not a toggle
            glyphs(mc, l, x + 2, y + 1, DIM, false);
        } else {
            // lamp swatch -- a solid square colored by state
            int lamp = st == HudStatus.State.ON ? (whiteFill ? 0xFFFFFFFF : LAMP_ON) : st == HudStatus.State.WARN ? LAMP_WARN : LAMP_OFF;
            // A 2x5 px swatch; the label starts at x + 6, leaving a 2 px gap after it.
            func_73734_a(x + 2, y + 1, x + 4, y + 6, lamp);
            int tc = st == HudStatus.State.ON ? CHIP_ON : st == HudStatus.State.WARN ? CHIP_WARN : CHIP_OFF;
            glyphs(mc, l, x + 6, y + 1, tc, false);
        }
        GlStateManager.func_179126_j();
    }

    /** Chip width, shared with layout(). INFO chips have no lamp swatch. */
    private static int chipW(String l, HudStatus.State st) {
        // The 4 px covers 2 px padding on each side, and lamp chips add 4 px for the swatch and
        // its gap. Example: a 6-character INFO label is 23 + 4 = 27 px.
        return st == HudStatus.State.INFO ? tw(l) + 4 : tw(l) + 8;
    }

    /**
     * Each glyph advances 4 px, a 3 px sprite plus a 1 px gap, and the trailing gap is not
     * counted. "FULL" is therefore 15 px, and an empty string gives -1.
     */
    private static int tw(String s) { return s.length() * 4 - 1; }

    /** Draws bitmap glyph sprites, optionally with a 1 px drop shadow. */
    private void glyphs(Minecraft mc, String s, int x, int y, int rgb, boolean shadow) {
        mc.func_110434_K().func_110577_a(TEX);
        GlStateManager.func_179147_l();
        // The shadow goes first so the colored pass lands on top of it.
        if (shadow) glyphPass(s, x + 1, y + 1, SHADOW);
        glyphPass(s, x, y, rgb);
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /** One tinted pass over the glyph run. Sprite row at v=130: u = index*4, 3x5 each. */
    private void glyphPass(String s, int x, int y, int rgb) {
        // The alpha bits of rgb are ignored; every pass is drawn fully opaque.
        GlStateManager.func_179131_c(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
        for (int i = 0; i < s.length(); i++) {
            // Characters missing from GLYPHS, including the space and lowercase letters, draw
            // nothing but still use their 4 px slot. This is how the space before EU becomes a
            // gap.
            int idx = GLYPHS.indexOf(s.charAt(i));
            if (idx >= 0) func_73729_b(x + i * 4, y, idx * 4, 130, 3, 5);
        }
    }

    /** Compact readout with K/M suffixes. */
    private static String fmt(double n) {
        // Scaled values below 10 keep one decimal and larger ones are rounded: 2,500,000 gives
        // 2.5M, 25,000 gives 25K and 999 stays 999.
        if (n >= 1_000_000) { double v = n / 1_000_000.0; return (v < 10 ? String.format(Locale.ROOT, "%.1f", v) : String.valueOf(Math.round(v))) + "M"; }
        if (n >= 1_000) { double v = n / 1000.0; return (v < 10 ? String.format(Locale.ROOT, "%.1f", v) : String.valueOf(Math.round(v))) + "K"; }
        return String.valueOf(Math.round(n));
    }
}
