/*
 * Registers a JEI recipe category for the Advanced Centrifuge, showing each
 * AdvancedCentrifugeRecipesHandler recipe as one input and a grid of outputs. register adds a
 * click area, builds the category and passes it with RECIPE_WRAPPER to addMachineRecipes, which
 * wraps every handler recipe. The wrapper gives JEI copies of the input and the filtered outputs.
 * setRecipe casts back to this wrapper to place the input at a fixed slot and the outputs two per
 * row.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;

import ic2.api.recipe.IRecipeInput;
import ic2.core.block.ITeBlock;
import ic2.jeiIntegration.recipe.machine.DynamicCategory;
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
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.item.ItemStack;

/**
 * JEI plugin for the Advanced Centrifuge (one input, several outputs).
 * Adds a recipe category listing the machine's recipes.
 */
@JEIPlugin
public final class JeiAdvancedCentrifuge implements IModPlugin {

    /**
     * Pixel positions inside the category: the input is at (10, 1), and the outputs form a grid
     * that starts at (123, 1) with 18 pixels between slots, two per row.
     */
    private static final int INPUT_X = 10;
    private static final int INPUT_Y = 1;
    private static final int OUTPUT_X = 123;
    private static final int OUTPUT_Y = 1;
    private static final int OUTPUT_SPACING = 18;
    private static final int OUTPUT_COLS = 2;

    @Override
    public void register(IModRegistry registry) {
        // Clicking the 16 by 16 area at (84, 25) of a TransparentDynamicGUI screen opens the
        // categories named by the advanced centrifuge's name.
        registry.addRecipeClickArea(TransparentDynamicGUI.class, 84, 25, 16, 16,
                TesRegistry.advanced_centrifuge.getName());
        AdvancedCentrifugeCategory category =
                new AdvancedCentrifugeCategory(registry.getJeiHelpers().getGuiHelper());
        addMachineRecipes(registry, category, AdvancedCentrifugeRecipeWrapper.RECIPE_WRAPPER);
    }

    /**
     * Registers the category first, then its recipes and the machine block as catalyst, both under
     * the category's UID.
     */
    private <T> void addMachineRecipes(IModRegistry registry, IORecipeCategory<T> category, IRecipeWrapperGenerator<T> wrappergen) {
        registry.addRecipeCategories(category);
        registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }

    /**
     * Recipe wrapper for one Advanced Centrifuge recipe: input item + output items.
     */
    protected static final class AdvancedCentrifugeRecipeWrapper extends IORecipeWrapper {

        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> wrappers = new ArrayList<>();
                // Makes one wrapper per handler recipe, in the handler's order.
                for (AdvancedCentrifugeRecipesHandler.Recipe r : AdvancedCentrifugeRecipesHandler.getAllRecipes()) {
                    wrappers.add(new AdvancedCentrifugeRecipeWrapper(r, category));
                }
                return wrappers;
            }
        };

        private final AdvancedCentrifugeRecipesHandler.Recipe recipe;

        AdvancedCentrifugeRecipeWrapper(AdvancedCentrifugeRecipesHandler.Recipe recipe, IORecipeCategory<?> category) {
            // The base wrapper gets a single-stack IRecipeInput and the filtered output list.
            super(wrapInput(recipe.input), getOutputs(recipe), category);
            this.recipe = recipe;
        }

        public ItemStack getInputItem() {
            return recipe.input.func_77946_l();
        }

        public ItemStack[] getOutputItems() {
            // The list is rebuilt from recipe.outputs on every call. Null outputs and those for
            // which func_190926_b is true never reach the layout, so the slot numbering stays
            // contiguous.
            return getOutputs(recipe).toArray(new ItemStack[0]);
        }

        /**
         * Sets the recipe's item input and outputs for JEI.
         */
        public void getIngredients(IIngredients ingredients) {
            // recipe.input is used without a null check, so every handler recipe must have an
            // input.
            ingredients.setInputs(ItemStack.class, Collections.singletonList(recipe.input.func_77946_l()));
            ingredients.setOutputs(ItemStack.class, getOutputs(recipe));
        }

        private static List<ItemStack> getOutputs(AdvancedCentrifugeRecipesHandler.Recipe recipe) {
            List<ItemStack> outs = new ArrayList<>();
            for (ItemStack s : recipe.outputs) {
                if (s != null && !s.func_190926_b()) {
                    outs.add(s.func_77946_l());
                }
            }
            return outs;
        }

        private static IRecipeInput wrapInput(ItemStack stack) {
            // first is computed once here and read by matches, getAmount and getInputs; getInputs
            // hands out func_77946_l of first rather than first itself.
            final ItemStack first = stack.func_77946_l();
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    if (other == null || other.func_190926_b()) return false;
                    // Besides itemsMatch, func_190916_E of other must be at least that of first.
                    // If first gives 4, then 3 fails and 5 passes.
                    return AdvancedCentrifugeRecipesHandler.itemsMatch(other, first) && other.func_190916_E() >= first.func_190916_E();
                }

                @Override
                public int getAmount() {
                    return first.func_190916_E();
                }

                @Override
                public List<ItemStack> getInputs() {
                    return Collections.singletonList(first.func_77946_l());
                }
            };
        }
    }

    protected static final class AdvancedCentrifugeCategory extends CustomHeightDynamicCategory<Object> {
        private static final int CATEGORY_HEIGHT = 60;

        AdvancedCentrifugeCategory(IGuiHelper guiHelper) {
            // Passes new Object() as the recipe manager and a height of 60 pixels, which the
            // getHeight override reports.
            super(TesRegistry.advanced_centrifuge, new Object(), guiHelper, CATEGORY_HEIGHT);
        }

        @Override
        protected int getProcessSpeed(String id) {
            // Only the progress element changes speed, to 60; other ids keep DynamicCategory's
            // value.
            if ("progress".equals(id)) {
                return 60;
            }
            return super.getProcessSpeed(id);
        }

        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // The cast compiles for any wrapper, but a wrapper of another class
            // throws ClassCastException here, so only this category's wrappers may reach it.
            AdvancedCentrifugeRecipeWrapper wrapper = (AdvancedCentrifugeRecipeWrapper) recipeWrapper;
            // Slot 0 is the input, so the output slots are numbered from 1.
            recipeLayout.getItemStacks().init(0, true, INPUT_X, INPUT_Y);
            recipeLayout.getItemStacks().set(0, wrapper.getInputItem());
            ItemStack[] outputs = wrapper.getOutputItems();
            // Outputs are laid out in a grid of OUTPUT_COLS columns.
            for (int i = 0; i < outputs.length; i++) {
                // Trace for i = 3: x = 123 + (3 % 2) * 18 = 141 and y = 1 + (3 / 2) * 18 = 19,
                // which is the second column of the second row.
                int x = OUTPUT_X + (i % OUTPUT_COLS) * OUTPUT_SPACING;
                int y = OUTPUT_Y + (i / OUTPUT_COLS) * OUTPUT_SPACING;
                recipeLayout.getItemStacks().init(i + 1, false, x, y);
                recipeLayout.getItemStacks().set(i + 1, outputs[i]);
            }
        }
    }

    /**
     * getHeight returns the height given to the constructor, which lets this category set its own
     * fixed height.
     */
    public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
        protected final int height;

        public CustomHeightDynamicCategory(ITeBlock block, T recipeManager, IGuiHelper guiHelper, int height) {
            super(block, recipeManager, guiHelper);
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }
    }
}
