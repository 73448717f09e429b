/*
 * Shows faded ghost icons of the locked recipe's inputs in those Advanced Assembler input slots
 * that do not yet hold enough of the right item. onDrawForeground resolves the tile entity from
 * the open screen through assemblerOf. It does nothing while the recipe picker is open or when no
 * recipe is locked, and passes each unmet input to drawGhostItem.
 */
package com.torvavio.client.gui;

import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.tilentity.TileEntityAdvancedAssembler;

import ic2.core.GuiIC2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class AdvancedAssemblerRecipeIconOverlay {

    // 2-col 3-row input grid, 18 px slot pitch
    private static final int[] INPUT_X = { 56, 74, 56, 74, 56, 74 };
    private static final int[] INPUT_Y = { 16, 16, 34, 34, 52, 52 };
    private static final int GHOST_FADE_COLOR = 0x30FFFFFF;

    @SubscribeEvent
    public void onDrawForeground(GuiContainerEvent.DrawForeground event) {
        TileEntityAdvancedAssembler te = assemblerOf(event.getGuiContainer());
        if (te == null || te.isPickingRecipe()) return;

        Minecraft mc = Minecraft.func_71410_x();
        AdvancedAssemblerRecipesHandler.Recipe recipe = te.getLockedRecipe();
        if (recipe == null) return;

        // Index i pairs recipe.inputs[i] with inputSlots[i] and the i-th grid position. The
        // INPUT_X bound ignores any input past the sixth.
        for (int i = 0; i < recipe.inputs.length && i < INPUT_X.length; i++) {
            ItemStack required = recipe.inputs[i];
            if (required == null || required.func_190926_b()) continue;
            ItemStack actual = te.inputSlots[i].get();
            boolean filled = !actual.func_190926_b()
                && AdvancedAssemblerRecipesHandler.itemsMatch(actual, required)
                && actual.func_190916_E() >= required.func_190916_E();
            if (filled) continue;
            // The 1 px offset puts the 16 px icon inside the slot's border.
            drawGhostItem(mc, required, INPUT_X[i] + 1, INPUT_Y[i] + 1);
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
        // A second pass draws the required stack's count and decorations on top.
        mc.func_175599_af().func_180453_a(mc.field_71466_p, stack, x, y, null);
    }

    private static TileEntityAdvancedAssembler assemblerOf(GuiScreen screen) {
        // Returns null for any other screen, which makes the handler a no-op there.
        if (!(screen instanceof GuiIC2)) return null;
        Object base = ((GuiIC2) screen).getContainer().base;
        return (base instanceof TileEntityAdvancedAssembler) ? (TileEntityAdvancedAssembler) base : null;
    }
}
