/*
 * Supplies NEI with the Breeder Reactor recipes, each with one input and one output, using the
 * mod's breeding_reactor texture as background. The load methods wrap entries from
 * BreederReactorRecipesHandler.getAll() in CachedBreeder and add them to arecipes. drawExtras then
 * reads the recipe kept on each wrapper and prints the input name, output name, EU cost and
 * duration as text to the right of the two stacks.
 */
package com.torvavio.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.torvavio.client.gui.GuiBreederReactor;
import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;

import java.awt.Rectangle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

public class BreederReactorNEIHandler extends TemplateRecipeHandler {

    private static final String ID = "torvavio.breeder_reactor";
    @Override public String getRecipeName()             { return "Breeder Reactor"; }
    @Override public String getOverlayIdentifier()      { return ID; }
    @Override public Class<? extends GuiContainer> getGuiClass() { return GuiBreederReactor.class; }
    @Override public String getGuiTexture()             { return "torvavio:textures/gui/breeding_reactor.png"; }

    @Override
    public void loadTransferRects() {
        // The 16x16 click area sits in the x = 12 column between the input at y = 8 and the output
        // at y = 43.
        transferRects.add(new RecipeTransferRect(new Rectangle(12, 31, 16, 16), ID));
    }

    @Override
    public void drawExtras(int recipe) {
        CachedBreeder cr = (CachedBreeder) arecipes.get(recipe);
        BreederReactorRecipesHandler.Recipe r = cr.recipe;
        // Dark grey text colour given as plain RGB without an alpha byte.
        int clr = 0x404040;

        // totalTime divided by 20 gives seconds, clamped at 0; e.g. 2500 gives 125 s, printed as
        // "2:05" with the seconds padded to two digits.
        int secondsTotal = Math.max(0, r.totalTime / 20);
        String duration = String.format("%d:%02d", secondsTotal / 60, secondsTotal % 60);

        // Four text lines at x = 42 and y = 5, 25, 45 and 55, each a localized label followed by
        // its value.
        Minecraft.func_71410_x().field_71466_p.func_78276_b(
            StatCollector.func_74838_a("gui.torvavio.inputBR")
            + " " + cr.input.item.func_82833_r(), 42, 5, clr);
        Minecraft.func_71410_x().field_71466_p.func_78276_b(
            StatCollector.func_74838_a("gui.torvavio.outputItemBR")
            + " " + cr.output.item.func_82833_r(), 42, 25, clr);
        // The "%,d" format adds the locale's grouping separators, e.g. 1500000 becomes "1,500,000"
        // in English.
        Minecraft.func_71410_x().field_71466_p.func_78276_b(
            StatCollector.func_74838_a("gui.torvavio.costBR")
            + " " + String.format("%,d", r.totalEU)
            + " " + StatCollector.func_74838_a("ic2.generic.text.EU"), 42, 45, clr);
        Minecraft.func_71410_x().field_71466_p.func_78276_b(
            StatCollector.func_74838_a("gui.torvavio.countdownBR")
            + " " + duration, 42, 55, clr);
    }

    @Override
    public void loadCraftingRecipes(String id, Object... res) {
        if (id.equals(ID)) {
            for (BreederReactorRecipesHandler.Recipe r : BreederReactorRecipesHandler.getAll())
                arecipes.add(new CachedBreeder(r));
        } else {
            super.loadCraftingRecipes(id, res);
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack out) {
        for (BreederReactorRecipesHandler.Recipe r : BreederReactorRecipesHandler.getAll())
            if (NEIServerUtils.areStacksSameTypeCrafting(r.output, out))
                arecipes.add(new CachedBreeder(r));
    }

    @Override
    public void loadUsageRecipes(ItemStack in) {
        // Only the single item input is compared, and each matching recipe is added once.
        for (BreederReactorRecipesHandler.Recipe r : BreederReactorRecipesHandler.getAll())
            if (NEIServerUtils.areStacksSameTypeCrafting(r.input, in))
                arecipes.add(new CachedBreeder(r));
    }

    public class CachedBreeder extends CachedRecipe {
        final PositionedStack input;
        final PositionedStack output;
        /**
         * The recipe is kept so drawExtras can read totalEU and totalTime, which the positioned
         * stacks do not carry.
         */
        final BreederReactorRecipesHandler.Recipe recipe;

        CachedBreeder(BreederReactorRecipesHandler.Recipe r) {
            // Both stacks share the x = 12 column used by the transfer rect.
            input  = new PositionedStack(r.input,  12,  8);
            output = new PositionedStack(r.output, 12, 43);
            recipe = r;
        }
        public PositionedStack getIngredient() { return input; }
        public PositionedStack getResult()     { return output; }
    }
}
