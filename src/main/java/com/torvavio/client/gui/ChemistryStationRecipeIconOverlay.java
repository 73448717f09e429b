/*
 * Draws faded ghost previews of the locked Chemistry Station recipe. Item icons appear in input
 * slots that lack enough of the required item, and tinted fluid sprites appear in input tanks that
 * are still empty. onDrawForeground finds the station behind the open screen through stationOf,
 * and returns early while the picker is open or nothing is locked. It then walks the item inputs
 * and the fluid inputs in turn. drawGhostItem shades a rendered stack; drawGhostFluid blits the
 * fluid's still texture from the texture atlas.
 */
package com.torvavio.client.gui;

import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.tilentity.TileEntityChemistryStation;

import ic2.core.GuiIC2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/** Renders ghost-item / ghost-fluid overlays on the ChemistryStation's input slots and tanks so the player can see
 *  which recipe is locked before feeding inputs. Matches the AA ghost-overlay pattern. */
@SideOnly(Side.CLIENT)
public class ChemistryStationRecipeIconOverlay {

    // 1-col 3-row input grid (top/middle/bottom).
    private static final int[] INPUT_X = {52, 52, 52};
    private static final int[] INPUT_Y = {17, 35, 53};
    private static final int[] TANK_X  = {12, 32};
    private static final int   TANK_Y  = 16;
    private static final int   TANK_GHOST_SIZE = 12;   // ghost fluid sprite size
    private static final int GHOST_FADE_COLOR = 0x30FFFFFF;

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        TileEntityChemistryStation te = stationOf(event.getGuiContainer());
        if (te == null || te.isPickingRecipe()) return;

        Minecraft mc = Minecraft.func_71410_x();
        ChemistryStationRecipesHandler.Recipe recipe = te.getLockedRecipe();
        if (recipe == null) return;

        // Ghost items in the 3 input slots.
        for (int i = 0; i < recipe.itemInputs.length && i < INPUT_X.length; i++) {
            ItemStack required = recipe.itemInputs[i];
            if (required == null || required.func_190926_b()) continue;
            ItemStack actual = te.inputSlots[i].get();
            boolean filled = !actual.func_190926_b()
                && ChemistryStationRecipesHandler.itemsMatch(actual, required)
                && actual.func_190916_E() >= required.func_190916_E();
            if (filled) continue;
            drawGhostItem(mc, required, INPUT_X[i] + 1, INPUT_Y[i] + 1);
        }

        // Ghost fluids in the two tanks.
        FluidStack[] tanks = { te.inTankA.getFluid(), te.inTankB.getFluid() };
        for (int i = 0; i < recipe.fluidInputs.length && i < TANK_X.length; i++) {
            FluidStack required = recipe.fluidInputs[i];
            FluidStack have = tanks[i];
            boolean filled = have != null && have.isFluidEqual(required) && have.amount >= required.amount;
            if (filled) continue;
            // Any fluid in the tank, even the wrong one or too little, suppresses the ghost, so a
            // ghost appears only in an empty tank.
            if (have != null) continue;   // only draw into empty tanks
            // Tank 0 draws at x 16 and tank 1 at x 36, both at y 37.
            drawGhostFluid(mc, required, TANK_X[i] + 4, 37);
        }
    }

    private void drawGhostItem(Minecraft mc, ItemStack stack, int x, int y) {
        RenderHelper.func_74520_c();
        GlStateManager.func_179140_f();
        mc.func_175599_af().func_180450_b(stack, x, y);

        // The fade quad is drawn under the GL_GREATER comparison, and GL_LEQUAL is restored right
        // after so later GUI drawing compares as usual.
        GlStateManager.func_179143_c(GL11.GL_GREATER);
        Gui.func_73734_a(x, y, x + 16, y + 16, GHOST_FADE_COLOR);
        GlStateManager.func_179143_c(GL11.GL_LEQUAL);
        GlStateManager.func_179145_e();

        RenderHelper.func_74518_a();
        // A second pass draws the required stack's count and decorations over the faded icon.
        mc.func_175599_af().func_180453_a(mc.field_71466_p, stack, x, y, null);
    }

    /** Draws the fluid's still-texture sprite at TANK_GHOST_SIZE x TANK_GHOST_SIZE, tinted with the fluid color
     *  at 50% alpha. */
    private void drawGhostFluid(Minecraft mc, FluidStack fluid, int x, int y) {
        TextureAtlasSprite sprite =
            mc.func_147117_R().func_110572_b(fluid.getFluid().getStill(fluid).toString());
        // The atlas is bound so the blit below samples the sprite's region.
        mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        int color = fluid.getFluid().getColor(fluid);
        GlStateManager.func_179147_l();
        // Unpacks the fluid's RGB and replaces its own alpha bits with 0.5. Example: 0x3F76E4
        // tints to about 0.25, 0.46, 0.89.
        GlStateManager.func_179131_c(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f,
                              (color & 0xFF) / 255f, 0.5f);
        // blit the sprite through the in-game GUI's Gui instance
        mc.field_71456_v.func_175175_a(x, y, sprite, TANK_GHOST_SIZE, TANK_GHOST_SIZE);
        // Resets to opaque white so following GUI draws are not tinted by the fluid color.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179084_k();
    }

    private static TileEntityChemistryStation stationOf(GuiScreen screen) {
        // Returns null for any screen not backed by a Chemistry Station, which makes the handler a
        // no-op there.
        if (!(screen instanceof GuiIC2)) return null;
        Object base = ((GuiIC2) screen).getContainer().base;
        return (base instanceof TileEntityChemistryStation) ? (TileEntityChemistryStation) base : null;
    }
}
