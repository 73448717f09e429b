/*
 * Shows neutron irradiator recipes in JEI: register adds a click area on TransparentDynamicGUI, a
 * category sized for extra text rows, and one wrapper per recipe held by
 * NeutronIrradiatorRecipesHandler. Each wrapper gives JEI its ingredients and draws chance, water,
 * EU and time text, while the category places the item slots. The slot coordinate constants are
 * shared by setRecipe, which places the stacks, and drawInfo, which lines text up under the first
 * output.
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

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

@JEIPlugin
public final class JeiNeutronIrradiator implements IModPlugin {
    /**
     * Input and first output share row 19, the machine sits between them at x 70, and the optional
     * second output is placed above the first at y 1.
     */
    private static final int INPUT_X = 50;
    private static final int INPUT_Y = 19;
    private static final int MACHINE_X = 70;
    private static final int MACHINE_Y = 2;
    private static final int OUTPUT_1_X = 91;
    private static final int OUTPUT_1_Y = 19;
    private static final int OUTPUT_2_X = 91;
    private static final int OUTPUT_2_Y = 1;
    private static final int CHANCE_TEXT_OFFSET_Y = 18;
    private static final int SLOT_SIZE = 16;

    @Override
    public void register(IModRegistry registry) {
        // Clicking the 56 by 16 region at (69, 36) of TransparentDynamicGUI opens the category
        // keyed by the neutron irradiator's name.
        registry.addRecipeClickArea(
                TransparentDynamicGUI.class, 69, 36, 56, 16,
                TesRegistry.neutron_irradiator.getName()
        );

        NeutronIrradiatorCategory category = new NeutronIrradiatorCategory(
                registry.getJeiHelpers().getGuiHelper()
        );

        addMachineRecipes(registry, category, NeutronIrradiatorRecipeWrapper.RECIPE_WRAPPER);
    }

    /**
     * Runs three steps in order: the category is added first, then its recipes are filed under the
     * category uid, then the machine's block stack is added as the catalyst for that same uid.
     */
    private <T> void addMachineRecipes(IModRegistry registry,
                                       IORecipeCategory<T> category,
                                       IRecipeWrapperGenerator<T> wrappergen) {
        registry.addRecipeCategories(category);
        registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }

    protected static final class NeutronIrradiatorRecipeWrapper extends IORecipeWrapper {
        /**
         * Builds a fresh list on every call, with one wrapper per entry of getAllRecipes; an empty
         * recipe set gives an empty list.
         */
        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> recipes = new ArrayList<>();
                for (NeutronIrradiatorRecipesHandler.Recipe r : NeutronIrradiatorRecipesHandler.getAllRecipes()) {
                    recipes.add(new NeutronIrradiatorRecipeWrapper(r, category));
                }
                return recipes;
            }
        };

        private final NeutronIrradiatorRecipesHandler.Recipe recipe;

        /**
         * Only the primary output goes to the parent; the second output is reported separately
         * through getIngredients and setRecipe.
         */
        NeutronIrradiatorRecipeWrapper(NeutronIrradiatorRecipesHandler.Recipe recipe, IORecipeCategory<?> category) {
            super(wrap(recipe.input), Collections.singletonList(recipe.output), category);
            this.recipe = recipe;
        }

        /**
         * Wraps a single recipe stack as an IRecipeInput; matches returns false for null before
         * any comparison, and the amount is the count of the captured stack.
         */
        private static IRecipeInput wrap(final ItemStack stack) {
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    if (other == null || other.func_190926_b()) return false;
                    return ItemStack.func_179545_c(stack, other) && ItemStack.func_77970_a(stack, other);
                }

                @Override
                public int getAmount() {
                    return stack.func_190916_E();
                }

                @Override
                public List<ItemStack> getInputs() {
                    return Collections.singletonList(stack.func_77946_l());
                }
            };
        }

        public boolean hasSecondOutput() {
            return recipe.hasSecondOutput();
        }

        public ItemStack getSecondOutput() {
            return recipe.output2.func_77946_l();
        }

        public ItemStack getPrimaryOutput() {
            return recipe.output.func_77946_l();
        }

        public ItemStack getInputStack() {
            return recipe.input.func_77946_l();
        }

        public int getChanceOutput() {
            return recipe.chanceOutput;
        }

        public int getChanceOutput2() {
            return recipe.chanceOutput2;
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            ingredients.setInputs(ItemStack.class, Collections.singletonList(recipe.input.func_77946_l()));

            // The primary output is always listed and the second only when the recipe has one, so
            // JEI lookups find the recipe by either product.
            List<ItemStack> outputs = new ArrayList<>();
            outputs.add(recipe.output.func_77946_l());

            if (recipe.hasSecondOutput()) {
                outputs.add(recipe.output2.func_77946_l());
            }

            ingredients.setOutputs(ItemStack.class, outputs);
        }

        @Override
        public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
            // Chance text appears only below 100 percent. Its x adds to OUTPUT_1_X half of
            // SLOT_SIZE minus the func_78256_a result for the text: a result of 12 gives 91 + (16
            // - 12) / 2 = 93.
            if (recipe.chanceOutput < 100) {
                String chance = recipe.chanceOutput + "%";
                int chanceX = OUTPUT_1_X + (SLOT_SIZE - minecraft.field_71466_p.func_78256_a(chance)) / 2;
                int chanceY = 37;
                minecraft.field_71466_p.func_78276_b(chance, chanceX, chanceY, 0x555555);
            }

            // The second chance is drawn at x 109, to the right of the second output slot, and is
            // vertically offset within the 16-pixel slot that starts at y 1.
            if (recipe.hasSecondOutput() && recipe.chanceOutput2 < 100) {
                String chance2 = recipe.chanceOutput2 + "%";
                int chance2X = 109;
                int chance2Y = 1 + (SLOT_SIZE - minecraft.field_71466_p.field_78288_b) / 2;
                minecraft.field_71466_p.func_78276_b(chance2, chance2X, chance2Y, 0x555555);
            }

            // The localized cost pattern receives the total EU grouped by the default locale, for
            // example 1500000 as "1,500,000".
            String euText = String.format(
                    Localization.translate("gui.torvavio.cost"),
                    String.format("%,d", recipe.totalEU)
            );

            String waterText = recipe.waterPerTick + " Water mb/t";

            String timeText = "Time: " + formatRecipeTime(recipe.totalTime);

            // Time sits on the top row, and water and EU sit at y 40 and 50, inside the 60-pixel
            // height that NeutronIrradiatorCategory requests.
            minecraft.field_71466_p.func_78276_b(waterText, 1, 40, 0x555555);
            minecraft.field_71466_p.func_78276_b(euText, 1, 50, 0x555555);
            minecraft.field_71466_p.func_78276_b(timeText, 1, 1, 0x555555);
        }

        /**
         * Converts ticks at 20 per second and drops leftover ticks: 2500 ticks gives 125 s, shown
         * as "2:05"; 900 ticks gives 45 s, shown as "45s".
         */
        private String formatRecipeTime(int ticks) {
            int totalSeconds = ticks / 20;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;

            if (minutes > 0) {
                return String.format("%d:%02d", minutes, seconds);
            }

            return totalSeconds + "s";
        }
    }

    protected static final class NeutronIrradiatorCategory extends CustomHeightDynamicCategory<Object> {
        NeutronIrradiatorCategory(IGuiHelper guiHelper) {
            super(TesRegistry.neutron_irradiator, new Object(), guiHelper, 60);
        }

        @Override
        protected int getProcessSpeed(String name) {
            // The "progress" element gets speed 40 in place of the parent's value; every other
            // name falls back to the parent.
            if ("progress".equals(name)) {
                return 40;
            }
            return super.getProcessSpeed(name);
        }

        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // The cast relies on this category only ever receiving NeutronIrradiatorRecipeWrapper
            // instances from RECIPE_WRAPPER.
            NeutronIrradiatorRecipeWrapper wrapper = (NeutronIrradiatorRecipeWrapper) recipeWrapper;

            // Slot 0 is the only input; slot 1 shows the machine block and is marked as an output
            // slot only for display.
            recipeLayout.getItemStacks().init(0, true, INPUT_X, INPUT_Y);
            recipeLayout.getItemStacks().init(1, false, MACHINE_X, MACHINE_Y);
            recipeLayout.getItemStacks().init(2, false, OUTPUT_1_X, OUTPUT_1_Y);

            // Initialising and filling slot 3 use the same check, so slot 3 is only set when it
            // was created.
            if (wrapper.hasSecondOutput()) {
                recipeLayout.getItemStacks().init(3, false, OUTPUT_2_X, OUTPUT_2_Y);
            }

            recipeLayout.getItemStacks().set(0, wrapper.getInputStack());
            recipeLayout.getItemStacks().set(1, getBlockStack());
            recipeLayout.getItemStacks().set(2, wrapper.getPrimaryOutput());

            if (wrapper.hasSecondOutput()) {
                recipeLayout.getItemStacks().set(3, wrapper.getSecondOutput());
            }
        }

        @Override
        public void drawExtras(Minecraft minecraft) {
            super.drawExtras(minecraft);
        }
    }

    /**
     * Replaces the parent's height with a fixed value given at construction, so a category can
     * make room for text below its slots.
     */
    public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
        protected final int height;

        public CustomHeightDynamicCategory(ITeBlock block, T recipeManager, IGuiHelper guiHelper, int height) {
            super(block, recipeManager, guiHelper);
            this.height = height;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
