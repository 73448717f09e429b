/*
 * Shows chemistry station recipes in JEI, covering item inputs and outputs plus two input and two
 * output fluid tanks. register builds one ChemistryStationCategory, and addMachineRecipes
 * registers it together with the recipes from RECIPE_WRAPPER and the station block as catalyst,
 * all under one uid. Each ChemistryStationRecipeWrapper reports fixed-width ingredient lists:
 * three item inputs and two fluid lists per side. Absent entries are padded with empty lists so
 * every index keeps its slot. The category then binds fluid list i to a tank in setRecipe and
 * draws the matching tank backgrounds in drawExtras, using the same hard-coded positions in both.
 */
package com.torvavio.jei;

import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.tilentity.ChemistryStationMainGui;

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
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

@JEIPlugin
public final class JeiChemistryStation implements IModPlugin {

    @Override
    public void register(IModRegistry registry) {
        // Clicking the 16×16 area at (16, 35) in ChemistryStationMainGui opens the category
        // registered under the chemistry station's name.
        registry.addRecipeClickArea(ChemistryStationMainGui.class, 16, 35, 16, 16,
            TesRegistry.chemistry_station.getName());
        // The category must exist before addMachineRecipes, because the generator hands it to
        // every wrapper it builds.
        ChemistryStationCategory category = new ChemistryStationCategory(registry.getJeiHelpers().getGuiHelper());
        addMachineRecipes(registry, category, ChemistryStationRecipeWrapper.RECIPE_WRAPPER);
    }

    private <T> void addMachineRecipes(IModRegistry registry, IORecipeCategory<T> category,
                                       IRecipeWrapperGenerator<T> wrappergen) {
        // The category is registered first, then its recipes and the catalyst stack, all keyed by
        // category.getUid().
        registry.addRecipeCategories(category);
        registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }

    protected static final class ChemistryStationRecipeWrapper extends IORecipeWrapper {

        /**
         * Kept for getIngredients, which rebuilds the item and fluid lists from the raw recipe
         * arrays instead of using what the superclass received.
         */
        private final ChemistryStationRecipesHandler.Recipe recipe;
        /**
         * Formatted once in the constructor, so getTotalEuText returns the same string on every
         * call.
         */
        private final String totalEuText;

        /**
         * Given to the superclass when a recipe has no item inputs. Its matches always returns
         * false, getAmount is 1, and getInputs yields one new Items.field_151055_y stack.
         */
        private static final IRecipeInput DUMMY_ITEM_INPUT = new IRecipeInput() {
            @Override
            public boolean matches(ItemStack other) {
                return false;
            }

            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public List<ItemStack> getInputs() {
                return Collections.singletonList(new ItemStack(Items.field_151055_y));
            }
        };

        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> recipes = new ArrayList<>();
                // One wrapper per recipe, in getAllRecipes order, each time getRecipeList runs.
                for (ChemistryStationRecipesHandler.Recipe r : ChemistryStationRecipesHandler.getAllRecipes()) {
                    recipes.add(new ChemistryStationRecipeWrapper(r, category));
                }
                return recipes;
            }
        };

        ChemistryStationRecipeWrapper(ChemistryStationRecipesHandler.Recipe r, IORecipeCategory<?> category) {
            // A null or zero-length itemInputs array selects DUMMY_ITEM_INPUT; otherwise all input
            // stacks are folded into one IRecipeInput. Outputs pass through wrapOutputs, which
            // drops null and func_190926_b entries.
            super(
                r.itemInputs != null && r.itemInputs.length != 0 ? wrapInputs(r.itemInputs) : DUMMY_ITEM_INPUT,
                wrapOutputs(r.itemOutputs),
                category
            );
            this.recipe = r;
            // For example, a totalEU of 1500000 becomes the translated cost label, 1,500,000 and
            // the translated EU unit, separated by spaces. Digit grouping follows the default
            // locale.
            this.totalEuText = String.format("%s %,d %s",
                Localization.translate("gui.torvavio.costChem"),
                r.totalEU,
                Localization.translate("ic2.generic.text.EU"));
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            // ============ ITEM INPUT SLOTS ============
            List<List<ItemStack>> itemInputs = new ArrayList<>(3);
            // Always three entries. Index i holds a one-stack list from itemInputs[i], or an empty
            // list when i is past the array end or the entry is null or func_190926_b, so slot
            // positions do not shift when an input is missing.
            for (int i = 0; i < 3; i++) {
                ItemStack s = i < recipe.itemInputs.length ? recipe.itemInputs[i] : ItemStack.field_190927_a;
                if (s != null && !s.func_190926_b()) {
                    itemInputs.add(Collections.singletonList(s.func_77946_l()));
                } else {
                    itemInputs.add(Collections.emptyList());
                }
            }
            ingredients.setInputLists(ItemStack.class, itemInputs);

            // ============ ITEM OUTPUT SLOTS ============
            List<ItemStack> itemOuts = new ArrayList<>();
            // Unlike the inputs, outputs are not padded: null and func_190926_b entries are
            // skipped, so this list can be shorter than the array.
            for (ItemStack o : recipe.itemOutputs) {
                if (o != null && !o.func_190926_b()) {
                    itemOuts.add(o.func_77946_l());
                }
            }
            ingredients.setOutputs(ItemStack.class, itemOuts);

            // ============ FLUID INPUT SLOTS (Tank 0, Tank 1) ============
            List<List<FluidStack>> fluidIns = new ArrayList<>(2);
            // Exactly two lists, one per input tank. A missing index, a null entry or an amount of
            // zero or less gives an empty list, so the second tank stays at index 1 even when the
            // first is unused.
            for (int i = 0; i < 2; i++) {
                if (i < recipe.fluidInputs.length) {
                    FluidStack fs = recipe.fluidInputs[i];
                    if (fs != null && fs.amount > 0) {
                        fluidIns.add(Collections.singletonList(fs.copy()));
                    } else {
                        fluidIns.add(Collections.emptyList());
                    }
                } else {
                    fluidIns.add(Collections.emptyList());
                }
            }
            ingredients.setInputLists(FluidStack.class, fluidIns);

            // ============ FLUID OUTPUT SLOTS (Tank 2, Tank 3) ============
            List<List<FluidStack>> fluidOutLists = new ArrayList<>(2);
            // Output tanks follow the same two-entry rule, so each output fluid keeps its index.
            for (int i = 0; i < 2; i++) {
                if (i < recipe.fluidOutputs.length) {
                    FluidStack fs = recipe.fluidOutputs[i];
                    if (fs != null && fs.amount > 0) {
                        fluidOutLists.add(Collections.singletonList(fs.copy()));
                    } else {
                        fluidOutLists.add(Collections.emptyList());
                    }
                } else {
                    fluidOutLists.add(Collections.emptyList());
                }
            }
            ingredients.setOutputLists(FluidStack.class, fluidOutLists);
        }

        public String getTotalEuText() {
            return totalEuText;
        }

        // ============ HELPER: WRAP INPUT ITEMS ============
        private static IRecipeInput wrapInputs(final ItemStack[] stacks) {
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    if (other == null) return false;
                    for (ItemStack stack : stacks) {
                        if (stack != null && !stack.func_190926_b() && ItemStack.func_179545_c(stack, other)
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
                        if (stack != null && !stack.func_190926_b()) {
                            list.add(stack.func_77946_l());
                        }
                    }
                    return list;
                }
            };
        }

        /**
         * Returns func_77946_l of each non-null stack that is not func_190926_b, in array order;
         * an array with no such stack yields an empty list.
         */
        private static Collection<ItemStack> wrapOutputs(final ItemStack[] stacks) {
            List<ItemStack> list = new ArrayList<>();
            for (ItemStack stack : stacks) {
                if (stack != null && !stack.func_190926_b()) {
                    list.add(stack.func_77946_l());
                }
            }
            return list;
        }
    }

    protected static final class ChemistryStationCategory extends CustomHeightDynamicCategory<Object> {

        private final IDrawableStatic tankBackground;
        private final IDrawable tankOverlay;

        ChemistryStationCategory(IGuiHelper guiHelper) {
            // CustomHeightDynamicCategory stores the height of 76; the recipe manager is a fresh
            // Object.
            super(TesRegistry.chemistry_station, new Object(), guiHelper, 76);

            // (6,100)–(26,155) in commonTexture: tank background
            this.tankBackground = guiHelper.createDrawable(GuiElement.commonTexture, 6, 100, 20, 55);
            // (38,100)–(58,155) in commonTexture: tank overlay
            this.tankOverlay = guiHelper.createDrawable(GuiElement.commonTexture, 38, 100, 20, 55, -4, -4, -4, -4);
        }

        @Override
        protected int getProcessSpeed(final String name) {
            if ("progress".equals(name)) {
                // The element named progress gets 60 here, compared with 40 in the irradiator
                // category; other names use the superclass value.
                return 60;
            }
            return super.getProcessSpeed(name);
        }

        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // Item slots are left to the superclass call, which runs first; only the four fluid
            // tanks are set up here.
            super.setRecipe(recipeLayout, recipeWrapper, ingredients);
            IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();

            // Top-left X/Y of each tank
            final int inTank0X = 11, inTank0Y = 0;
            // These corners must match drawExtras so that each fluid area sits inside its drawn
            // background.
            final int inTank1X = 31, inTank1Y = 0;
            final int outTank0X = 115, outTank0Y = 0;
            final int outTank1X = 135, outTank1Y = 0;

            // Initialize each tank, offset by (4,4) to the inner 12×47 area
            int fluidW = 12, fluidH = 47, capMb = 8000;
            // The inner size is the 20×55 background minus 4 on each side: 20 − 8 = 12 and 55 − 8
            // = 47, so tank 0's fluid starts at (15, 4). Amounts are scaled against 8000 mb, e.g.
            // 2000 mb fills a quarter of the height, and the capacity label is turned off.
            fluidStacks.init(0, true, inTank0X + 4, inTank0Y + 4, fluidW, fluidH, capMb, false, tankOverlay);
            fluidStacks.init(1, true, inTank1X + 4, inTank1Y + 4, fluidW, fluidH, capMb, false, tankOverlay);
            fluidStacks.init(2, false, outTank0X + 4, outTank0Y + 4, fluidW, fluidH, capMb, false, tankOverlay);
            fluidStacks.init(3, false, outTank1X + 4, outTank1Y + 4, fluidW, fluidH, capMb, false, tankOverlay);

            // Bind the inputs/outputs from `ingredients`:
            List<List<FluidStack>> ins = ingredients.getInputs(FluidStack.class);
            if (ins != null) {
                if (ins.size() > 0 && ins.get(0) != null && !ins.get(0).isEmpty()) {
                    fluidStacks.set(0, ins.get(0));
                }
                if (ins.size() > 1 && ins.get(1) != null && !ins.get(1).isEmpty()) {
                    fluidStacks.set(1, ins.get(1));
                }
            }

            // Output lists 0 and 1 fill tanks 2 and 3, offset by two because indices 0 and 1 are
            // the input tanks.
            List<List<FluidStack>> outs = ingredients.getOutputs(FluidStack.class);
            if (outs != null) {
                if (outs.size() > 0 && outs.get(0) != null && !outs.get(0).isEmpty()) {
                    fluidStacks.set(2, outs.get(0));
                }
                if (outs.size() > 1 && outs.get(1) != null && !outs.get(1).isEmpty()) {
                    fluidStacks.set(3, outs.get(1));
                }
            }
        }

        @Override
        public void drawExtras(Minecraft minecraft) {
            super.drawExtras(minecraft);

            // Must match the same coords used in setRecipe
            final int inTank0X = 11, inTank0Y = 0;
            final int inTank1X = 31, inTank1Y = 0;
            final int outTank0X = 115, outTank0Y = 0;
            final int outTank1X = 135, outTank1Y = 0;

            // Draw the tank background at each of the four tanks
            tankBackground.draw(minecraft, inTank0X, inTank0Y);
            tankBackground.draw(minecraft, inTank1X, inTank1Y);
            tankBackground.draw(minecraft, outTank0X, outTank0Y);
            tankBackground.draw(minecraft, outTank1X, outTank1Y);
        }
    }

    /**
     * A DynamicCategory whose height is fixed at construction and returned by getHeight; the
     * chemistry station category passes 76.
     */
    public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
        protected final int height;

        public CustomHeightDynamicCategory(ITeBlock block, T recipeManager, IGuiHelper guiHelper,
                                           int height) {
            super(block, recipeManager, guiHelper);
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
