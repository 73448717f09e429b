/*
 * Registers a JEI plugin for Plasma Forge recipes from PlasmaForgeRecipesHandler. register adds a
 * click area on TransparentDynamicGUI and passes one PlasmaForgeCategory with the RECIPE_WRAPPER
 * generator to addMachineRecipes, which wraps every recipe present at that call. Each wrapper
 * gives only its first input to the IORecipeWrapper base, while getIngredients and setRecipe
 * expose all inputs, the optional fluid and the output. Slot positions and text rows come from the
 * shared pixel constants.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;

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

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * JEI integration for the Plasma Forge.
 * Shows input items, optional fluid input, output, PE amount, and processing time.
 */
@JEIPlugin
public final class JeiPlasmaForge implements IModPlugin {

    // --- Layout constants (pixels) ---

    private static final int Y_OFFSET = 18;

    // Input slots: 4-column grid
    private static final int INPUT_X = 8;
    /**
     * Cells sit INPUT_STRIDE apart in rows of INPUT_COLS, so the grid spans x 8 to 80 and rows
     * start at y 2, 20 and 38.
     */
    private static final int INPUT_Y = 2;
    private static final int INPUT_STRIDE = 18;   // cell pitch
    private static final int INPUT_COLS = 4;

    // Fluid slot: optional
    private static final int FLUID_X = 82;
    /**
     * At x 82 the gauge sits right of the input grid, and its 54-pixel height equals three rows of
     * 18.
     */
    private static final int FLUID_Y = 2;
    private static final int FLUID_W = 16;
    private static final int FLUID_H = 54;

    // Output slot
    private static final int OUTPUT_X = 144;
    private static final int OUTPUT_Y = 20;

    // Info text lines
    private static final int TEXT_X = 8;
    private static final int TEXT_PE_Y = 58;
    private static final int TEXT_TIME_Y = 68;
    private static final int TEXT_FLUID_Y = 78;

    /**
     * The click area at (113, 39), 22 by 16, is keyed by TesRegistry.pe_forge.getName(). It opens
     * this category only if that string equals the uid of the category built from the same block.
     */
    @Override
    public void register(IModRegistry registry) {
        // Clicking the process-arrow area in the machine GUI opens this recipe category
        registry.addRecipeClickArea(TransparentDynamicGUI.class, 113, 39, 22, 16, TesRegistry.pe_forge.getName());

        PlasmaForgeCategory category = new PlasmaForgeCategory(registry.getJeiHelpers().getGuiHelper());
        addMachineRecipes(registry, category, PlasmaForgeRecipeWrapper.RECIPE_WRAPPER);
    }

    /**
     * Registers the category, then files the generated recipes and its block stack as catalyst
     * under that category's uid, so all three share one key.
     */
    private <T> void addMachineRecipes(IModRegistry registry, IORecipeCategory<T> category, IRecipeWrapperGenerator<T> wrappergen) {
        registry.addRecipeCategories(category);
        registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }

    // -------------------------------------------------------------------------
    // Recipe wrapper
    // -------------------------------------------------------------------------

    protected static final class PlasmaForgeRecipeWrapper extends IORecipeWrapper {

        /**
         * Runs once per register call and wraps each recipe from getAllRecipes() in the handler's
         * order, so the list reflects the recipes present at that moment. No recipes gives an
         * empty list.
         */
        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER =
                new IRecipeWrapperGenerator<Object>() {
                    @Override
                    public List<IRecipeWrapper> getRecipeList(final IORecipeCategory<Object> category) {
                        List<IRecipeWrapper> wrappers = new ArrayList<>();
                        for (com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler.Recipe recipe
                                : com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler.getAllRecipes()) {
                            wrappers.add(new PlasmaForgeRecipeWrapper(recipe, category));
                        }
                        return wrappers;
                    }
                };

        private final com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler.Recipe recipe;

        PlasmaForgeRecipeWrapper(com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler.Recipe recipe,
                                  IORecipeCategory<?> category) {
            // Only inputs[0] reaches the base class, so a recipe needs at least one input; an
            // empty array throws here.
            super(wrapFirst(recipe.inputs), Collections.singletonList(recipe.output), category);
            this.recipe = recipe;
        }

        // We use inputs[0] as the specific-item slot in IRecipeInput interface.
        // The full input list is drawn manually by setRecipe().
        private static IRecipeInput wrapFirst(final ItemStack[] inputs) {
            // matches accepts a non-null stack only when func_190926_b is false, itemsMatch agrees
            // and its func_190916_E value is at least first's, which is the value getAmount
            // reports. With first at 4, stacks at 4 or 64 match and one at 3 does not.
            final ItemStack first = inputs[0].func_77946_l();
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack stack) {
                    if (stack == null || stack.func_190926_b()) return false;
                    return com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler
                            .itemsMatch(stack, first) && stack.func_190916_E() >= first.func_190916_E();
                }
                @Override public int getAmount() { return first.func_190916_E(); }
                @Override public List<ItemStack> getInputs() { return Collections.singletonList(first.func_77946_l()); }
            };
        }

        /**
         * Array order follows recipe.inputs, and setRecipe uses each index as the input slot id.
         */
        public ItemStack[] getInputItems() {
            ItemStack[] c = new ItemStack[recipe.inputs.length];
            for (int i = 0; i < recipe.inputs.length; i++) c[i] = recipe.inputs[i].func_77946_l();
            return c;
        }

        public ItemStack getOutput() { return recipe.output.func_77946_l(); }

        public boolean requiresFluids() { return recipe.requiresFluids(); }

        /**
         * Null when the recipe has no fluid. setRecipe calls this only after requiresFluids() and
         * then reads amount, so that check must imply a non-null fluidInput.
         */
        public FluidStack getFluidInput() {
            return recipe.fluidInput != null ? recipe.fluidInput.copy() : null;
        }

        public int getTotalPE() { return recipe.totalPE(); }
        public int getDuration() { return recipe.duration; }

        /**
         * Lists every input, not only the first one given to the base class, so JEI can find the
         * recipe from any of them. The fluid is added under the same requiresFluids() check.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void getIngredients(IIngredients ingredients) {
            List<ItemStack> ins = new ArrayList<>();
            for (ItemStack s : recipe.inputs) ins.add(s.func_77946_l());
            ingredients.setInputs(ItemStack.class, ins);
            if (recipe.requiresFluids()) {
                ingredients.setInputs(FluidStack.class, Collections.singletonList(recipe.fluidInput.copy()));
            }
            ingredients.setOutputs(ItemStack.class, Collections.singletonList(recipe.output.func_77946_l()));
        }

        /**
         * %,d groups digits in the default locale, so 12500 prints as 12,500. The fluid row is
         * drawn only when requiresFluids() is true; otherwise y 78 stays empty.
         */
        @Override
        public void drawInfo(Minecraft mc, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
            // PE cost — cyan
            mc.field_71466_p.func_78276_b(
                    "PE: " + String.format("%,d", getTotalPE()),
                    TEXT_X, TEXT_PE_Y, 0xFFFF);

            // Duration — gray, formatted as M:SS or seconds
            mc.field_71466_p.func_78276_b(
                    "Time: " + formatTime(getDuration()),
                    TEXT_X, TEXT_TIME_Y, 0x555555);

            // Fluid name + amount — cyan
            if (recipe.requiresFluids()) {
                mc.field_71466_p.func_78276_b(
                        recipe.fluidInput.getLocalizedName() + ": "
                        + String.format("%,d", recipe.fluidInput.amount) + " mB",
                        TEXT_X, TEXT_FLUID_Y, 0xFFFF);
            }
        }

        /**
         * Seconds are ticks / 20, truncated: 1500 ticks is 75 s, shown as 1:15; 1199 ticks is 59
         * s, shown as 59s; under 20 ticks shows 0s.
         */
        private static String formatTime(int ticks) {
            int s = ticks / 20;
            int m = s / 60;
            return m > 0 ? String.format("%d:%02d", m, s % 60) : s + "s";
        }
    }

    // -------------------------------------------------------------------------
    // Recipe category — handles variable-height plugin GUI
    // -------------------------------------------------------------------------

    /**
     * {@link DynamicCategory} with a configurable height.
     */
    public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
        /**
         * Set once in the constructor and returned by getHeight instead of the superclass value.
         */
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

    protected static final class PlasmaForgeCategory extends CustomHeightDynamicCategory<Object> {

        private static final int CATEGORY_HEIGHT = 90;

        PlasmaForgeCategory(IGuiHelper guiHelper) {
            super(TesRegistry.pe_forge, new Object(), guiHelper, CATEGORY_HEIGHT);
        }

        /**
         * Custom process speed for the "progress" element.
         */
        @Override
        protected int getProcessSpeed(final String name) {
            // Only the element named "progress" gets 40; other names use the superclass value.
            if ("progress".equals(name)) return 40;
            return super.getProcessSpeed(name);
        }

        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // The cast relies on this category receiving only wrappers from RECIPE_WRAPPER; any
            // other type throws ClassCastException.
            JeiPlasmaForge.PlasmaForgeRecipeWrapper wrapper =
                    (JeiPlasmaForge.PlasmaForgeRecipeWrapper) recipeWrapper;

            // Draw all inputs in a 4-column grid
            ItemStack[] inputs = wrapper.getInputItems();
            for (int i = 0; i < inputs.length; i++) {
                // Example: index 5 is column 1, row 1, giving x = 8 + 18 = 26 and y = 2 + 18 = 20.
                int x = INPUT_X + (i % INPUT_COLS) * INPUT_STRIDE;
                int y = INPUT_Y + (i / INPUT_COLS) * INPUT_STRIDE;
                recipeLayout.getItemStacks().init(i, true, x, y);
                recipeLayout.getItemStacks().set(i, inputs[i]);
            }

            // Output slot
            int outputIdx = inputs.length;
            // The output id follows the last input, so three inputs give output slot 3 and ids
            // never collide.
            recipeLayout.getItemStacks().init(outputIdx, false, OUTPUT_X, OUTPUT_Y);
            recipeLayout.getItemStacks().set(outputIdx, wrapper.getOutput());

            // Fluid slot (only when the recipe requires fluids)
            if (wrapper.requiresFluids()) {
                FluidStack fs = wrapper.getFluidInput();
                // Fluid slots form their own group, so index 0 does not clash with item slot 0. A
                // capacity equal to the recipe amount makes the gauge show full.
                recipeLayout.getFluidStacks().init(
                        0, true,
                        FLUID_X, FLUID_Y,
                        FLUID_W, FLUID_H,
                        fs.amount,      // capacity = recipe amount
                        false,          // showCapacity
                        null            // no overlay
                );
                recipeLayout.getFluidStacks().set(0, Collections.singletonList(fs));
            }
        }

        @Override
        public void drawExtras(Minecraft minecraft) {
            super.drawExtras(minecraft);
        }
    }
}
