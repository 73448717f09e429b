/*
 * Supplies NEI with the Alloy Melter recipes. The three load methods wrap entries from
 * AlloyMelterRecipes.getAll() in CachedAlloy and add them to the inherited arecipes list, which
 * NEI draws over the background built here. drawBackground paints a flat grey panel, then frames
 * for three inputs along the top row and one output to the right of an animated arrow at the same
 * height. The drawing helpers repeat those of the assembler handler with this layout.
 */
package com.torvavio.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.torvavio.client.gui.GuiAlloyMelter;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipes;

import ic2.core.IC2;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class AlloyMelterNEIHandler extends TemplateRecipeHandler {

    private static final String ID = "torvavio.alloy_melter";
    /**
     * Input slots 18 px apart at y = 10; inputA, inputB and inputC always map to the first, second
     * and third position.
     */
    private static final int[][] IN_POS = {{16,10},{34,10},{52,10}};
    private static final int[] OUT_POS   = {116,10};
    /**
     * The arrow lies between the last input, which ends at x = 68, and the output at 116; the
     * transfer rect reuses this 24x16 box so clicking the arrow lists all recipes.
     */
    private static final int ARROW_X = 79, ARROW_Y = 10, ARROW_PERIOD = 60;
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final ResourceLocation SLOT_FRAME_TEXTURE =
        new ResourceLocation(IC2.textureDomain, "textures/gui/GUISolarGenerator.png");
    private static final ResourceLocation ARROW_TEXTURE =
        new ResourceLocation(IC2.textureDomain, "textures/gui/GUIFurnace.png");

    @Override public String getRecipeName () { return "Alloy Melter"; }
    @Override public String getOverlayIdentifier() { return ID; }
    @Override public Class<? extends GuiContainer> getGuiClass() { return GuiAlloyMelter.class; }
    @Override public String getGuiTexture() { return IC2.textureDomain + ":textures/gui/GUISolarGenerator.png"; }

    @Override
    public void loadTransferRects() {
        transferRects.add(new RecipeTransferRect(new Rectangle(ARROW_X, ARROW_Y, 24, 16), ID));
    }

    @Override
    public void drawBackground(int recipe) {
        // panel
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Channels unpacked from the ARGB constant: 0xC6 = 198 gives 198/255 ≈ 0.78 each; alpha is
        // fixed at 1.
        float f = 1F, 
              r = ((PANEL_COLOR >> 16) & 0xFF) / 255F, 
              g = ((PANEL_COLOR >>  8) & 0xFF) / 255F, 
              b = ((PANEL_COLOR       ) & 0xFF) / 255F;
        GL11.glColor4f(r,g,b,f);
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78377_a(0, 65, 0);
        t.func_78377_a(166, 65, 0);
        t.func_78377_a(166, 0, 0);
        t.func_78377_a(0, 0, 0);
        t.func_78381_a();

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1F, 1F, 1F, 1F);

        // Slot frames
        for (int[] p : IN_POS)  drawSlotFrame(p[0], p[1]);
        drawSlotFrame(OUT_POS[0], OUT_POS[1]);

        // Progress arrow
        drawProgressArrow();
    }

    private void drawSlotFrame(int x, int y) {
        GL11.glColor4f(1F, 1F, 1F, 1F);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(SLOT_FRAME_TEXTURE);
        // Frame starts one pixel up and left so the 18x18 border surrounds the 16x16 item.
        drawTexturedRect(x - 1, y - 1, 79, 25, 18, 18);
    }

    private void drawTexturedRect(int x, int y, int u, int v, int w, int h) {
        // Texture coordinates are divided by 256, so all sizes are pixels on a 256x256 sheet.
        float s = 1F / 256F;
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78374_a(x,   y+h, 0, u*s, (v+h)*s);
        t.func_78374_a(x+w, y+h, 0, (u+w)*s, (v+h)*s);
        t.func_78374_a(x+w, y,   0, (u+w)*s, v*s);
        t.func_78374_a(x,   y,   0, u*s, v*s);
        t.func_78381_a();
    }

    private void drawProgressArrow() {
        GL11.glColor4f(1F, 1F, 1F, 1F);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(ARROW_TEXTURE);
        // empty arrow
        drawTexturedRect(ARROW_X, ARROW_Y, 79, 34, 24, 16);
        // filled portion
        int w = Math.round(24F * ((cycleticks % ARROW_PERIOD) / (float) ARROW_PERIOD));
        if (w > 0) {
            drawTexturedRect(ARROW_X, ARROW_Y, 176, 14, w, 16);
        }
    }

    @Override
    public void loadCraftingRecipes(String id, Object... res) {
        if (id.equals(ID)) {
            // The ID request lists every recipe without filtering.
            for (AlloyMelterRecipes.Recipe rec : AlloyMelterRecipes.getAll()) arecipes.add(new CachedAlloy(rec));
        } else super.loadCraftingRecipes(id, res);
    }

    @Override
    public void loadCraftingRecipes(ItemStack out) {
        for (AlloyMelterRecipes.Recipe rec : AlloyMelterRecipes.getAll()) {
            // Each recipe has a single output, so a match adds it exactly once.
            if (NEIServerUtils.areStacksSameTypeCrafting(rec.output, out))
                arecipes.add(new CachedAlloy(rec));
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack in) {
        for (AlloyMelterRecipes.Recipe rec : AlloyMelterRecipes.getAll()) {
            // Short-circuiting adds a recipe once even if the item matches several of its inputs.
            boolean usable = matches(rec.inputA, in) || matches(rec.inputB, in) || matches(rec.inputC, in);
            if (usable) arecipes.add(new CachedAlloy(rec));
        }
    }

    private static boolean matches(ItemStack a, ItemStack b) {
        // A null input slot never matches, so optional inputs are safe to pass.
        return a != null && NEIServerUtils.areStacksSameTypeCrafting(a, b);
    }


    public class CachedAlloy extends CachedRecipe {
        final List<PositionedStack> ingredients = new ArrayList<PositionedStack>();
        final PositionedStack output;

        CachedAlloy(AlloyMelterRecipes.Recipe r) {
            // Each input keeps its fixed slot; a missing one leaves that frame empty instead of
            // shifting the others.
            if (r.inputA != null) ingredients.add(new PositionedStack(r.inputA, IN_POS[0][0], IN_POS[0][1]));
            if (r.inputB != null) ingredients.add(new PositionedStack(r.inputB, IN_POS[1][0], IN_POS[1][1]));
            if (r.inputC != null) ingredients.add(new PositionedStack(r.inputC, IN_POS[2][0], IN_POS[2][1]));
            output = new PositionedStack(r.output, OUT_POS[0], OUT_POS[1]);
        }

        public List<PositionedStack> getIngredients() { return ingredients; }
        @Override public PositionedStack getResult() { return output; }
    }
}
