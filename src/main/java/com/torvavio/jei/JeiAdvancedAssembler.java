/*
 * Registers a JEI recipe category for the Advanced Assembler and fills it with every recipe from
 * AdvancedAssemblerRecipesHandler. register adds a click area on AdvancedAssemblerMainGui, builds the
 * category and hands it to addMachineRecipes. That method uses RECIPE_WRAPPER to turn each handler
 * recipe into an AdvancedAssemblerRecipeWrapper. JEI then asks each wrapper for six item input
 * slots, its outputs and one fluid input. The category lays these out and draws its own fluid tank
 * at a fixed position. CustomHeightDynamicCategory lets the category report the fixed height given
 * to its constructor.
 */
package com.torvavio.jei;

import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.tilentity.AdvancedAssemblerMainGui;

import ic2.api.recipe.IRecipeInput;
import ic2.core.block.ITeBlock;
import ic2.core.gui.GuiElement;
import ic2.core.init.Localization;
import ic2.jeiIntegration.recipe.machine.DynamicCategory;
import ic2.jeiIntegration.recipe.machine.IORecipeCategory;
import ic2.jeiIntegration.recipe.machine.IORecipeWrapper;
import ic2.jeiIntegration.recipe.machine.IRecipeWrapperGenerator;

import java.util.ArrayList;
import java.util.Collection;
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
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * JEI plugin for the Advanced Assembler (six item inputs, fluid tank).
 * Adds a recipe category listing the machine's recipes.
 */
@JEIPlugin
public final class JeiAdvancedAssembler implements IModPlugin {

    @Override
    public void register(IModRegistry registry) {
        // Clicking the 16 by 16 pixel area at (16, 35) of an AdvancedAssemblerMainGui screen opens the
        // categories named by the advanced assembler's name.
        registry.addRecipeClickArea(AdvancedAssemblerMainGui.class, 16, 35, 16, 16,
                TesRegistry.advanced_assembler.getName());
        AdvancedAssemblerCategory category =
                new AdvancedAssemblerCategory(registry.getJeiHelpers().getGuiHelper());
        addMachineRecipes(registry, category, AdvancedAssemblerRecipeWrapper.RECIPE_WRAPPER);
    }

    /**
     * Registers the category first, then attaches the generated recipes and the machine's block
     * stack as catalyst, both under the category's UID.
     */
    private <T> void addMachineRecipes(IModRegistry registry, IORecipeCategory<T> category, IRecipeWrapperGenerator<T> wrappergen) {
        registry.addRecipeCategories(category);
        registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }

    protected static final class AdvancedAssemblerRecipeWrapper extends IORecipeWrapper {

        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> recipes = new ArrayList<>();
                // Makes one wrapper per handler recipe, in the handler's order; an empty handler
                // list leaves the category with no recipes.
                for (AdvancedAssemblerRecipesHandler.Recipe r : AdvancedAssemblerRecipesHandler.getAllRecipes()) {
                    recipes.add(new AdvancedAssemblerRecipeWrapper(r, category));
                }
                return recipes;
            }
        };

        private final AdvancedAssemblerRecipesHandler.Recipe recipe;
        private final String totalEuText;

        AdvancedAssemblerRecipeWrapper(AdvancedAssemblerRecipesHandler.Recipe r, IORecipeCategory<?> category) {
            super(wrapInputs(r.inputs), wrapOutputs(r.outputs), category);
            this.recipe = r;
            // The number is formatted with the %,d grouping flag, so a totalEU of 12000 reads
            // 12,000 in an English locale, between the translated cost label and the EU unit.
            this.totalEuText = String.format("%s %,d %s",
                    Localization.translate("gui.torvavio.costAA"),
                    r.totalEU,
                    Localization.translate("ic2.generic.text.EU"));
        }

        /**
         * Sets the six item input slots, the item outputs and the fluid input for JEI.
         */
        public void getIngredients(IIngredients ingredients) {
            // One list per input slot 0..5; missing or empty inputs leave the slot list empty.
            List<List<ItemStack>> inputLists = new ArrayList<>(6);
            // There are always exactly six lists, so slot i lines up with recipe.inputs[i]. A
            // recipe with four inputs gets empty lists for slots 4 and 5, and inputs past the
            // sixth are never shown.
            for (int i = 0; i < 6; i++) {
                ItemStack s = i < recipe.inputs.length ? recipe.inputs[i] : ItemStack.field_190927_a;
                if (s != null && !s.func_190926_b()) {
                    inputLists.add(Collections.singletonList(s.func_77946_l()));
                } else {
                    inputLists.add(Collections.emptyList());
                }
            }
            ingredients.setInputLists(ItemStack.class, inputLists);
            // Null outputs and those for which func_190926_b is true are dropped, so this list can
            // be shorter than recipe.outputs.
            List<ItemStack> outs = new ArrayList<>(recipe.outputs.length);
            for (ItemStack o : recipe.outputs) {
                if (o != null && !o.func_190926_b()) {
                    outs.add(o.func_77946_l());
                }
            }
            ingredients.setOutputs(ItemStack.class, outs);
            // All usable fluids go into one inner list, which JEI treats as alternatives for a
            // single fluid slot. This matches the single tank that setRecipe sets up at index 0.
            // Null fluids and fluids with an amount of 0 or less are dropped.
            if (recipe.fluidInputs != null && recipe.fluidInputs.length > 0) {
                List<FluidStack> alternatives = new ArrayList<>(recipe.fluidInputs.length);
                for (FluidStack fs : recipe.fluidInputs) {
                    if (fs != null && fs.amount > 0) {
                        alternatives.add(fs.copy());
                    }
                }
                // When no usable fluid is left, no FluidStack input is set at all, and setRecipe
                // then leaves the tank empty.
                if (!alternatives.isEmpty()) {
                    List<List<FluidStack>> fluidInputLists = new ArrayList<>(1);
                    fluidInputLists.add(alternatives);
                    ingredients.setInputLists(FluidStack.class, fluidInputLists);
                }
            }
        }

        /**
         * Builds the IRecipeInput for the base wrapper from all the input stacks. matches accepts
         * a stack if any non-empty input agrees with it under both func_179545_c and func_77970_a.
         * getAmount sums func_190916_E over the non-null inputs, and getInputs lists func_77946_l
         * of each non-null input.
         */
        private static IRecipeInput wrapInputs(final ItemStack[] stacks) {
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    if (other == null) return false;
                    for (ItemStack stack : stacks) {
                        if (stack != null && !stack.func_190926_b()
                                && ItemStack.func_179545_c(stack, other)
                                && ItemStack.func_77970_a(stack, other)) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public int getAmount() {
                    int total = 0;
                    for (ItemStack stack : stacks) {
                        if (stack != null) total += stack.func_190916_E();
                    }
                    return total;
                }

                @Override
                public List<ItemStack> getInputs() {
                    List<ItemStack> list = new ArrayList<>();
                    for (ItemStack stack : stacks) {
                        if (stack != null) list.add(stack.func_77946_l());
                    }
                    return list;
                }
            };
        }

        /**
         * Uses the same null and func_190926_b filtering as the outputs in getIngredients, so the
         * base wrapper and JEI get the same output list.
         */
        private static Collection<ItemStack> wrapOutputs(ItemStack[] stacks) {
            List<ItemStack> list = new ArrayList<>();
            for (ItemStack stack : stacks) {
                if (stack != null && !stack.func_190926_b()) list.add(stack.func_77946_l());
            }
            return list;
        }
    }

    protected static final class AdvancedAssemblerCategory extends CustomHeightDynamicCategory<Object> {
        private final IDrawableStatic tankBackground;
        private final IDrawable tankOverlay;

        AdvancedAssemblerCategory(IGuiHelper guiHelper) {
            // Passes new Object() as the recipe manager and 63 as the height. The 55-pixel tank
            // drawn from y = -1 ends at y = 54, which is inside that height.
            super(TesRegistry.advanced_assembler, new Object(), guiHelper, 63);
            this.tankBackground = guiHelper.createDrawable(
                    GuiElement.commonTexture,
                    6, 100, 20, 55);
            // The overlay starts from the same 20 by 55 size but has -4 padding on every side.
            // That nets 20 - 8 = 12 wide and 55 - 8 = 47 tall, which is exactly the fluid area
            // that setRecipe uses.
            this.tankOverlay = guiHelper.createDrawable(
                    GuiElement.commonTexture,
                    38, 100, 20, 55, -4, -4, -4, -4);
        }

        @Override
        protected int getProcessSpeed(String id) {
            // Only the progress element changes speed, to 60; every other id keeps
            // DynamicCategory's value.
            if ("progress".equals(id)) {
                return 60;
            }
            return super.getProcessSpeed(id);
        }

        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // super.setRecipe runs first, then the fluid slot is added to the same layout.
            super.setRecipe(recipeLayout, recipeWrapper, ingredients);
            IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();
            // Fluid area sits 4 pixels inside the tank frame.
            int tankX = 16;
            int tankY = -1;
            // Trace: the frame at (16, -1) puts the fluid area at (20, 3), 12 by 47 pixels, inside
            // the tank's 4-pixel border.
            int fluidX = tankX + 4;
            int fluidY = tankY + 4;
            int fluidW = 12;
            int fluidH = 47;
            // The gauge is scaled against 8000 mB, so a 4000 mB input fills half of the 47 pixels.
            // The false argument keeps the capacity from being shown.
            int capacityMb = 8000;
            fluidStacks.init(0, true, fluidX, fluidY, fluidW, fluidH, capacityMb, false, tankOverlay);
            List<List<FluidStack>> inputs = ingredients.getInputs(FluidStack.class);
            // Only the first alternative list is read, which matches the single list built in
            // getIngredients. A recipe with no fluid leaves slot 0 set up but empty.
            if (inputs != null && !inputs.isEmpty() && inputs.get(0) != null && !inputs.get(0).isEmpty()) {
                fluidStacks.set(0, inputs.get(0));
            }
        }

        @Override
        public void drawExtras(Minecraft minecraft) {
            super.drawExtras(minecraft);
            int tankX = 16;
            int tankY = -1;
            // Drawn at the same (16, -1) origin that setRecipe uses, so the frame lines up with
            // the fluid area 4 pixels inside it.
            tankBackground.draw(minecraft, tankX, tankY);
        }
    }

    /**
     * getHeight returns the height passed to the constructor, so each machine category sets its
     * own fixed height.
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
