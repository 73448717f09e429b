/*
 * Registers the leaching vat with JEI as a recipe category showing an item input, the machine
 * block, an item output and one optional fluid input tank. register builds the category and hands
 * it, with the wrapper generator, to addMachineRecipes, which registers the category, its recipes
 * and the block catalyst under one uid. LeachingVatRecipeWrapper exposes each recipe's item stacks
 * and, when the recipe needs it, a fluid. LeachingVatCategory then places those into fixed item
 * and fluid slots. CustomHeightDynamicCategory lets that category set its own page height.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.vat.LeachingVatRecipesHandler;

import ic2.api.recipe.IRecipeInput;
import ic2.core.block.ITeBlock;
import ic2.core.gui.GuiElement;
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

@JEIPlugin
public final class JeiLeachingVat implements IModPlugin {
    
    /**
     * Pixel positions of the three item slots in the category page; MACHINE_Y sits higher than the
     * input and output row.
     */
    private static final int INPUT_X = 50;
    private static final int INPUT_Y = 19;
    private static final int MACHINE_X = 70;
    private static final int MACHINE_Y = 2;
    private static final int OUTPUT_1_X = 91;
    private static final int OUTPUT_1_Y = 19;
    
    public JeiLeachingVat() { }
    
    public void register(IModRegistry registry) {
        // A 56x16 region at (69, 36) in TransparentDynamicGUI that opens the recipe view named by
        // the leaching vat block's name.
        registry.addRecipeClickArea(TransparentDynamicGUI.class, 69, 36, 56, 16,
            TesRegistry.leaching_vat.getName()
        );
        LeachingVatCategory category = new LeachingVatCategory(
            registry.getJeiHelpers().getGuiHelper()
        );
        addMachineRecipes(
            registry, category, LeachingVatRecipeWrapper.RECIPE_WRAPPER
        );
    }
    
    /**
     * Both the recipe list and the catalyst use category.getUid(), so they appear only under this
     * category.
     */
    private <T> void addMachineRecipes(IModRegistry registry, IORecipeCategory<T> category, IRecipeWrapperGenerator<T> wrappergen) {
        registry.addRecipeCategories(new IRecipeCategory[]{ category });
        registry.addRecipes(
            wrappergen.getRecipeList(category), category.getUid()
        );
        registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
    }
    
    
    /**
     * Keeps a reference to the source recipe so that setRecipe and getIngredients can read its
     * item stacks and optional fluid directly.
     */
    protected static final class LeachingVatRecipeWrapper extends IORecipeWrapper {
        
        /**
         * Produces one wrapper per entry in getAllRecipes, in the handler's order; no recipes
         * means an empty page set.
         */
        public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
            @Override
            public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
                List<IRecipeWrapper> recipes = new ArrayList<>();
                for (LeachingVatRecipesHandler.Recipe r : LeachingVatRecipesHandler.getAllRecipes()) {
                    recipes.add(new LeachingVatRecipeWrapper(r, category));
                }
                return recipes;
            }
        };
        
        private final LeachingVatRecipesHandler.Recipe recipe;
        
        LeachingVatRecipeWrapper(LeachingVatRecipesHandler.Recipe recipe, IORecipeCategory<?> category) {
            // The superclass receives the input wrapped as an IRecipeInput and a one-element
            // output list; the same recipe is also kept for the fluid and stack accessors below.
            super(wrap(recipe.input), Collections.singletonList(recipe.output), category);
            this.recipe = recipe;
        }
        
        /**
         * Adapts a plain ItemStack to IRecipeInput. The amount comes from the stack itself, and
         * matching requires both ItemStack.func_179545_c and ItemStack.func_77970_a to hold for
         * the two stacks.
         */
        private static IRecipeInput wrap(final ItemStack stack) {
            return new IRecipeInput() {
                @Override
                public boolean matches(ItemStack other) {
                    // A null stack, or one for which func_190926_b is true, never matches,
                    // whatever the wrapped stack is.
                    if(other == null || other.func_190926_b()) return false;
                    return ItemStack.func_179545_c(stack, other) && ItemStack.func_77970_a(stack, other);
                }

                @Override
                public int getAmount() { return stack.func_190916_E(); }

                @Override
                public List<ItemStack> getInputs() {
                    return Collections.singletonList(stack.func_77946_l());
                }
            };
        }
        
        /**
         * Each call builds its value from recipe.output through func_77946_l, rather than handing
         * out the field itself.
         */
        public ItemStack getPrimaryOutput() { return this.recipe.output.func_77946_l(); }
        
        public ItemStack getInputStack() { return this.recipe.input.func_77946_l(); }
        
        @Override
        public void getIngredients(IIngredients ingredients) {
            // One input and one output item stack, matching item slots 0 and 2 in setRecipe.
            ingredients.setInputs(ItemStack.class, Collections.singletonList(this.recipe.input.func_77946_l()));
            ingredients.setOutputs(ItemStack.class, Collections.singletonList(this.recipe.output.func_77946_l()));
            
            // Fluid inputs are set only for recipes that need one. Otherwise no FluidStack inputs
            // are set, and setRecipe leaves the tank empty.
            if (this.recipe.requiresFluidIn()) {
                List<List<FluidStack>> fluidInputLists = new ArrayList<>(1);
                fluidInputLists.add(Collections.singletonList(this.recipe.fluidInput.copy()));
                ingredients.setInputLists(FluidStack.class, fluidInputLists);
            }
        }
    }
    
    
    /**
     * Draws the leaching vat page with a height of 60. It lays out its own item slots and one
     * fluid tank, and paints the tank frame in drawExtras.
     */
    protected static final class LeachingVatCategory extends CustomHeightDynamicCategory<Object> {
        
        /**
         * TANK_X and TANK_Y place the tank background; the fluid area in setRecipe is offset by 4
         * from them, giving 28 + 4 = 32 and -1 + 4 = 3. The gauge is scaled against 16000 mB.
         */
        private static final int TANK_X = 28;
        private static final int TANK_Y = -1;
        private static final int TANK_CAPACITY_MB = 16000;
        
        private final IDrawableStatic tankBackground;
        private final IDrawable tankOverlay;
        
        LeachingVatCategory(IGuiHelper guiHelper) {
            super(TesRegistry.leaching_vat, new Object(), guiHelper, 60); 
            this.tankBackground = guiHelper.createDrawable(GuiElement.commonTexture, 6, 100, 20, 55);
            this.tankOverlay = guiHelper.createDrawable(GuiElement.commonTexture, 38, 100, 20, 55, -4, -4, -4, -4);
        }
        
        /**
         * The element named "progress" gets 40; every other name defers to the parent.
         */
        @Override
        protected int getProcessSpeed(String name) {
            if ("progress".equals(name)) {
                return 40;
            } else {
                return super.getProcessSpeed(name);
            }
        }
        
        @Override
        public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
            // The cast holds because RECIPE_WRAPPER, the only source of recipes for this category,
            // creates LeachingVatRecipeWrapper instances and nothing else.
            LeachingVatRecipeWrapper wrapper = (LeachingVatRecipeWrapper)recipeWrapper;
            
            // The superclass setRecipe is not called, so all item slots are declared here. Indices
            // 0, 1 and 2 are the input, the machine and the output.
            recipeLayout.getItemStacks().init(0, true, INPUT_X, INPUT_Y);
            // The machine block occupies a slot of its own, declared as an output, and is filled
            // with getBlockStack() below.
            recipeLayout.getItemStacks().init(1, false, MACHINE_X, MACHINE_Y);
            recipeLayout.getItemStacks().init(2, false, OUTPUT_1_X, OUTPUT_1_Y);
            
            recipeLayout.getItemStacks().set(0, wrapper.getInputStack());
            recipeLayout.getItemStacks().set(1, getBlockStack());
            recipeLayout.getItemStacks().set(2, wrapper.getPrimaryOutput());
            
            IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();
            
            int fluidX = 32;
            int fluidY = 3;
            int fluidW = 12;
            int fluidH = 47;
            // The tank is always initialised, even for recipes without a fluid, so the layout
            // stays the same on every page.
            fluidStacks.init(0, true, fluidX, fluidY, fluidW, fluidH, TANK_CAPACITY_MB, false, this.tankOverlay);
            
            List<List<FluidStack>> inputs = ingredients.getInputs(FluidStack.class);
            // Filled only when getIngredients set a fluid, which happens only for recipes where
            // requiresFluidIn() is true.
            if(inputs != null && !inputs.isEmpty() && inputs.get(0) != null && !inputs.get(0).isEmpty()) {
                fluidStacks.set(0, inputs.get(0));
            }
        }
        
        @Override
        public void drawExtras(Minecraft minecraft) {
            super.drawExtras(minecraft);
            // Painted after the superclass extras, at (28, -1), so the frame sits 4 pixels outside
            // the fluid gauge.
            this.tankBackground.draw(minecraft, TANK_X, TANK_Y);
        }
    }
    
    // DynamicCategory with a height chosen by the subclass
    public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
        
        /**
         * Returned unchanged by getHeight in place of the superclass value; the subclasses here
         * pass 60 or 76.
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
    
}
