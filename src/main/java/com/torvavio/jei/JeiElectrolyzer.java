/*
 * Registers the electrolyzer with JEI as a recipe category that shows one fluid input tank and
 * five fluid output tanks. register builds the category from JEI's GUI helper and passes it, with
 * the wrapper generator, to addMachineRecipes, which registers the category, its recipes and its
 * catalyst under the category's uid. ElectrolyzerRecipeWrapper turns each
 * ElectrolyzerRecipesHandler recipe into fluid ingredient lists. ElectrolyzerCategory then places
 * those lists into fixed tank slots and draws a tank background behind each slot. The input is
 * slot 0 and the outputs are slots 1 to 5, matching the order of recipe.fluidOutputs.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;

import ic2.api.recipe.IRecipeInput;
import ic2.core.gui.GuiElement;
import ic2.jeiIntegration.recipe.machine.IORecipeCategory;
import ic2.jeiIntegration.recipe.machine.IORecipeWrapper;
import ic2.jeiIntegration.recipe.machine.IRecipeWrapperGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IDrawableStatic;
import mezz.jei.api.gui.IGuiFluidStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

@JEIPlugin
public final class JeiElectrolyzer implements IModPlugin {

    public JeiElectrolyzer() { }
    
    public void register(IModRegistry registry) {
        // A 16x16 region at (35, 19) in TransparentDynamicGUI that opens the recipe view named by
        // the electrolyzer block's name when clicked.
        registry.addRecipeClickArea(TransparentDynamicGUI.class, 35, 19, 16, 16,
            TesRegistry.electrolyzer_new.getName()
        );
        ElectrolyzerCategory category = new ElectrolyzerCategory(
            registry.getJeiHelpers().getGuiHelper()
        );
        addMachineRecipes(
            registry, category, ElectrolyzerRecipeWrapper.RECIPE_WRAPPER
        );
    }
    
    /**
     * The recipe list and the catalyst are both keyed by category.getUid(), so they only show up
     * under this category.
     */
    private <T> void addMachineRecipes(IModRegistry registry, IORecipeCategory<T> category, IRecipeWrapperGenerator<T> wrappergen) {
        registry.addRecipeCategories(new IRecipeCategory[]{ category });
        registry.addRecipes(
            wrappergen.getRecipeList(category), category.getUid()
        );
        // The machine's block stack becomes the catalyst, so looking up that block in JEI lists
        // these recipes.
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }
    
    /**
     * Holds a single electrolyzer recipe. The item input and item outputs passed to
     * IORecipeWrapper are placeholders; getIngredients supplies fluids only.
     */
    protected static final class ElectrolyzerRecipeWrapper extends IORecipeWrapper {
        
        /**
         * Stands in for the item input the superclass requires. matches always returns false, so
         * no real item stack ever counts as this recipe's input.
         */
        private static final IRecipeInput DUMMY_ITEM_INPUT = new IRecipeInput() {
            @Override
            public boolean matches(ItemStack other) { return false; }

            @Override
            public int getAmount() { return 1; }

            @Override
            public List<ItemStack> getInputs() {
                return Collections.singletonList(new ItemStack(Items.field_151055_y));
            }
        };
        
        /**
         * Builds one wrapper per recipe returned by getAllRecipes. An empty handler gives an empty
         * list and an empty category.
         */
        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> recipes = new ArrayList<>();
                for(ElectrolyzerRecipesHandler.Recipe r : ElectrolyzerRecipesHandler.getAllRecipes()) {
                    recipes.add(new ElectrolyzerRecipeWrapper(r, category));
                }
                return recipes;
            }
        };
        
        private final ElectrolyzerRecipesHandler.Recipe recipe;
        
        /**
         * The empty output list means the superclass has no item outputs, so the fluid lists set
         * in getIngredients are the only outputs.
         */
        ElectrolyzerRecipeWrapper(ElectrolyzerRecipesHandler.Recipe r, IORecipeCategory<?> category) {
            super(DUMMY_ITEM_INPUT, Collections.<ItemStack>emptyList(), category);
            this.recipe = r;
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            // Exactly one input list with one alternative, the recipe's fluid, which setRecipe
            // places in fluid slot 0.
            ingredients.setInputLists(FluidStack.class, Collections.singletonList(Collections.singletonList(recipe.fluidInput)));
            
            // Five lists are always added, one per output tank, so list i stays aligned with slot
            // 1 + i. This requires fluidOutputs to have at least five entries.
            List<List<FluidStack>> fluidOutLists = new ArrayList<>(5);
            for(int i = 0; i < 5; i++) {
                FluidStack fs = recipe.fluidOutputs[i];
                // A null entry or one with amount 0 or less becomes an empty list instead of being
                // dropped. For example, outputs {A, null, B, null, null} give [[A], [], [B], [],
                // []], so B still lands in the third tank.
                if(fs != null && fs.amount > 0) {
                    fluidOutLists.add(Collections.singletonList(fs.copy()));
                } else {
                    fluidOutLists.add(Collections.EMPTY_LIST);
                }
            }
            ingredients.setOutputLists(FluidStack.class, fluidOutLists);
        }
    }
    
    /**
     * Lays out the electrolyzer page with a height of 76 and draws one tank per fluid slot on top
     * of the superclass rendering.
     */
    protected static final class ElectrolyzerCategory extends JeiChemistryStation.CustomHeightDynamicCategory<Object> {
    	private final IDrawableStatic tankBackground;
        private final IDrawable tankOverlay;
    	
    	ElectrolyzerCategory(IGuiHelper guiHelper) {
            super(TesRegistry.electrolyzer_new, new Object(), guiHelper, 76); 
            this.tankBackground = guiHelper.createDrawable(GuiElement.commonTexture, 6, 100, 20, 55);
            // Same size as the background but taken from a different texture region, with -4 on
            // every side, so it sits inside the 20x55 tank frame.
            this.tankOverlay = guiHelper.createDrawable(GuiElement.commonTexture, 38, 100, 20, 55, -4, -4, -4, -4); 
        }
    	
    	/**
    	 * The element named "progress" gets 60; every other name keeps the parent's value.
    	 */
    	@Override
        protected int getProcessSpeed(String name) {
            if ("progress".equals(name)) {
                return 60;
            } else {
                return super.getProcessSpeed(name);
            }
        }
    	
    	/**
    	 * IN_X and OUT_X are the left edges of the tank backgrounds drawn in drawExtras. The
    	 * output tanks are spaced 20 apart, which is the background width.
    	 */
    	private static final int IN_X = 8;
    	private static final int[] OUT_X = { 53, 73, 93, 113, 133 };
    	private static final int TANK_Y = 0;
    	
    	@Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            super.setRecipe(recipeLayout, recipeWrapper, ingredients);
            
            IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();
            
            // Each fluid area is inset 4 from its background, for example 8 + 4 = 12 for the input
            // and 53 + 4 = 57 for the first output, so the 12x47 gauge sits inside the frame.
            int fluidX = 12;
            int fluidY = 4;
            int fluidW = 12;
            int fluidH = 47;
            // The gauges are scaled against 8000 mB, so a 4000 mB output fills half the tank
            // height.
            int capMb = 8000;
            fluidStacks.init(0, true, fluidX, fluidY, fluidW, fluidH, capMb, false, this.tankOverlay);
            
            // Output slots are numbered 1 to 5 so that they follow input slot 0.
            for(int i = 0; i < OUT_X.length; i++) {
                fluidStacks.init(
                    1 + i, false, OUT_X[i] + 4, fluidY, fluidW, fluidH, capMb, false, this.tankOverlay
                );
            }
            
            List<List<FluidStack>> ins = ingredients.getInputs(FluidStack.class);
            // Slot 0 is filled only when the first input list exists and is non-empty; otherwise
            // it stays an empty tank.
            if(ins != null && !ins.isEmpty() && ins.get(0) != null && !ins.get(0).isEmpty()) {
                fluidStacks.set(0, ins.get(0));
            }
            
            List<List<FluidStack>> outs = ingredients.getOutputs(FluidStack.class);
            if(outs != null) {
                // Empty lists from getIngredients are skipped, so a missing output leaves its tank
                // blank, and lists beyond the five tanks are ignored.
                for(int i = 0; i < outs.size() && i < OUT_X.length; i++) {
                    if(outs.get(i) != null && !outs.get(i).isEmpty()) {
                        fluidStacks.set(1 + i, outs.get(i));
                    }
                }
            }
        }
    	
    	@Override
        public void drawExtras(Minecraft minecraft) {
            // The superclass draws first, so the tank backgrounds are painted over its elements.
            // The fluid gauges and overlays are drawn by JEI separately.
            super.drawExtras(minecraft);

            this.tankBackground.draw(minecraft, IN_X, TANK_Y);
            for(int x : OUT_X) {
                this.tankBackground.draw(minecraft, x, TANK_Y);
            }
        }
    }
}
