/*
 * Shows the advanced assembler's recipes in JEI. register adds a click area on
 * TransparentDynamicGUI and builds the category. addMachineRecipes then registers that category,
 * one wrapper per recipe from AdvancedAssemblerRecipesHandler, and the machine block as catalyst.
 * Each wrapper exposes six fixed item input slots, its outputs and one fluid slot that takes a
 * list of alternatives. The category keeps the IC2 dynamic layout for items, adds a tank at a
 * fixed spot and fixes the background height at 63.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;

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
 * JEI plugin for Advanced Assembler.
 * 
 * Handles multi-input recipes with ItemStack arrays.
 */
@JEIPlugin
public final class JeiAdvancedAssembler implements IModPlugin {

	/**
	 * Clicking the 16x16 region at x 16, y 35 of a TransparentDynamicGUI screen opens the recipes
	 * registered under the machine's name.
	 */
	@Override
	public void register(IModRegistry registry) {
		// Add click area for the machine
		registry.addRecipeClickArea(
			TransparentDynamicGUI.class, 
			16, 35, 16, 16, 
			TesRegistry.advanced_assembler.getName()
		);

		// Create and register the category
		AdvancedAssemblerCategory category = new AdvancedAssemblerCategory(
			registry.getJeiHelpers().getGuiHelper()
		);
		addMachineRecipes(registry, category, AdvancedAssemblerRecipeWrapper.RECIPE_WRAPPER);
	}

	/**
	 * Registers the category, then the generated wrappers, then the machine's block stack as
	 * catalyst; the recipes and the catalyst are keyed by the category's uid.
	 */
	private <T> void addMachineRecipes(
		IModRegistry registry, 
		IORecipeCategory<T> category, 
		IRecipeWrapperGenerator<T> wrappergen
	) {
		registry.addRecipeCategories(new IRecipeCategory[] { category });
		registry.addRecipes(wrappergen.getRecipeList(category), category.getUid());
		registry.addRecipeCatalyst(category.getBlockStack(), category.getUid());
	}

	/**
	 * Recipe wrapper for Advanced Assembler recipes.
	 */
	protected static final class AdvancedAssemblerRecipeWrapper extends IORecipeWrapper {
		/**
		 * Builds one wrapper per entry of AdvancedAssemblerRecipesHandler.getAllRecipes, in the
		 * handler's order, each tied to the given category.
		 */
		public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
			@Override
			public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
				List<IRecipeWrapper> recipes = new ArrayList<>();
				for (AdvancedAssemblerRecipesHandler.Recipe r : AdvancedAssemblerRecipesHandler.getAllRecipes()) {
					recipes.add(new AdvancedAssemblerRecipeWrapper(r, category));
				}
				return recipes;
			}
		};

		private final AdvancedAssemblerRecipesHandler.Recipe recipe;
		/**
		 * The cost line is built once per recipe with the default locale's grouping. A totalEU of
		 * 120000 gives the costAA text, then 120,000, then the EU unit text.
		 */
		private final String totalEuText;

		AdvancedAssemblerRecipeWrapper(AdvancedAssemblerRecipesHandler.Recipe r, IORecipeCategory<?> category) {
			// The superclass gets a matcher over every input stack and the filtered outputs. The
			// raw recipe is kept because getIngredients rebuilds a per-slot view from it.
			super(wrapInputs(r.inputs), wrapOutputs(r.outputs), category);
			this.recipe = r;
			this.totalEuText = String.format("%s %,d %s",
				Localization.translate("gui.torvavio.costAA"),
				r.totalEU,
				Localization.translate("ic2.generic.text.EU")
			);
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			// 6 input slots, the outputs and an optional fluid input
			List<List<ItemStack>> inputLists = new ArrayList<List<ItemStack>>(6);
			// Exactly six input lists are always emitted so slot positions stay fixed. An index
			// past the array gets field_190927_a, and that, a null or a func_190926_b stack all
			// become an empty list. A recipe with two inputs yields [a], [b], [], [], [], [].
			// Inputs past the sixth are never shown.
			for (int i = 0; i < 6; i++) {
				ItemStack s = i < recipe.inputs.length ? recipe.inputs[i] : ItemStack.field_190927_a;
				if (s != null && !s.func_190926_b()) {
					inputLists.add(Collections.singletonList(s.func_77946_l()));
				} else {
					inputLists.add(Collections.emptyList());
				}
			}
			ingredients.setInputLists(ItemStack.class, inputLists);

			// Null and func_190926_b outputs are dropped, so this list can be shorter than the
			// outputs array.
			List<ItemStack> outs = new ArrayList<ItemStack>(recipe.outputs.length);
			for (ItemStack o : recipe.outputs) {
				if (o != null && !o.func_190926_b()) {
					outs.add(o.func_77946_l());
				}
			}
			ingredients.setOutputs(ItemStack.class, outs);

			// Every fluid with a positive amount goes into one list of alternatives for the single
			// fluid slot. If none qualify, no fluid inputs are set at all.
			if (recipe.fluidInputs != null && recipe.fluidInputs.length > 0) {
				List<FluidStack> alternatives = new ArrayList<FluidStack>(recipe.fluidInputs.length);
				for (FluidStack fs : recipe.fluidInputs) {
					if (fs != null && fs.amount > 0) {
						alternatives.add(fs.copy());
					}
				}
				if (!alternatives.isEmpty()) {
					List<List<FluidStack>> fluidInputLists = new ArrayList<List<FluidStack>>(1);
					fluidInputLists.add(alternatives);
					ingredients.setInputLists(FluidStack.class, fluidInputLists);
				}
			}
		}

		private static IRecipeInput wrapInputs(final ItemStack[] stacks) {
			// matches is true when the stack passes both func_179545_c and func_77970_a against at
			// least one non-null, non-func_190926_b recipe input.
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
					// Sums func_190916_E over every non-null input, including func_190926_b ones.
					// Inputs counted 2 and 3 give 5.
					int total = 0;
					for (ItemStack stack : stacks) {
						if (stack != null) total += stack.func_190916_E();
					}
					return total;
				}

				@Override
				public List<ItemStack> getInputs() {
					List<ItemStack> list = new ArrayList<ItemStack>();
					for (ItemStack stack : stacks) {
						if (stack != null) list.add(stack.func_77946_l());
					}
					return list;
				}
			};
		}

		/**
		 * Keeps func_77946_l results only for outputs that are neither null nor func_190926_b.
		 */
		private static Collection<ItemStack> wrapOutputs(ItemStack[] stacks) {
			List<ItemStack> list = new ArrayList<ItemStack>();
			for (ItemStack stack : stacks) {
				if (stack != null && !stack.func_190926_b()) {
					list.add(stack.func_77946_l());
				}
			}
			return list;
		}
	}

	/**
	 * Category for Advanced Assembler recipes.
	 */
	protected static final class AdvancedAssemblerCategory extends CustomHeightDynamicCategory<Object> {
		/**
		 * Both drawables are 20x55 regions of IC2's common texture. The overlay is created with -4
		 * padding on each side.
		 */
		private final IDrawableStatic tankBackground;
		private final IDrawable tankOverlay;

		AdvancedAssemblerCategory(IGuiHelper guiHelper) {
			// Passes a new Object as the recipe-manager argument and 63 as the background height.
			super(TesRegistry.advanced_assembler, new Object(), guiHelper, 63);
			this.tankBackground = guiHelper.createDrawable(GuiElement.commonTexture, 6, 100, 20, 55);
			this.tankOverlay = guiHelper.createDrawable(GuiElement.commonTexture, 38, 100, 20, 55, -4, -4, -4, -4);
		}

		@Override
		protected int getProcessSpeed(String name) {
			// Only the element named progress gets speed 60; every other name keeps the superclass
			// value.
			if ("progress".equals(name)) {
				return 60;
			}
			return super.getProcessSpeed(name);
		}

		@Override
		public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
			// The superclass lays out the item slots first. The tank is then added as fluid slot 0
			// at (20, 3), four pixels inside the tank origin (16, -1), sized 12x47 against an 8000
			// mB capacity. An input of 4000 mB therefore fills about half the height.
			super.setRecipe(recipeLayout, recipeWrapper, ingredients);

			// Setup fluid tank slot (0)
			IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();
			final int tankX = 16;
			final int tankY = -1;
			final int fluidX = tankX + 4;
			final int fluidY = tankY + 4;
			final int fluidW = 12;
			final int fluidH = 47;
			final int capacityMb = 8000;
			fluidStacks.init(0, true, fluidX, fluidY, fluidW, fluidH, capacityMb, false, tankOverlay);
			List<List<FluidStack>> inputs = ingredients.getInputs(FluidStack.class);
			// Fluids are set only when the wrapper supplied a non-empty first list; a recipe
			// without fluid shows an empty tank.
			if (inputs != null && !inputs.isEmpty() && inputs.get(0) != null && !inputs.get(0).isEmpty()) {
				fluidStacks.set(0, inputs.get(0));
			}
		}

		@Override
		public void drawExtras(Minecraft minecraft) {
			// The background is drawn at the same (16, -1) origin that setRecipe uses for the
			// tank, so the two positions must change together.
			super.drawExtras(minecraft);

			// Draw tank background
			int tankX = 16;
			int tankY = -1;
			this.tankBackground.draw(minecraft, tankX, tankY);
		}
	}

	/**
	 * Dynamic category with custom background height.
	 */
	public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
		/**
		 * getHeight returns this value instead of the superclass's height.
		 */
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
