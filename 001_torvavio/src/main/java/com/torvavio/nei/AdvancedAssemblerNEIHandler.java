/*
 * Supplies NEI with the Advanced Assembler recipes. The three load methods fill the inherited
 * arecipes list with CachedAssembler wrappers built from AdvancedAssemblerRecipes.getAll(), and
 * NEI then calls drawBackground and drawExtras with an index into that list. drawBackground fills
 * a flat grey panel and then draws the slot frames, the animated arrow and a fluid gauge from IC2
 * textures through drawTexturedRect. drawExtras turns the mouse position into recipe-local
 * coordinates so that hovering the gauge shows a tooltip naming the first fluid input and its
 * amount.
 */
package com.torvavio.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.torvavio.client.gui.GuiAdvancedAssembler;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipes;

import ic2.core.IC2;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class AdvancedAssemblerNEIHandler extends TemplateRecipeHandler {

    private static final String ID = "torvavio.advanced_assembler";
    /**
     * Pixel positions of the six input slots as a 2x3 grid, 18 px apart; CachedAssembler puts
     * input i at IN_POS[i], so a recipe with more than six inputs shows only the first six.
     */
    private static final int[][] IN_POS  = {{43,12},{61,12},{43,30},{61,30},{43,48},{61,48}};
    /**
     * Four output slots in a 2x2 grid; the first filled one becomes the result and the rest are
     * returned as other stacks.
     */
    private static final int[][] OUT_POS = {{104,22},{122,22},{104,40},{122,40}};
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final ResourceLocation SLOT_FRAME_TEXTURE =
        new ResourceLocation(IC2.textureDomain, "textures/gui/GUISolarGenerator.png");
    private static final ResourceLocation ARROW_TEXTURE =
        new ResourceLocation(IC2.textureDomain, "textures/gui/GUIFurnace.png");
    private static final ResourceLocation TANK_TEXTURE =
        new ResourceLocation(IC2.textureDomain, "textures/gui/GUICanner.png");
    private static final int TANK_X = 17;
    private static final int TANK_Y = 10;
    /**
     * Amount that fills the gauge completely; drawTank clamps larger amounts to a full gauge.
     */
    private static final int TANK_CAPACITY = 16000; // mB
    private static final int ARROW_X = 79;
    private static final int ARROW_Y = 30;
    /**
     * Ticks for one full sweep of the progress arrow, measured against the inherited cycleticks
     * counter.
     */
    private static final int ARROW_PERIOD = 60;

    public String getRecipeName() { return "Advanced Assembler"; }
    public String getOverlayIdentifier() { return ID; }
    public Class<? extends GuiContainer> getGuiClass() { return GuiAdvancedAssembler.class; }
    public String getGuiTexture() { return IC2.textureDomain+":textures/gui/GUISolarGenerator.png"; }

    @Override
    public void loadTransferRects() {
        // Clicking this 16x16 area asks NEI for all recipes under ID, which
        // loadCraftingRecipes(String, ...) answers.
        transferRects.add(new RecipeTransferRect(new Rectangle(93, 28, 16, 16), ID));
    }

    @Override
    public void drawBackground(int recipe) {
        // Texturing is off so the quad below is filled with plain colour; it is turned on again
        // and the colour reset to white so the textured parts drawn next are not tinted grey.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Unpacks the channels of the ARGB constant, e.g. 0xC6 = 198 gives 198/255 ≈ 0.78 for each
        // of red, green and blue; alpha is fixed at 1 instead of being read from the top byte.
        float f = 1F, r = ((PANEL_COLOR >> 16) & 0xFF) / 255F, g = ((PANEL_COLOR >> 8) & 0xFF) / 255F, b = (PANEL_COLOR & 0xFF) / 255F;
        GL11.glColor4f(r, g, b, f);
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // The four vertices cover the 166x65 pixel recipe area.
        t.func_78377_a(0.0D, 65.0D, 0.0D);
        t.func_78377_a(166.0D, 65.0D, 0.0D);
        t.func_78377_a(166.0D, 0.0D, 0.0D);
        t.func_78377_a(0.0D, 0.0D, 0.0D);
        t.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1F, 1F, 1F, 1F);

        CachedAssembler ca = (CachedAssembler) arecipes.get(recipe);

        // Slots
        for (int[] p : IN_POS)  drawSlotFrame(p[0], p[1]);
        for (int[] p : OUT_POS) drawSlotFrame(p[0], p[1]);

        // Progress arrow
        drawProgressArrow();

        // Fluid tank
        drawTank(ca);
    }

    private void drawSlotFrame(int x, int y) {
        GL11.glColor4f(1F, 1F, 1F, 1F);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(SLOT_FRAME_TEXTURE);
        // The 18x18 frame is drawn one pixel up and left of the slot position so it surrounds the
        // 16x16 item.
        drawTexturedRect(x - 1, y - 1, 79, 25, 18, 18);
    }

    private void drawTexturedRect(int x, int y, int u, int v, int w, int h) {
        // Texture coordinates are divided by 256, so u, v, w and h are pixel units on a 256x256
        // sheet; u = 79 becomes 79/256 ≈ 0.31.
        float s = 1F / 256F;
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78374_a(x,   y+h, 0.0D, u*s, (v+h)*s);
        t.func_78374_a(x+w, y+h, 0.0D, (u+w)*s, (v+h)*s);
        t.func_78374_a(x+w, y,   0.0D, (u+w)*s, v*s);
        t.func_78374_a(x,   y,   0.0D, u*s, v*s);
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

    private void drawTank(CachedAssembler ca) {
        GL11.glColor4f(1F, 1F, 1F, 1F);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TANK_TEXTURE);
        // empty
        drawTexturedRect(TANK_X, TANK_Y, 39, 42, 20, 55);
        // Only the first fluid input is shown; a recipe without fluid shows just the empty gauge.
        if (ca.fluidInputs == null || ca.fluidInputs.length == 0) return;
        FluidStack fs = ca.fluidInputs[0];
        if (fs == null || fs.amount <= 0) return;
        // fill overlay
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TANK_TEXTURE);
        drawTexturedRect(TANK_X, TANK_Y, 176, 14, 20, 55);
        // draw actual fluid liquid inside the gauge interior
        int inX = TANK_X + 4; // 4px inset from left and right borders
        int inY = TANK_Y + 4; // 4px inset from top and bottom borders
        int inW = 12;         // 20 - 4 - 4
        int inH = 47;         // 55 - 4 - 4
        // Fraction of capacity is clamped to 1 and the height kept at least 1 px: 4000 mB gives
        // 0.25, round(11.75) = 12 px; 100 mB gives 0.29, which rounds to 0 and is raised to 1.
        int fillH = Math.max(1, Math.round(inH * Math.min(1F, fs.amount / (float) TANK_CAPACITY)));
        if (fillH > 0) {
            // draw fluid icon repeated across the interior
            Fluid f = fs.getFluid();
            IIcon icon = (f != null) ? f.getIcon() : null;
            if (icon != null) {
                // Fluid icons sit on the block texture atlas, so that atlas is bound before
                // drawing and the gauge texture is bound again afterwards for the overlay.
                Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
                // The liquid rests on the bottom of the interior: a 12 px fill starts 47 - 12 = 35
                // px below inY.
                DrawUtil.drawRepeated(icon, inX, inY + (inH - fillH), inW, fillH, 0);
            }
            // overlay the gauge bars over the liquid to keep the level markers visible
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TANK_TEXTURE);
            drawTexturedRect(inX, inY, 176, 69, inW, inH);
        }
    }

    @Override
    public void drawExtras(int recipe) {
        Minecraft mc = Minecraft.func_71410_x();
        // The recipe's screen offset comes from the open GuiRecipe, so nothing is drawn under any
        // other screen.
        if (!(mc.field_71462_r instanceof GuiRecipe)) return;
        GuiRecipe gui = (GuiRecipe) mc.field_71462_r;
        ScaledResolution sr = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        // Mouse gives raw window pixels with y counted from the bottom, so both axes are scaled to
        // the GUI scale and y is flipped; the -1 keeps y within 0..height-1.
        int mx = Mouse.getX() * sr.func_78326_a() / mc.field_71443_c;
        int my = sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / mc.field_71440_d - 1;
        Point off = gui.getRecipePosition(recipe);
        // Subtracts the left and top of a 176x166 GUI centred on screen and the recipe's offset,
        // giving coordinates in the same space as TANK_X and TANK_Y.
        int rx = mx - (gui.field_146294_l - 176) / 2 - off.x;
        int ry = my - (gui.field_146295_m - 166) / 2 - off.y;

        // Tooltip for tank hover
        CachedAssembler ca = (CachedAssembler) arecipes.get(recipe);
        FluidStack fs = (ca.fluidInputs != null && ca.fluidInputs.length > 0) ? ca.fluidInputs[0] : null;
        if (fs != null && fs.amount > 0) {
            // Shows e.g. the fluid's localized name followed by " (1000mb)".
            String text = fs.getLocalizedName() + " (" + fs.amount + "mb)";
            int x1 = TANK_X, y1 = TANK_Y, x2 = TANK_X + 20, y2 = TANK_Y + 55;
            // use the interior bounds of the tank gauge
            GuiTooltipHelper.drawAreaTooltip(rx, ry, text, x1 + 4, y1 + 4, x2 - 4, y2 - 4);
        }
    }

    @Override
    public void loadCraftingRecipes(String id, Object... res) {
        if (id.equals(ID)) {
            // The ID request lists every recipe without filtering.
            for (AdvancedAssemblerRecipes.Recipe r : AdvancedAssemblerRecipes.getAll()) arecipes.add(new CachedAssembler(r));
        } else {
            super.loadCraftingRecipes(id, res);
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack out) {
        for (AdvancedAssemblerRecipes.Recipe r : AdvancedAssemblerRecipes.getAll()) {
            for (ItemStack o : r.outputs) {
                // Null outputs are skipped, and the break adds a recipe once even when several of
                // its outputs match.
                if (o != null && NEIServerUtils.areStacksSameTypeCrafting(o, out)) {
                    arecipes.add(new CachedAssembler(r));
                    break;
                }
            }
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack in) {
        for (AdvancedAssemblerRecipes.Recipe r : AdvancedAssemblerRecipes.getAll()) {
            for (ItemStack i : r.inputs) {
                // Same as the output search, over the item inputs; fluid inputs are not searched.
                if (i != null && NEIServerUtils.areStacksSameTypeCrafting(i, in)) {
                    arecipes.add(new CachedAssembler(r));
                    break;
                }
            }
        }
    }

    /**
     * Per-recipe view NEI draws: stacks placed at fixed slot positions plus the fluid array read
     * by drawTank and drawExtras.
     */
    public class CachedAssembler extends CachedRecipe {
        final List<PositionedStack> ingredients = new ArrayList<PositionedStack>();
        final List<PositionedStack> outputs     = new ArrayList<PositionedStack>();
        final FluidStack[]           fluidInputs;

        CachedAssembler(AdvancedAssemblerRecipes.Recipe r) {
            // Bounded by both the recipe length and the slot count; a null entry is skipped but
            // keeps its index, so later stacks stay in their own slots and the gap is left empty.
            for (int i = 0; i < r.inputs.length && i < IN_POS.length; i++) {
                if (r.inputs[i] != null) ingredients.add(new PositionedStack(r.inputs[i], IN_POS[i][0], IN_POS[i][1]));
            }
            for (int i = 0; i < r.outputs.length && i < OUT_POS.length; i++) {
                if (r.outputs[i] != null) outputs.add(new PositionedStack(r.outputs[i], OUT_POS[i][0], OUT_POS[i][1]));
            }
            // Holds the recipe's own array, not a copy.
            fluidInputs = r.fluidInputs;
        }

        public List<PositionedStack> getIngredients() { return ingredients; }
        /**
         * Outputs after the first are returned as extra stacks; with one or no output a new empty
         * list is returned.
         */
        @Override public List<PositionedStack> getOtherStacks() { return outputs.size() > 1 ? outputs.subList(1, outputs.size()) : new ArrayList<PositionedStack>(); }
        /**
         * Null when the recipe had no non-null output in the first four entries.
         */
        @Override public PositionedStack getResult() { return outputs.isEmpty() ? null : outputs.get(0); }
    }
}
