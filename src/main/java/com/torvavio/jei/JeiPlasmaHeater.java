/*
 * Builds a JEI category that shows every plasma heater recipe as two fluid inputs on either side
 * of one fluid output. register wraps each recipe from PlasmaHeaterRecipeManager and files them
 * under the category's uid, after adding a GUI click area and before adding the block as catalyst.
 * The wrapper always supplies two input lists and one output list, with absent fluids given as
 * empty lists. setRecipe maps input 0 to slot 0, input 1 to slot 2 and the output to slot 1.
 * drawExtras draws the three tank frames at the same coordinates setRecipe uses.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipe;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipeManager;

import ic2.core.block.ITeBlock;
import ic2.core.gui.GuiElement;
import ic2.jeiIntegration.recipe.machine.DynamicCategory;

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
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

@JEIPlugin
public final class JeiPlasmaHeater implements IModPlugin {
	@Override
	public void register(IModRegistry registry) {
		// Recipe click area on the classic machine GUI
		registry.addRecipeClickArea(
			TransparentDynamicGUI.class,
			69, 16, 20, 55, // absX, absY, width, height
			new String[]{TesRegistry.plasma_heater.getName()}
		);

		// Recipe category + recipes
		PlasmaHeaterCategory category = new PlasmaHeaterCategory(registry.getJeiHelpers().getGuiHelper());
		// Registered before the recipes and catalyst, which refer to it by uid.
		registry.addRecipeCategories(new IRecipeCategory[]{category});

		List<IRecipeWrapper> wrappers = new ArrayList<IRecipeWrapper>();
		// One wrapper per recipe; an empty manager list leaves the category registered with no
		// recipes.
		for (PlasmaHeaterRecipe r : PlasmaHeaterRecipeManager.INSTANCE.getRecipes()) {
			wrappers.add(new PlasmaHeaterWrapper(r));
		}
		registry.addRecipes(wrappers, category.getUid());

		// Show the machine block as catalyst in JEI
		registry.addRecipeCatalyst(category.getBlockStack(), new String[]{category.getUid()});
	}

	/**
	 * Keeps a reference to the recipe and reads it again on every getIngredients call.
	 */
	public static final class PlasmaHeaterWrapper implements IRecipeWrapper {
		private final PlasmaHeaterRecipe recipe;

		public PlasmaHeaterWrapper(PlasmaHeaterRecipe recipe) {
			this.recipe = recipe;
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			List<List<FluidStack>> in = new ArrayList<List<FluidStack>>(2);
			// A missing input becomes an empty list, so the second input always stays at index 1;
			// a one-input recipe gives [[a], []], and setRecipe then leaves slot 2 empty.
			FluidStack a = recipe.inputs.size() > 0 ? recipe.inputs.get(0) : null;
			FluidStack b = recipe.inputs.size() > 1 ? recipe.inputs.get(1) : null;
			// FluidStack.copy is used so JEI receives stacks that are separate from the recipe's
			// own.
			in.add(a != null ? Collections.singletonList(a.copy()) : Collections.<FluidStack>emptyList());
			in.add(b != null ? Collections.singletonList(b.copy()) : Collections.<FluidStack>emptyList());
			ingredients.setInputLists(FluidStack.class, in);

			List<List<FluidStack>> out = new ArrayList<List<FluidStack>>(1);
			// A null output is passed as an empty list, which leaves slot 1 empty.
			out.add(recipe.output != null ? Collections.singletonList(recipe.output.copy()) : Collections.<FluidStack>emptyList());
			ingredients.setOutputLists(FluidStack.class, out);
		}
	}

	public static final class PlasmaHeaterCategory extends CustomHeightDynamicCategory<Object> {
		private final IDrawableStatic tankBackground;
		private final IDrawable tankOverlay;
		private static final ResourceLocation ARROW_LR = new ResourceLocation("torvavio", "textures/gui/overlay/left_right_arrow.png");
		private static final ResourceLocation ARROW_RL = new ResourceLocation("torvavio", "textures/gui/overlay/right_left_arrow.png");
		
		public PlasmaHeaterCategory(IGuiHelper guiHelper) {
			super(TesRegistry.plasma_heater, new Object(), guiHelper, /* height */ 76);
			// Use IC2 common bg for a tank (frame + area), 20x55.
			this.tankBackground = guiHelper.createDrawable(
				GuiElement.commonTexture,
				6, 100, 20, 55
			);

			// Use IC2 common bg for the fluid level overlay too
			this.tankOverlay = guiHelper.createDrawable(
				GuiElement.commonTexture,
				38, 100, 20, 55,
				-4, -4, -4, -4 // inner fluid area starts after tank frame
			);
		}

		@Override
		public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
			super.setRecipe(recipeLayout, recipeWrapper, ingredients);

			IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();

			// shiftX is subtracted from every x and shiftY is added to every y; drawExtras repeats
			// the same values and must be kept in step.
			final int shiftX = 0; // <-- change here to shift everything
			final int shiftY = -12;

			// With these shifts the frames are at x 35, 69 and 103, 34 px apart, and tankY is 16 -
			// 12 = 4.
			final int inAX  = 35 - shiftX, outX = 69 - shiftX, inBX = 103 - shiftX, tankY = 16 + shiftY;
			final int fluidW = 12, fluidH = 47; // inner fluid area is outer + 4px
			final int capacityMb = 8000;

			// Slots: (index, isInput, x, y, width, height, capacity, showCapacity, overlay)
			fluidStacks.init(0, true,  inAX + 4,  tankY + 4, fluidW, fluidH, capacityMb, false,tankOverlay);
			// Slot 0 (left input) sits at (39, 8), slot 1 (output) at (73, 8) and slot 2 (right
			// input) at (107, 8), 4 px inside each frame.
			fluidStacks.init(1, false, outX + 4,  tankY + 4, fluidW, fluidH, capacityMb, false, tankOverlay);
			fluidStacks.init(2, true,  inBX + 4,  tankY + 4, fluidW, fluidH, capacityMb, false, tankOverlay);

			// Inputs
			List<List<FluidStack>> ins = ingredients.getInputs(FluidStack.class);
			// Each input is checked on its own, so a blank first input does not block the second.
			if (ins != null) {
				if (ins.size() > 0 && ins.get(0) != null && !ins.get(0).isEmpty()) {
					fluidStacks.set(0, ins.get(0));
				}
				if (ins.size() > 1 && ins.get(1) != null && !ins.get(1).isEmpty()) {
					// The second input goes to slot 2, the right tank, rather than slot 1, which
					// holds the output.
					fluidStacks.set(2, ins.get(1));
				}
			}

			// Outputs
			List<List<FluidStack>> outs = ingredients.getOutputs(FluidStack.class);
			// Only the first output list is shown; any further outputs are ignored.
			if (outs != null && outs.size() > 0 && outs.get(0) != null && !outs.get(0).isEmpty()) {
				fluidStacks.set(1, outs.get(0));
			}
		}

		@Override
		public void drawExtras(Minecraft minecraft) {
			super.drawExtras(minecraft);

			final int shiftX = 0;
			final int shiftY = -12;

			// These must equal the setRecipe coordinates, or the frames drift away from the fluid
			// slots.
			final int inAX  = 35 - shiftX, outX = 69 - shiftX, inBX = 103 - shiftX, tankY = 16 + shiftY;

			// Draw tank frames/background
			tankBackground.draw(minecraft, inAX, tankY);
			tankBackground.draw(minecraft, outX, tankY);
			tankBackground.draw(minecraft, inBX, tankY);

			final int arrowY = 37 + shiftY;
			final int arrowLRX = 33 - shiftX, arrowRLX = 89 - shiftX;
			final int w = 36, h = 16;
		}
		
	}

	/**
	 * Same idea as in the deuterium plugin: the height given at construction replaces the one
	 * DynamicCategory would report.
	 */
	public static class CustomHeightDynamicCategory<T> extends DynamicCategory<T> {
		protected final int height;

		public CustomHeightDynamicCategory(ITeBlock block, T recipeManager, IGuiHelper guiHelper, int height) {
			super(block, recipeManager, guiHelper);
			this.height = height;
		}

		@Override
		public int getHeight() {
			return this.height;
		}
	}
}
