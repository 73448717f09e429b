/*
 * Draws a client-side HUD panel showing the charge of each worn armor piece. onRender takes a
 * per-frame snapshot of the four armor slots into Piece objects. It reads charge through
 * ElectricItem.manager, and status chips and a suit mode through IArmorHudInfo. It then calls
 * layout twice: once with a null Minecraft to measure the height used for positioning, and once to
 * draw. layout places the optional mode chip, one bar row per piece via drawRow, and wrapped
 * status chips via chip. All text goes through glyphs, which draws characters from the same sprite
 * sheet as the bars.
 */
package com.torvavio.client;

import com.torvavio.interfaces.HudStatus;
import com.torvavio.interfaces.IArmorHudInfo;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ArmorEnergyHud extends Gui {

    private static final ResourceLocation TEX =
            new ResourceLocation("torvavio", "textures/gui/armor_energy_hud.png");
    /**
     * The position of each character in this string fixes its column in the sprite sheet:
     * character n is read at u = n * 4. Characters not listed are not drawn.
     */
    private static final String GLYPHS = "0123456789/.%:-+ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // Armor slots in drawing order, top row to bottom row.
    private static final EntityEquipmentSlot[] ORDER = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
        EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    // Fixed panel footprint (GUI px), scaled about the panel's top-left anchor.
    private static final int W = 82, BAR_X = 21;
    /** GUI scale factor at which the panel is drawn at its native size; other
     *  GUI scales are compensated so the panel keeps the same device size. */
    private static final float REFERENCE_GUI_SCALE_FACTOR = 2.0f;
    private static final double LOW_THRESHOLD = 0.2;

    private static final int
            TXT = 0xE0E0E0, DIM = 0x8A8A8A, LOW = 0xFF7A55, FULL = 0xBFF3FF,
            LABEL = 0xBDBDBD,
            SHADOW = 0x1A1A1A, CHIP_BG = 0x99000000, CHIP_ON = 0xE8E8E8,
            CHIP_OFF = DIM, CHIP_WARN = 0xFF8A66, LAMP_ON = 0xFF5CCFE8,
            LAMP_OFF = 0xFF4A4A4A, LAMP_WARN = 0xFFE0522E;

    /**
     * EMPTY_SHADE darkens the icon of empty or non-electric pieces; PIP is the corner mark drawn
     * over the icon of a low piece.
     */
    private static final int EMPTY_SHADE = 0x9E000000, PIP = 0xFFE0522E;
    // texture rows of the bar fill
    private static final int V_CYAN = 40, V_CYAN_FULL = 46,   // cyan normal / cyan full
            V_WHITE = 52, V_WHITE_FULL = 58,   // white normal / white full
            V_WARN = 64;                       // red LOW (both modes)

    /**
     * Per-piece snapshot for one frame.
     */
    private static final class Piece {
        ItemStack stack = ItemStack.field_190927_a;
        /**
         * frac is cur / max clamped to 0..1, and it stays 0 unless the piece is electric.
         */
        double cur, max, frac;
        boolean electric;
        /**
         * Starts as an empty list, so layout can iterate chips for every piece without a null
         * check.
         */
        List<HudStatus> chips = Collections.emptyList();
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post e) {
        if (!IC2AConfig.armorHudEnabled) return;
        // Only the ALL pass is used, so the panel is drawn once per frame.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer pl = mc.field_71439_g;
        if (pl == null || mc.field_71474_y.field_74319_N) return;

        // Snapshot the four armor slots in fixed top-to-bottom order.
        Piece[] ps = new Piece[4];
        String mode = null;
        boolean any = false;
        for (int i = 0; i < 4; i++) {
            Piece p = ps[i] = new Piece();
            p.stack = pl.func_184582_a(ORDER[i]);
            if (p.stack.func_190926_b()) continue;
            if (p.stack.func_77973_b() instanceof IElectricItem) {
                p.max = ElectricItem.manager.getMaxCharge(p.stack);
                p.cur = ElectricItem.manager.getCharge(p.stack);
                // A piece counts as electric only when its max charge is positive, which also
                // keeps cur / max from dividing by zero. The clamp holds frac in 0..1 even if the
                // reported charge exceeds max.
                p.electric = p.max > 0;
                p.frac = p.electric ? Math.max(0, Math.min(1, p.cur / p.max)) : 0;
                any |= p.electric;
            }
            if (p.stack.func_77973_b() instanceof IArmorHudInfo) {
                IArmorHudInfo info = (IArmorHudInfo) p.stack.func_77973_b();
                List<HudStatus> c = info.getHudStatuses(p.stack, pl);
                // A null status list from the item is ignored, leaving the empty default.
                if (c != null) p.chips = c;
                // The mode comes from the first IArmorHudInfo piece in ORDER that returns a
                // non-null mode, so the head slot is asked first.
                if (mode == null) mode = info.getSuitMode(p.stack, pl);
            }
        }
        if (!any) return; // no electric armor piece worn -> draw nothing

        String position = IC2AConfig.armorHudPosition;
        ScaledResolution sr = e.getResolution();
        // Dividing by sr.func_78325_e() cancels the GUI scale. With armorHudScale 1.0, the scale
        // is 1.0 at factor 2 and 0.5 at factor 4.
        float scale = IC2AConfig.armorHudScale * (REFERENCE_GUI_SCALE_FACTOR / sr.func_78325_e());

        // The height must be known before drawing because the vertical position depends on it, and
        // it varies with the mode line, the row count and chip wrapping.
        int h = layout(null, ps, mode, 0, 0); // height only
        int scaledW = Math.round(W * scale), scaledH = Math.round(h * scale);
        // Right edge, vertically centred by default; also the fallback when
        // BESIDE_HOTBAR would not fit on screen.
        int x = sr.func_78326_a() - scaledW - 4;
        int y = (sr.func_78328_b() - scaledH) / 2;
        if ("TOP_LEFT".equals(position)) {
            x = 4;
            y = 4;
        } else if ("BESIDE_HOTBAR".equals(position)) {
            // right of the hotbar (half-width 91) with an 8px gap
            int hx = sr.func_78326_a() / 2 + 91 + 8;
            // For example, at a scaled width of 480 with scaledW 82, hx = 240 + 99 = 339, and 339
            // + 82 = 421 is within 478. The panel therefore sits beside the hotbar, 2px above the
            // bottom.
            if (hx + scaledW <= sr.func_78326_a() - 2) {
                x = hx;
                y = sr.func_78328_b() - scaledH - 2;
            }
        }

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179152_a(scale, scale, 1);
        // The drawing pass works at origin 0,0; the translate and scale set just before place and
        // size it.
        layout(mc, ps, mode, 0, 0);
        GlStateManager.func_179121_F();
        // Resets the tint so the last text or chip colour does not carry over.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /** Lays out (or, with m == null, measures) the panel; returns the total content
     *  height. */
    private int layout(Minecraft m, Piece[] ps, String mode, int x, int y) {
        int cy = y;
        // A null or empty mode adds no line. Otherwise the line is 12px tall, with the chip placed
        // after the MODE label plus a 3px gap.
        if (mode != null && !mode.isEmpty()) {
            String mu = mode.toUpperCase();
            int cx = x + BAR_X + tw("MODE") + 3;
            if (m != null) {
                glyphs(m, "MODE", x + BAR_X, cy + 1, LABEL, true);
                chip(m, cx, cy, mu, HudStatus.State.ON);
            }
            cy += 12;
        }
        for (int i = 0; i < 4; i++) {
            Piece p = ps[i];
            // electric is only ever set for a non-empty stack, so this skips exactly the empty
            // slots; a worn non-electric piece still gets a row.
            if (p.stack.func_190926_b() && !p.electric) continue;
            if (m != null) drawRow(m, p, x, cy);
            cy += 18;
            if (!p.chips.isEmpty()) {
                cy += 2;
                int cx = x + BAR_X;
                for (HudStatus s : p.chips) {
                    String l = s.label.toUpperCase();
                    int w = chipW(l);
                    // A chip that would cross x + W starts a new 9px chip line. The cx > x + BAR_X
                    // check keeps a chip wider than the 61px span from leaving an empty line
                    // before it; such a chip is drawn overflowing.
                    if (cx + w > x + W && cx > x + BAR_X) {
                        cx = x + BAR_X;
                        cy += 9;
                    }
                    if (m != null) chip(m, cx, cy, l, s.state);
                    cx += w + 2;
                }
                // Adds the 7px height of the last chip line, so two chip lines give 2 + 9 + 7 =
                // 18px.
                cy += 7;
            }
            cy += 4;
        }
        // Drops the spacing after the last row. For example, a mode line and two rows without
        // chips give cy = 12 + 2 * (18 + 4) = 56, so the method returns 52.
        return cy - 4 - y;
    }

    private void drawRow(Minecraft m, Piece p, int x, int y) {
        boolean whiteFill = IC2AConfig.armorHudWhiteFill;
        // The states are exclusive: empty (not electric or no charge), full, low (between them and
        // under LOW_THRESHOLD), or normal.
        boolean empty = !p.electric || p.frac <= 0;
        boolean full = p.electric && p.frac >= 1;
        boolean low = !empty && !full && p.frac < LOW_THRESHOLD;

        m.func_110434_K().func_110577_a(TEX);
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        func_73729_b(x + BAR_X, y + 1, 90, 32, 61, 6);         // inlay track
        if (!empty) {
            // px is the fill in units of 0..50, at least 1 so any charge shows. Every 5 units form
            // a 5px segment followed by a 1px gap. For example, frac 0.23 gives px 12 and w = 2 *
            // 6 + 2 = 14.
            int px = Math.max(1, (int) Math.round(p.frac * 50));
            int w = Math.floorDiv(px, 5) * 6 + (px % 5);       // 6px period / 5px segment
            // When px ends exactly on a segment, the trailing gap is dropped. A full bar is
            // therefore 60 - 1 = 59px, fitting inside the 61px track that starts one pixel further
            // left.
            if (px % 5 == 0) w -= 1;
            // cyan or white fill, except red when low
            int v = low ? V_WARN : full ? (whiteFill ? V_WHITE_FULL : V_CYAN_FULL) : (whiteFill ? V_WHITE : V_CYAN);
            func_73729_b(x + BAR_X + 1, y + 2, 90, v, w, 4);
        }

        RenderHelper.func_74520_c();            // item stacks use the inventory light set
        m.func_175599_af().func_180450_b(p.stack, x + 1, y + 1);
        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();         // overlay colours ignore depth

        // Drawn after the item so the shade lies over its icon.
        if (empty) func_73734_a(x + 1, y + 1, x + 17, y + 17, EMPTY_SHADE);
        if (low) func_73734_a(x + 15, y + 1, x + 17, y + 3, PIP);

        // Non-electric pieces show only the shaded icon, with no charge text.
        if (p.electric) {
            int tc = empty ? DIM : TXT;
            String left = fmt(p.cur) + "/" + fmt(p.max) + " EU";  // charge pinned left
            glyphs(m, left, x + BAR_X, y + 9, tc, true);
            // For example, cur 5000 of max 40000 gives frac 0.125 and the word LOW; frac 0.5 shows
            // 50%.
            String l = full ? "FULL" : empty ? "EMPTY" : low ? "LOW" : Math.round(p.frac * 100) + "%";
            // state word pinned to the panel's right edge
            int leftEnd = x + BAR_X + tw(left);
            // For example, "1.2K/10K EU" is 43px wide, so leftEnd = 64; "12%" starts at 82 - 11 =
            // 71, past 64 + 3, so it stays right-aligned.
            int rx = Math.max(x + W - tw(l), leftEnd + 3); // yields to the charge on overflow
            glyphs(m, l, rx, y + 9, low ? LOW : full ? FULL : tc, true);
        }
        GlStateManager.func_179126_j();
    }

    private void chip(Minecraft m, int x, int y, String l, HudStatus.State st) {
        boolean whiteFill = IC2AConfig.armorHudWhiteFill;
        GlStateManager.func_179097_i();
        // A chip is as wide as its label plus 8px: a 2px lamp at x + 2, then text from x + 6.
        func_73734_a(x, y, x + chipW(l), y + 7, CHIP_BG);
        // ON uses LAMP_ON, or full white when armorHudWhiteFill is set; WARN uses the warn colour;
        // any other state falls back to the OFF colours.
        int lamp = st == HudStatus.State.ON ? (whiteFill ? 0xFFFFFFFF : LAMP_ON) : st == HudStatus.State.WARN ? LAMP_WARN : LAMP_OFF;
        func_73734_a(x + 2, y + 1, x + 4, y + 6, lamp);
        int tc = st == HudStatus.State.ON ? CHIP_ON : st == HudStatus.State.WARN ? CHIP_WARN : CHIP_OFF;
        glyphs(m, l, x + 6, y + 1, tc, false);
        GlStateManager.func_179126_j();
    }

    private static int chipW(String l) { return tw(l) + 8; }
    /**
     * Leaves no spacing after the last glyph, so "ON" is 7px wide and its chip is 15px.
     */
    private static int tw(String s) { return s.length() * 4 - 1; } // 3px + 1px spacing per glyph

    /**
     * Draws text from the sprite-sheet glyphs, optionally over a 1px drop
     * shadow (SHADOW).
     */
    private void glyphs(Minecraft mc, String s, int x, int y, int rgb, boolean shadow) {
        mc.func_110434_K().func_110577_a(TEX);
        GlStateManager.func_179147_l();
        // The shadow pass goes first, one pixel down and right, so the coloured pass lands on top
        // of it.
        if (shadow) glyphPass(s, x + 1, y + 1, SHADOW);
        glyphPass(s, x, y, rgb);
        GlStateManager.func_179131_c(1, 1, 1, 1); // reset tint
    }

    private void glyphPass(String s, int x, int y, int rgb) {
        // Alpha is fixed at 1, so only the low 24 bits of rgb set the tint.
        GlStateManager.func_179131_c(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f, 1f);
        for (int i = 0; i < s.length(); i++) {
            int idx = GLYPHS.indexOf(s.charAt(i));
            // Characters missing from GLYPHS draw nothing but still advance 4px, which is why
            // labels are upper-cased first.
            if (idx >= 0) func_73729_b(x + i * 4, y, idx * 4, 130, 3, 5);
        }
    }

    /** Compact charge format with SI suffix: 1.2K 12K 1.2M. */
    private static String fmt(double n) {
        // Values under 10 of a unit keep one decimal, and larger ones round to whole units. For
        // example, 1500 gives 1.5K, 12345 gives 12K, 2500000 gives 2.5M, and 950 gives 950.
        if (n >= 1_000_000) {
            double v = n / 1_000_000;
            return (v < 10 ? String.format(Locale.ROOT, "%.1f", v) : String.valueOf(Math.round(v))) + "M";
        }
        if (n >= 1000) {
            double v = n / 1000;
            return (v < 10 ? String.format(Locale.ROOT, "%.1f", v) : String.valueOf(Math.round(v))) + "K";
        }
        return String.valueOf(Math.round(n));
    }
}
