/*
 * Shows the alloy melter's recipes in JEI with the same registration steps: a click area on
 * TransparentDynamicGUI, a category, one wrapper per recipe from AlloyMelterRecipesHandler, and
 * the machine as catalyst. Each wrapper holds a recipe with an input array and a single output.
 * The category does not use the superclass layout. It places three input slots and one output slot
 * from the fixed coordinates at the top of the class, and reads stacks from the wrapper's getters.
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
 * JEI plugin for Alloy Melter.
 * 
 * Handles alloy melter recipes with up to three inputs.
 */
@JEIPlugin
public final class JeiAlloyMelter implements IModPlugin {
	/**
	 * Pixel positions used by setRecipe: three inputs 18 pixels apart on row 10, and the output at
	 * x 116 on the same row.
	 */
	private static final int INPUT_A_X = 16;
	private static final int INPUT_B_X = 34;
	private static final int INPUT_C_X = 52;
	private static final int INPUT_Y = 10;
	private static final int OUTPUT_X = 116;
	private static final int OUTPUT_Y = 10;

	@Override
	public void register(IModRegistry registry) {
		// Add click area for the machine
		registry.addRecipeClickArea(
			TransparentDynamicGUI.class, 
			78, 28, 16, 16, 
			TesRegistry.alloy_melter.getName()
		);

		// Create and register the category
		AlloyMelterCategory category = new AlloyMelterCategory(
			registry.getJeiHelpers().getGuiHelper()
		);
		addMachineRecipes(registry, category, AlloyMelterRecipeWrapper.RECIPE_WRAPPER);
	}

	/**
	 * Category first, then recipes, then the catalyst, all keyed by the category uid.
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
	 * Recipe wrapper for Alloy Melter recipes.
	 */
	protected static final class AlloyMelterRecipeWrapper extends IORecipeWrapper {
		/**
		 * One wrapper per recipe from AlloyMelterRecipesHandler.getAllRecipes, in the handler's
		 * order.
		 */
		public static final IRecipeWrapperGenerator<Object> RECIPE_WRAPPER = new IRecipeWrapperGenerator<Object>() {
			@Override
			public List<IRecipeWrapper> getRecipeList(IORecipeCategory<Object> category) {
				List<IRecipeWrapper> wrappers = new ArrayList<>();
				for (AlloyMelterRecipesHandler.Recipe r : AlloyMelterRecipesHandler.getAllRecipes()) {
					wrappers.add(new AlloyMelterRecipeWrapper(r, category));
				}
				return wrappers;
			}
		};

		private final AlloyMelterRecipesHandler.Recipe recipe;

		AlloyMelterRecipeWrapper(AlloyMelterRecipesHandler.Recipe recipe, IORecipeCategory<?> category) {
			// The superclass matcher reflects only the first input, as set up in wrapInputs. The
			// output list holds just recipe.output. setRecipe reads the full input array later
			// through getInputItems.
			super(wrapInputs(recipe.inputs), Collections.singletonList(recipe.output), category);
			this.recipe = recipe;
		}

		/**
		 * Returns a new array holding a func_77946_l result for each input, in recipe order.
		 */
		public ItemStack[] getInputItems() {
			ItemStack[] copies = new ItemStack[recipe.inputs.length];
			for (int i = 0; i < recipe.inputs.length; i++) {
				copies[i] = recipe.inputs[i].func_77946_l();
			}
			return copies;
		}

		public ItemStack getOutput() {
			return recipe.output.func_77946_l();
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			// Inputs are set as a flat list with one entry per recipe input and no padding, plus
			// exactly one output.
			List<ItemStack> ins = new ArrayList<>();
			for (ItemStack s : recipe.inputs) {
				ins.add(s.func_77946_l());
			}
			ingredients.setInputs(ItemStack.class, ins);
			ingredients.setOutputs(ItemStack.class, Collections.singletonList(recipe.output.func_77946_l()));
		}

		private static IRecipeInput wrapInputs(ItemStack[] stacks) {
			// Only stacks[0] is captured, so matches, getAmount and getInputs describe the first
			// input alone. matches needs itemsMatch and at least that stack's func_190916_E. With
			// a first input counted 4, a matching stack of 3 fails and one of 4 or 5 passes.
			final ItemStack first = stacks[0].func_77946_l();
			return new IRecipeInput() {
				@Override
				public boolean matches(ItemStack other) {
					if (other == null || other.func_190926_b()) return false;
					return AlloyMelterRecipesHandler.itemsMatch(other, first) 
						&& other.func_190916_E() >= first.func_190916_E();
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

	/**
	 * Category for Alloy Melter recipes.
	 */
	protected static final class AlloyMelterCategory extends CustomHeightDynamicCategory<Object> {
		/**
		 * Background height passed to CustomHeightDynamicCategory.
		 */
		private static final int CATEGORY_HEIGHT = 55;

		AlloyMelterCategory(IGuiHelper guiHelper) {
			super(TesRegistry.alloy_melter, new Object(), guiHelper, CATEGORY_HEIGHT);
		}

		@Override
		protected int getProcessSpeed(String name) {
			if ("progress".equals(name)) {
				// Only the element named progress gets speed 60; other names keep the superclass
				// value.
				return 60;
			}
			return super.getProcessSpeed(name);
		}

		@Override
		public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
			// The cast is unchecked, so this category must only receive AlloyMelterRecipeWrapper
			// instances, which its generator supplies. super.setRecipe is not called, so this
			// method alone decides the layout.
			AlloyMelterRecipeWrapper wrapper = (AlloyMelterRecipeWrapper) recipeWrapper;
			ItemStack[] inputs = wrapper.getInputItems();

			// Setup input slots (0, 1, 2)
			int[] xs = new int[] { INPUT_A_X, INPUT_B_X, INPUT_C_X };
			// All three input slots are always created. Two inputs fill slots 0 and 1 and leave
			// slot 2 empty; inputs past the third are not shown.
			for (int i = 0; i < 3; i++) {
				recipeLayout.getItemStacks().init(i, true, xs[i], INPUT_Y);
				if (i < inputs.length) {
					recipeLayout.getItemStacks().set(i, inputs[i]);
				}
			}

			// Setup output slot (3)
			recipeLayout.getItemStacks().init(3, false, OUTPUT_X, OUTPUT_Y);
			recipeLayout.getItemStacks().set(3, wrapper.getOutput());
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
