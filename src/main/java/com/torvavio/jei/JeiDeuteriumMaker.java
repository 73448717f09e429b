/*
 * Registers with JEI one fixed deuterium maker recipe that shows 1000 mB of water becoming 250 mB
 * of deuterium. register adds a click area on the machine GUI, the category, the single recipe
 * filed under the category's uid, and the machine block as catalyst. The category has to exist
 * before the recipe is added, because the recipe is looked up by that uid. The wrapper supplies
 * the two fluid stacks, and the category places them in two tanks and draws tank frames beneath
 * them. CustomHeightDynamicCategory only changes the height reported to JEI.
 */
package com.torvavio.jei;

import com.torvavio.gui.TransparentDynamicGUI;
import com.torvavio.init.FluidInit;
import com.torvavio.init.TesRegistry;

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
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

@JEIPlugin
public final class JeiDeuteriumMaker implements IModPlugin {
	@Override
	public void register(IModRegistry registry) {
		// Recipe click area on the classic machine GUI
		registry.addRecipeClickArea(
			TransparentDynamicGUI.class,
			73, 35, 16, 16,
			new String[]{TesRegistry.deuterium_maker.getName()}
		);

		// Categorie registreren
		DeuteriumMakerCategory category = new DeuteriumMakerCategory(registry.getJeiHelpers().getGuiHelper());
		// The recipe and the catalyst below are both keyed by this category's uid, so this
		// registration comes first.
		registry.addRecipeCategories(new IRecipeCategory[]{category});

		// Eén vaste recipe met echte fluids
		List<IRecipeWrapper> recipes = new ArrayList<IRecipeWrapper>();
		recipes.add(new DeuteriumMakerRecipeWrapper());
		registry.addRecipes(recipes, category.getUid());

		// Toon de machine als catalyst in JEI
		registry.addRecipeCatalyst(category.getBlockStack(), new String[]{category.getUid()});
	}

	/**
	 * Holds no state and builds fresh stacks on every call, so nothing is shared between JEI
	 * views.
	 */
	public static final class DeuteriumMakerRecipeWrapper implements IRecipeWrapper {
		private static final int IN_MB  = 1000;
		private static final int OUT_MB = 250;

		@Override
		public void getIngredients(IIngredients ingredients) {
			FluidStack in  = new FluidStack(FluidRegistry.WATER, IN_MB); // water
			FluidStack out = new FluidStack(FluidInit.DEUTERIUM_FLUID, OUT_MB); // deuterium

			// JEI takes a list per slot, each holding the alternatives for that slot; here there
			// is one slot with one alternative.
			List<List<FluidStack>> fluidInputs = new ArrayList<List<FluidStack>>(1);
			fluidInputs.add(Collections.singletonList(in));
			ingredients.setInputLists(FluidStack.class, fluidInputs);

			List<List<FluidStack>> fluidOutputs = new ArrayList<List<FluidStack>>(1);
			fluidOutputs.add(Collections.singletonList(out));
			ingredients.setOutputLists(FluidStack.class, fluidOutputs);
		}
	}

	public static final class DeuteriumMakerCategory extends CustomHeightDynamicCategory<Object> {
		private final IDrawableStatic tankBackground;
		private final IDrawable tankOverlay;

		public DeuteriumMakerCategory(IGuiHelper guiHelper) {
			// A fresh Object fills the recipe-manager argument, and 76 becomes the value getHeight
			// reports.
			super(TesRegistry.deuterium_maker, new Object(), guiHelper, /* height */ 76);

			tankBackground = guiHelper.createDrawable(
				GuiElement.commonTexture,
				6, 100, 20, 55
			);
			// The -4 values are this drawable's padding arguments on each side, lining the overlay
			// up with the 12x47 fluid area inside the 20x55 frame.
			tankOverlay = guiHelper.createDrawable(
				GuiElement.commonTexture,
				38, 100, 20, 55, -4, -4, -4, -4
			);
		}
		
		@Override
		public void setRecipe(IRecipeLayout recipeLayout, IRecipeWrapper recipeWrapper, IIngredients ingredients) {
			super.setRecipe(recipeLayout, recipeWrapper, ingredients);

			IGuiFluidStackGroup fluidStacks = recipeLayout.getFluidStacks();

			// These corners must match the ones in drawExtras, or the fluid will not sit inside
			// its frame.
			final int inTankX = 50, inTankY = 16;
			final int outTankX = 98, outTankY = 16;
			final int fluidW = 12, fluidH = 47;
			// The 1000 mB of water fills 1000/8000 of the 47 px height, about 6 px, and the 250 mB
			// of deuterium about 1.5 px.
			final int capacityMb = 8000;

			// Slots (inner fluid area is outer + 4px)
			fluidStacks.init(0, true,  inTankX + 4,  inTankY + 4,  fluidW, fluidH, capacityMb, false, tankOverlay);
			// Slot 0 is the input at (54, 20) and slot 1 is the output at (102, 20), each 4 px
			// inside its frame.
			fluidStacks.init(1, false, outTankX + 4, outTankY + 4, fluidW, fluidH, capacityMb, false, tankOverlay);

			// Input
			List<List<FluidStack>> ins = ingredients.getInputs(FluidStack.class);
			// A slot is filled only when its alternatives list exists and is non-empty; otherwise
			// the tank is left empty and no error is raised.
			if (ins != null && ins.size() > 0 && ins.get(0) != null && !ins.get(0).isEmpty()) {
				fluidStacks.set(0, ins.get(0));
			}

			// Output
			List<List<FluidStack>> outs = ingredients.getOutputs(FluidStack.class);
			if (outs != null && outs.size() > 0 && outs.get(0) != null && !outs.get(0).isEmpty()) {
				fluidStacks.set(1, outs.get(0));
			}
		}

		@Override
		public void drawExtras(Minecraft minecraft) {
			super.drawExtras(minecraft);

			final int inTankX = 50, inTankY = 16;
			final int outTankX = 98, outTankY = 16;
			
			// Frames are drawn at the outer corners, so the fluid slots sit 4 px inside them.
			tankBackground.draw(minecraft, inTankX, inTankY);
			tankBackground.draw(minecraft, outTankX, outTankY);
		}
	}

	/**
	 * Extends IC2's DynamicCategory so the category reports a fixed height passed in at
	 * construction.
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
