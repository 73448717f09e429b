/*
 * Lets the mouse wheel scroll the Advanced Assembler's recipe picker and draws a thumb on a track
 * showing the current position. The wheel handler only sends a tile-entity event. The offset the
 * thumb shows is read from the tile entity each frame rather than kept here. Both handlers do
 * nothing unless the open screen belongs to an assembler whose picker is open.
 */
package com.torvavio.client.gui;

import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.tilentity.TileEntityAdvancedAssembler;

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

/** Scrolls the recipe picker on wheel input and draws its scroll bar with the thumb sprite from the creative-tabs texture. */
@SideOnly(Side.CLIENT)
public class AdvancedAssemblerRecipePickerScrollHandler {

    private static final ResourceLocation CREATIVE_TABS_TEXTURE =
        new ResourceLocation("textures/gui/container/creative_inventory/tabs.png");
    private static final int THUMB_SPRITE_U = 232;
    private static final int THUMB_SPRITE_V = 0;
    private static final int THUMB_WIDTH    = 12;
    private static final int THUMB_HEIGHT   = 15;
    private static final int TRACK_X        = 154;
    private static final int TRACK_TOP      = 24;
    private static final int TRACK_HEIGHT   = 72;    // from y=24 to y=96
    /** Opaque light grey behind the scroll track. */
    private static final int TRACK_BACKDROP_COLOR = 0xFFC6C6C6;

    @SubscribeEvent
    public void onMouseInput(GuiScreenEvent.MouseInputEvent.Pre event) {
        TileEntityAdvancedAssembler te = assemblerOf(event.getGui());
        if (te == null || !te.isPickingRecipe()) return;

        int wheel = Mouse.getEventDWheel();
        // Only the sign of the delta matters, so any nonzero delta sends exactly one event with
        // one of the two ids.
        if (wheel == 0) return;

        // wheel up -> event 4, wheel down -> event 5
        int eventId = wheel > 0 ? 4 : 5;
        // Nothing is changed locally; the scroll position is read back from the tile entity when
        // drawing.
        NetworkHelper.initiateClientTileEntityEvent(te, eventId);
    }

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        TileEntityAdvancedAssembler te = assemblerOf(event.getGuiContainer());
        if (te == null || !te.isPickingRecipe()) return;

        int total = AdvancedAssemblerRecipesHandler.getRecipeCount();
        int visible = TileEntityAdvancedAssembler.getRecipePickerRecipesPerPage();
        // This also guarantees maxOffset is at least 1 for the division below.
        if (total <= visible) return;                          // no scroll possible

        int maxOffset = total - visible;
        // The clamp keeps the thumb inside the track if the stored offset is larger than the
        // current recipe count allows.
        int offset = Math.min(te.getRecipePickerScrollOffset(), maxOffset);

        // Backdrop fill first, so the thumb sprite draws over it.
        Gui.func_73734_a(TRACK_X, TRACK_TOP, TRACK_X + THUMB_WIDTH, TRACK_TOP + TRACK_HEIGHT, TRACK_BACKDROP_COLOR);

        // The thumb travels 72 - 15 = 57 px. With 20 recipes and 8 per page, maxOffset is 12.
        // Offset 6 gives 24 + 57 * 6 / 12 = 24 + 28 = 52, and offset 12 gives 81, putting the
        // thumb's bottom at 96, the end of the track.
        int thumbY = TRACK_TOP + (TRACK_HEIGHT - THUMB_HEIGHT) * offset / maxOffset;
        drawThumbSprite(TRACK_X, thumbY);
    }

    private void drawThumbSprite(int x, int y) {
        // The texture is bound before the vertices are built so the quad samples the tabs sheet.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(CREATIVE_TABS_TEXTURE);
        GlStateManager.func_179098_w();
        // Opaque white leaves the sprite untinted.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // Vanilla creative-tabs.png is 256x256; convert pixel coords to normalized UV.
        final float UV_PER_PX = 1.0f / 256.0f;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buf = tessellator.func_178180_c();
        // Each vertex takes a position and a texture coordinate. They are wound bottom-left,
        // bottom-right, top-right, top-left, mapping the 12x15 region at u = 232, v = 0 onto the
        // thumb rectangle.
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        buf.func_181662_b(x, y + THUMB_HEIGHT, 0).func_187315_a((THUMB_SPRITE_U) * UV_PER_PX, (THUMB_SPRITE_V + THUMB_HEIGHT) * UV_PER_PX).func_181675_d();
        buf.func_181662_b(x + THUMB_WIDTH, y + THUMB_HEIGHT, 0).func_187315_a((THUMB_SPRITE_U + THUMB_WIDTH) * UV_PER_PX, (THUMB_SPRITE_V + THUMB_HEIGHT) * UV_PER_PX).func_181675_d();
        buf.func_181662_b(x + THUMB_WIDTH, y, 0).func_187315_a((THUMB_SPRITE_U + THUMB_WIDTH) * UV_PER_PX, THUMB_SPRITE_V * UV_PER_PX).func_181675_d();
        buf.func_181662_b(x, y, 0).func_187315_a(THUMB_SPRITE_U * UV_PER_PX, THUMB_SPRITE_V * UV_PER_PX).func_181675_d();
        tessellator.func_78381_a();
    }

    private static TileEntityAdvancedAssembler assemblerOf(GuiScreen screen) {
        // Returns null for any other screen, so both handlers skip it.
        if (!(screen instanceof GuiIC2)) return null;
        Object base = ((GuiIC2) screen).getContainer().base;
        return (base instanceof TileEntityAdvancedAssembler) ? (TileEntityAdvancedAssembler) base : null;
    }
}
