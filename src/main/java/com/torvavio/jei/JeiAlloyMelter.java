/*
 * Registers a JEI recipe category for the Alloy Melter, showing each AlloyMelterRecipesHandler
 * recipe as up to three inputs and one output. register adds a click area, builds the category and
 * passes it with RECIPE_WRAPPER to addMachineRecipes, which wraps every handler recipe. The
 * wrapper gives JEI copies of all inputs and the output. setRecipe casts back to this wrapper to
 * fill three fixed input slots and one output slot. The IRecipeInput given to the base wrapper is
 * built from the first input stack alone.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;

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
 * JEI plugin for the Alloy Melter (3 inputs, 1 output, custom recipes).
 * Adds a recipe category listing the machine's recipes.
 */
@JEIPlugin
public final class JeiAlloyMelter implements IModPlugin {

    // Slot positions: inputs at x 18,36,54, y 10; output at x 116, y 10.
    private static final int INPUT_A_X = 18;
    private static final int INPUT_B_X = 36;
    private static final int INPUT_C_X = 54;
    private static final int INPUT_Y = 10;
    private static final int OUTPUT_X = 116;
    private static final int OUTPUT_Y = 10;

    @Override
    public void register(IModRegistry registry) {
        // Click area on the Alloy Melter GUI that opens the recipe category.
        registry.addRecipeClickArea(TransparentDynamicGUI.class, 78, 28, 16, 16,
                TesRegistry.alloy_melter.getName());
        AlloyMelterCategory category =
                new AlloyMelterCategory(registry.getJeiHelpers().getGuiHelper());
        addMachineRecipes(registry, category, AlloyMelterRecipeWrapper.RECIPE_WRAPPER);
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
     * Recipe wrapper for one Alloy Melter recipe: inputs + 1 output.
     */
    protected static final class AlloyMelterRecipeWrapper extends IORecipeWrapper {

        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> wrappers = new ArrayList<>();
                // Makes one wrapper per handler recipe, in the handler's order; an empty handler
                // list gives an empty category.
                for (AlloyMelterRecipesHandler.Recipe r : AlloyMelterRecipesHandler.getAllRecipes()) {
                    wrappers.add(new AlloyMelterRecipeWrapper(r, category));
                }
                return wrappers;
            }
        };

        private final AlloyMelterRecipesHandler.Recipe recipe;

        AlloyMelterRecipeWrapper(AlloyMelterRecipesHandler.Recipe recipe, IORecipeCategory<?> category) {
            // The base wrapper's outputs are recipe.output as a one-element list, and its
            // IRecipeInput is built from recipe.inputs.
            super(wrapInputs(recipe.inputs), Collections.singletonList(recipe.output), category);
            this.recipe = recipe;
        }

        public ItemStack[] getInputItems() {
            // The result has the same length as recipe.inputs, and setRecipe compares that length
            // with its three slots. func_77946_l is called on every entry, so none of them may be
            // null.
            ItemStack[] copies = new ItemStack[recipe.inputs.length];
            for (int i = 0; i < recipe.inputs.length; i++) {
                copies[i] = recipe.inputs[i].func_77946_l();
            }
            return copies;
        }

        public ItemStack getOutput() {
            return recipe.output.func_77946_l();
        }

        /**
         * Sets the recipe's item inputs and output for JEI.
         */
        public void getIngredients(IIngredients ingredients) {
            // Every input is passed in order with no filtering, so a null entry in recipe.inputs
            // fails here.
            List<ItemStack> ins = new ArrayList<>();
            for (ItemStack s : recipe.inputs) {
                ins.add(s.func_77946_l());
            }
            ingredients.setInputs(ItemStack.class, ins);
            ingredients.setOutputs(ItemStack.class, Collections.singletonList(recipe.output.func_77946_l()));
        }

        private static IRecipeInput wrapInputs(final ItemStack[] stacks) {
            // Only stacks[0] feeds this IRecipeInput, and matches, getAmount and getInputs all
            // read this one value. An empty array throws ArrayIndexOutOfBoundsException here.
            final ItemStack first = stacks[0].func_77946_l();
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    if (other == null || other.func_190926_b()) return false;
                    // Besides itemsMatch, func_190916_E of other must be at least that of first.
                    // If first gives 2, then 1 fails and 2 passes.
                    return AlloyMelterRecipesHandler.itemsMatch(other, first) && other.func_190916_E() >= first.func_190916_E();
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

    protected static final class AlloyMelterCategory extends CustomHeightDynamicCategory<Object> {
        /**
         * Passes new Object() as the recipe manager and a height of 55 pixels, which the getHeight
         * override reports.
         */
        private static final int CATEGORY_HEIGHT = 55;

        AlloyMelterCategory(IGuiHelper guiHelper) {
            super(TesRegistry.alloy_melter, new Object(), guiHelper, CATEGORY_HEIGHT);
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
            // throws ClassCastException, so only this category's wrappers may reach it.
            AlloyMelterRecipeWrapper wrapper = (AlloyMelterRecipeWrapper) recipeWrapper;
            ItemStack[] inputs = wrapper.getInputItems();

            int[] inputX = {INPUT_A_X, INPUT_B_X, INPUT_C_X};
            // All three input slots are always set up, so the layout stays fixed. A two-input
            // recipe leaves the slot at x 54 empty, and inputs past the third are never placed.
            for (int i = 0; i < 3; i++) {
                recipeLayout.getItemStacks().init(i, true, inputX[i], INPUT_Y);
                if (i < inputs.length) {
                    recipeLayout.getItemStacks().set(i, inputs[i]);
                }
            }
            // Index 3 follows the inputs at 0 to 2, and false marks it as an output.
            recipeLayout.getItemStacks().init(3, false, OUTPUT_X, OUTPUT_Y);
            recipeLayout.getItemStacks().set(3, wrapper.getOutput());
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
