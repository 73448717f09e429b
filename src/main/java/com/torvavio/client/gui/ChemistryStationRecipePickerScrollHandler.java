/*
 * Adds mouse-wheel paging and a position scrollbar to an IC2 GUI whose container belongs to a
 * chemistry station that is picking a recipe. Both event handlers first find the station through
 * stationOf and do nothing for any other screen or any station not picking. Wheel input only sends
 * an event id to the tile entity. The thumb position is read back from the station's own scroll
 * offset, so the client never changes the offset itself.
 */
package com.torvavio.client.gui;

import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.tilentity.TileEntityChemistryStation;

import ic2.api.network.NetworkHelper;
import ic2.core.GuiIC2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * While the {@link TileEntityChemistryStation} recipe picker is open, the
 * mouse wheel steps the viewed page, and a thin scrollbar draws at the
 * grid's right edge using the creative inventory scroller sprite. Scrolling
 * is sent to the server as a client tile entity event.
 */
@SideOnly(Side.CLIENT)
public class ChemistryStationRecipePickerScrollHandler {

    /**
     * Vanilla texture sheet for the grip, which drawThumbSprite binds on every call.
     */
    private static final ResourceLocation CREATIVE_TABS_TEXTURE =
            new ResourceLocation("textures/gui/container/creative_inventory/tabs.png");
    /** The scroller grip within the creative tabs sheet. */
    private static final int THUMB_SPRITE_U = 232, THUMB_SPRITE_V = 0, THUMB_WIDTH = 12, THUMB_HEIGHT = 15;

    /** Scrollbar track position and height (GUI-local pixels). */
    private static final int TRACK_X = 154, TRACK_TOP = 24, TRACK_HEIGHT = 72;
    /** Light gray backdrop the thumb rides on. */
    private static final int TRACK_BACKDROP_COLOR = 0xFFC6C6C6;

    @SubscribeEvent
    public void onMouseInput(GuiScreenEvent.MouseInputEvent.Pre event) {
        TileEntityChemistryStation te = stationOf(event.getGui());
        if (te == null || !te.isPickingRecipe()) {
            return;
        }
        // This is the wheel delta of the current mouse event. Only its sign is used, so each event
        // moves the picker by one step, and zero means a click or move rather than a scroll.
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) {
            return;
        }
        // Tile entity event 4 scrolls the picker up, 5 scrolls it down.
        int eventId = wheel > 0 ? 4 : 5;
        // Only the event id goes out. The offset is not changed here, and the next draw reads
        // whatever offset the station reports.
        NetworkHelper.initiateClientTileEntityEvent(te, eventId);
    }

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        TileEntityChemistryStation te = stationOf(event.getGuiContainer());
        if (te == null || !te.isPickingRecipe()) {
            return;
        }
        int total = ChemistryStationRecipesHandler.getRecipeCount();
        int perPage = TileEntityChemistryStation.getRecipePickerRecipesPerPage();
        if (total <= perPage) {
            return; // single page — nothing to scroll, no scrollbar
        }
        int maxOffset = total - perPage;
        // Clamping keeps the thumb inside the track if the reported offset is past the last page
        // start, for example after the recipe count drops.
        int offset = Math.min(te.getRecipePickerScrollOffset(), maxOffset);
        // Backdrop the thumb rides on.
        Gui.func_73734_a(TRACK_X, TRACK_TOP, TRACK_X + THUMB_WIDTH, TRACK_TOP + TRACK_HEIGHT,
                TRACK_BACKDROP_COLOR);
        // Maps offsets 0 to maxOffset onto the 57 free pixels of the track. With 20 recipes and 8
        // per page, maxOffset is 12, and offset 6 gives 24 + 57 * 6 / 12 = 24 + 28 = 52 after
        // integer division. maxOffset is at least 1 here because single-page lists returned early.
        int thumbY = TRACK_TOP + (TRACK_HEIGHT - THUMB_HEIGHT) * offset / maxOffset;
        drawThumbSprite(TRACK_X, thumbY);
    }

    /** Draws the creative-style scroller grip at (x, y) from the 256² sheet. */
    private void drawThumbSprite(int x, int y) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(CREATIVE_TABS_TEXTURE);
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // One sheet pixel in texture coordinates for the 256-wide sheet, so the grip's U range
        // runs from 232/256 to 244/256.
        final float px = 1F / 256F;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buf = tessellator.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // Corners go bottom-left, bottom-right, top-right, top-left, each with the matching sprite
        // coordinates, so the grip draws upright at 12 by 15 pixels.
        buf.func_181662_b(x, y + THUMB_HEIGHT, 0).func_187315_a(THUMB_SPRITE_U * px, THUMB_SPRITE_V + THUMB_HEIGHT * px).func_181675_d();
        buf.func_181662_b(x + THUMB_WIDTH, y + THUMB_HEIGHT, 0).func_187315_a((THUMB_SPRITE_U + THUMB_WIDTH) * px, THUMB_SPRITE_V + THUMB_HEIGHT * px).func_181675_d();
        buf.func_181662_b(x + THUMB_WIDTH, y, 0).func_187315_a((THUMB_SPRITE_U + THUMB_WIDTH) * px, THUMB_SPRITE_V).func_181675_d();
        buf.func_181662_b(x, y, 0).func_187315_a(THUMB_SPRITE_U * px, THUMB_SPRITE_V).func_181675_d();
        tessellator.func_78381_a();
    }

    /**
     * Returns the station behind an IC2 GUI's container, or null for any other screen or container
     * owner, which lets both handlers return early.
     */
    private static TileEntityChemistryStation stationOf(GuiScreen screen) {
        if (!(screen instanceof GuiIC2)) {
            return null;
        }
        Object base = ((GuiIC2<?>) screen).getContainer().base;
        return base instanceof TileEntityChemistryStation ? (TileEntityChemistryStation) base : null;
    }
}
