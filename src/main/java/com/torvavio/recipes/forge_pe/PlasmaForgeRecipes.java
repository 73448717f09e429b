/*
 * Registers the Plasma Forge's fixed recipes with PlasmaForgeRecipesHandler when init is called.
 * Each add passes a null fluid, so none of these recipes needs a tank. They are stored in call
 * order, which is the order find tries them in.
 */
package com.torvavio.recipes.forge_pe;

import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TeBlockRegistry;
import ic2.core.util.StackUtil;

import net.minecraft.item.ItemStack;

public class PlasmaForgeRecipes {
	/**
	 * Resolved once from TeBlockRegistry when the class loads, and it supplies the photon MFE
	 * stacks used in the last recipe.
	 */
	public static BlockTileEntity block = TeBlockRegistry.get(TesRegistry.IDENTITY);	
	
	private PlasmaForgeRecipes() {
	}

	/**
	 * The PE totals, each duration times pePerTick, are 5000, 10000, 25000, 60000 and 90000 for
	 * the five recipes in order. The photon MFE is both an input and the output of the last
	 * recipe, so find needs one in the slots besides the crystals and ingots.
	 */
	public static void init() {
		// 4 fullerite + 4 enriched sanarium alloy + 4 irradiant reinforced plate →
		// 1 raw tritanium ingot
		PlasmaForgeRecipesHandler.add(
		        new ItemStack[]{
		            new ItemStack(ItemInit.FULLERITE, 4),
		            new ItemStack(ItemInit.ENRICHTED_SANARIUM_ALLOY, 4),
		            new ItemStack(ItemInit.IRRADIANT_REINFORCED_PLATE, 4)
		        },
		        null,
		        100, 50,
		        new ItemStack(ItemInit.RAW_TRITANIUM_INGOT)
		    );
		
		// 4 raw tritanium plate + 4 photon → 1 tritanium ingot
		PlasmaForgeRecipesHandler.add(
		        new ItemStack[]{
		            new ItemStack(ItemInit.RAW_TRITANIUM_PLATE, 4),
		            new ItemStack(ItemInit.PHOTON, 4)
		        },
		        null,
		        100, 100,
		        new ItemStack(ItemInit.TRITANIUM_INGOT)
		    );
		
		// 4 tritanium plate + 4 tritanium ingot → 1 thermosil plate
		PlasmaForgeRecipesHandler.add(
		        new ItemStack[]{
		            new ItemStack(ItemInit.TRITANIUM_PLATE, 4),
		            new ItemStack(ItemInit.TRITANIUM_INGOT, 4)
		        },
		        null,
		        100, 250,
		        new ItemStack(ItemInit.THERMOSIL_PLATE)
		    );
		
		// 4 tritanium plate + 1 quantum crystal* → 1 photon crystal
		PlasmaForgeRecipesHandler.add(
		        new ItemStack[]{
		            new ItemStack(ItemInit.TRITANIUM_PLATE, 4),
		            StackUtil.copyWithWildCard(new ItemStack(ItemInit.QUANTUM_CRYSTAL))
		        },
		        null,
		        600, 100,
		        new ItemStack(ItemInit.PHOTON_CRYSTAL)
		    );
		
		
		// 4 photon crystal* + 4 tritanium ingot + 1 photon MFE* → 1 photon MFE
		PlasmaForgeRecipesHandler.add(
		        new ItemStack[]{
		            StackUtil.copyWithWildCard(new ItemStack(ItemInit.PHOTON_CRYSTAL, 4)),
		            new ItemStack(ItemInit.TRITANIUM_INGOT, 4),
		            block.getItemStack(TesRegistry.photonmfe)
		        },
		        null,
		        600, 150,
		        block.getItemStack(TesRegistry.photonmfe)
		    );
		
	}
}
