/*
 * Shows neutron irradiator recipes in JEI. register adds a click area on TransparentDynamicGUI,
 * builds one NeutronIrradiatorCategory, and addMachineRecipes registers that category, its recipes
 * and the machine block as catalyst under the category uid. The recipes come from RECIPE_WRAPPER,
 * which wraps every recipe from NeutronIrradiatorRecipesHandler.getAllRecipes in a
 * NeutronIrradiatorRecipeWrapper. For each recipe shown, the category's setRecipe places the input
 * slot, the machine block slot and one or two output slots, and the wrapper's drawInfo writes the
 * chance, water, cost and time text. Both read the same slot-position constants, so moving a slot
 * also moves its chance label.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;

import ic2.api.recipe.IRecipeInput;
import ic2.core.block.ITeBlock;
import ic2.core.init.Localization;
import ic2.jeiIntegration.recipe.machine.DynamicCategory;
import ic2.jeiIntegration.recipe.machine.IORecipeCategory;
import ic2.jeiIntegration.recipe.machine.IORecipeWrapper;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

@JEIPlugin
public final class JeiNeutronIrradiator implements IModPlugin {

    /**
     * Top-left corners of the recipe slots in category coordinates; setRecipe places slots here
     * and drawInfo centres the chance labels under the two output positions, so both depend on
     * these values.
     */
    private static final int INPUT_X = 50;
    private static final int INPUT_Y = 19;
    private static final int MACHINE_X = 70;
    private static final int MACHINE_Y = 2;
    private static final int OUTPUT_1_X = 91;
    private static final int OUTPUT_1_Y = 19;
    private static final int OUTPUT_2_X = 112;
    private static final int OUTPUT_2_Y = 19;

    /**
     * Each chance label sits this far below its output slot's top edge, e.g. 19 + 18 = 37.
     */
    private static final int CHANCE_TEXT_OFFSET_Y = 18;
    /**
     * Width used to centre the chance labels, and also the height of the click area.
     */
    private static final int SLOT_SIZE = 16;

    public void register(IModRegistry registry) {
        // The click area starts one pixel left of the machine slot and 34 below it: x = 70 − 1 =
        // 69, y = 2 + 34 = 36, 56 wide and 16 high. It opens the category named by the neutron
        // irradiator's name.
        registry.addRecipeClickArea(TransparentDynamicGUI.class, MACHINE_X - 1, MACHINE_Y + 34, 56, SLOT_SIZE, TesRegistry.neutron_irradiator.getName());

        // The category is built before the recipes because the generator passes it to each wrapper
        // it constructs.
        NeutronIrradiatorCategory category = new NeutronIrradiatorCategory(registry.getJeiHelpers().getGuiHelper());
        addMachineRecipes(registry, category, NeutronIrradiatorRecipeWrapper.RECIPE_WRAPPER);
    }

    private <T> void addMachineRecipes(
        IModRegistry registry,
        IORecipeCategory<T> category,
        ic2.jeiIntegration.recipe.machine.IRecipeWrapperGenerator<T> wrappergen
    ) {
        // The category is registered first, then its recipes and the catalyst stack, all keyed by
        // the same category.getUid().
        registry.addRecipeCategories(category);
        registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }

    protected static final class NeutronIrradiatorRecipeWrapper extends IORecipeWrapper {

        /**
         * Kept so the getters and drawInfo can read values the superclass constructor never
         * receives, such as the alternate output, the chance, the water use and the EU.
         */
        private final NeutronIrradiatorRecipesHandler.Recipe recipe;

        public static final ic2.jeiIntegration.recipe.machine.IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new ic2.jeiIntegration.recipe.machine.IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> recipes = new ArrayList<>();
                // One wrapper per recipe, in getAllRecipes order, each time getRecipeList is
                // called; an empty handler gives an empty list.
                for (NeutronIrradiatorRecipesHandler.Recipe r : NeutronIrradiatorRecipesHandler.getAllRecipes()) {
                    recipes.add(new NeutronIrradiatorRecipeWrapper(r, category));
                }
                return recipes;
            }
        };

        NeutronIrradiatorRecipeWrapper(NeutronIrradiatorRecipesHandler.Recipe recipe, IORecipeCategory<?> category) {
            // The superclass gets only the single input and the primary output; the alternate
            // output reaches JEI through getIngredients and setRecipe instead.
            super(
                wrap(recipe.input),
                java.util.Collections.singletonList(recipe.output),
                category
            );
            this.recipe = recipe;
        }

        /**
         * Adapts one ItemStack to IRecipeInput. matches rejects null or func_190926_b stacks, then
         * needs both comparisons against the recipe stack to pass. getAmount is the stack's
         * func_190916_E, and getInputs returns func_77946_l of the captured stack instead of the
         * stack itself.
         */
        private static IRecipeInput wrap(ItemStack stack) {
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    if (other == null || other.func_190926_b()) {
                        return false;
                    }
                    return ItemStack.func_179545_c(stack, other)
                        && ItemStack.func_77970_a(stack, other);
                }

                @Override
                public int getAmount() {
                    return stack.func_190916_E();
                }

                @Override
                public List<ItemStack> getInputs() {
                    return java.util.Collections.singletonList(stack.func_77946_l());
                }
            };
        }

        public boolean hasAlternateOutput() {
            return recipe.hasAlternateOutput();
        }

        public ItemStack getAlternateOutput() {
            // Callers should first check hasAlternateOutput; setRecipe does so before reaching
            // this.
            return recipe.alternateOutput.func_77946_l();
        }

        public ItemStack getPrimaryOutput() {
            return recipe.output.func_77946_l();
        }

        public ItemStack getInputStack() {
            return recipe.input.func_77946_l();
        }

        public int getSuccessChance() {
            return recipe.successChance;
        }

        public int getFailureChance() {
            // The complement of the success chance, e.g. 70 gives 30.
            return 100 - recipe.successChance;
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            ingredients.setInputs(ItemStack.class, java.util.Collections.singletonList(recipe.input.func_77946_l()));

            // The primary stack comes first and the alternate second only when present, so the
            // list holds one or two outputs.
            List<ItemStack> outputs = new ArrayList<>();
            outputs.add(recipe.output.func_77946_l());
            if (recipe.hasAlternateOutput()) {
                outputs.add(recipe.alternateOutput.func_77946_l());
            }
            ingredients.setOutputs(ItemStack.class, outputs);
        }

        @Override
        public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
            // Chance labels appear only for recipes with an alternate output. Each is centred on
            // its 16-wide slot: for a label 12 pixels wide, x = 91 + (16 − 12) / 2 = 93. A label
            // wider than 16 gets a negative offset and overhangs to the left.
            if (recipe.hasAlternateOutput()) {
                String success = recipe.successChance + "%";
                String failure = (100 - recipe.successChance) + "%";

                int successX = OUTPUT_1_X + (SLOT_SIZE - minecraft.field_71466_p.func_78256_a(success)) / 2;
                int successY = OUTPUT_1_Y + CHANCE_TEXT_OFFSET_Y;
                int failureX = OUTPUT_2_X + (SLOT_SIZE - minecraft.field_71466_p.func_78256_a(failure)) / 2;
                int failureY = OUTPUT_2_Y + CHANCE_TEXT_OFFSET_Y;

                minecraft.field_71466_p.func_78276_b(success, successX, successY, 0x555555);
                minecraft.field_71466_p.func_78276_b(failure, failureX, failureY, 0x555555);
            }
            
            // The translated string serves as the format pattern and receives totalEU with
            // grouping separators, e.g. 1200000 as 1,200,000. A pattern without a placeholder
            // drops the number.
            String euText = String.format(
                Localization.translate("gui.torvavio.cost"),
                String.format("%,d", recipe.totalEU)
            );
            String waterText = recipe.waterPerTick + " Water mb/t";
            String timeText = "Time: " + formatRecipeTime(recipe.totalTime);
            // Fixed left-column positions, independent of the slot layout: time at y 1, water at y
            // 40 and cost at y 50.
            minecraft.field_71466_p.func_78276_b(waterText, 1, 40, 0x555555);
            minecraft.field_71466_p.func_78276_b(euText, 1, 50, 0x555555);
            minecraft.field_71466_p.func_78276_b(timeText, 1, 1, 0x555555);
        }

        /**
         * Converts ticks at 20 per second by integer division, dropping leftover ticks. For
         * example, 2500 ticks is 125 s and shows as 2:05, 900 ticks shows as 45s, and anything
         * under 20 ticks shows as 0s.
         */
        private String formatRecipeTime(int ticks) {
            int totalSeconds = ticks / 20;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            if (minutes > 0) {
                return String.format("%d:%02d", minutes, seconds);
            } else {
                return totalSeconds + "s";
            }
        }
    }

    protected static final class NeutronIrradiatorCategory extends CustomHeightDynamicCategory<Object> {

        NeutronIrradiatorCategory(IGuiHelper guiHelper) {
            // Passes a fresh Object as the recipe manager and 60 as the height that
            // CustomHeightDynamicCategory stores.
            super(TesRegistry.neutron_irradiator, new Object(), guiHelper, 60);
        }

        @Override
        protected int getProcessSpeed(final String name) {
            // Only the element named progress gets 40; every other name falls back to the
            // superclass value.
            if ("progress".equals(name)) {
                return 40;
            }
            return super.getProcessSpeed(name);
        }

        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // The cast relies on the recipes registered under this category's uid in register all
            // coming from RECIPE_WRAPPER.
            NeutronIrradiatorRecipeWrapper wrapper = (NeutronIrradiatorRecipeWrapper) recipeWrapper;
            
            // Initialize slots
            recipeLayout.getItemStacks().init(0, true, INPUT_X, INPUT_Y);
            // Slot 1 is a non-input slot that shows the machine block from getBlockStack, not a
            // recipe ingredient.
            recipeLayout.getItemStacks().init(1, false, MACHINE_X, MACHINE_Y);
            recipeLayout.getItemStacks().init(2, false, OUTPUT_1_X, OUTPUT_1_Y);
            
            // Slot 3 exists only for recipes with an alternate output, and the later set on index
            // 3 has the same guard, so no uninitialised slot is filled.
            if (wrapper.hasAlternateOutput()) {
                recipeLayout.getItemStacks().init(3, false, OUTPUT_2_X, OUTPUT_2_Y);
            }
            
            // The ingredients argument is not read here; each slot is filled directly from the
            // wrapper getters.
            recipeLayout.getItemStacks().set(0, wrapper.getInputStack());
            recipeLayout.getItemStacks().set(1, getBlockStack());
            recipeLayout.getItemStacks().set(2, wrapper.getPrimaryOutput());
            
            if (wrapper.hasAlternateOutput()) {
                recipeLayout.getItemStacks().set(3, wrapper.getAlternateOutput());
            }
        }

        @Override
        public void drawExtras(Minecraft minecraft) {
            super.drawExtras(minecraft);
        }
    }

    /**
     * A DynamicCategory whose height is fixed at construction and returned by getHeight; the
     * irradiator category passes 60.
     */
    public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
        protected final int height;

        public CustomHeightDynamicCategory(ITeBlock block, T recipeManager, IGuiHelper guiHelper, int height) {
            super(block, recipeManager, guiHelper);
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
