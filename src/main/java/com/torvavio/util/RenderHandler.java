/*
 * Sets up client-side model hooks: an item property on the vanilla elytra that lets its model
 * switch textures, and for each of seven fluid blocks a mesh definition for its item and a state
 * mapper for the placed block. Both hooks of a fluid return the same location, the 'fluid' variant
 * of a model named after that fluid, so item and block share one blockstate entry. It must run
 * while ModelLoader still accepts custom meshes and state mappers, before models are baked.
 */
package com.torvavio.util;

import com.torvavio.init.BlockInit;
import com.torvavio.util.electric.ElectricElytra;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.ItemMeshDefinition;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.StateMapperBase;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * This class is client-only: Forge strips it from the dedicated server, so only client-side code
 * may call it.
 */
@SideOnly(Side.CLIENT)
public class RenderHandler {

	public static void registerCustomMeshesAndStates()
	{
		// Adds an "torvavio:electric" item property to the vanilla elytra. It reads 1 for
		// electric elytras and 0 otherwise, so model overrides can pick a texture.
		Items.field_185160_cR.func_185043_a(new ResourceLocation("torvavio", "electric"), (stack, world, entity) ->
				{
					// The value is decided per stack, so the same elytra item can show either
					// texture.
					return ElectricElytra.isElectric(stack) ? 1F : 0F;
				}
		);
		
		// The block's item form (Item.func_150898_a) gets one model for every stack, whatever its
		// metadata or count.
		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.TRITIUM_FLUID), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:tritium_fluid", "fluid");
			}
		});

		// Every block state, including each fluid level, maps to the single variant, so the
		// blockstate file needs no per-level variants.
		ModelLoader.setCustomStateMapper(BlockInit.TRITIUM_FLUID, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:tritium_fluid", "fluid");
			}
		});

		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.DEUTERIUM_FLUID), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:deuterium_fluid", "fluid");
			}
		});

		ModelLoader.setCustomStateMapper(BlockInit.DEUTERIUM_FLUID, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:deuterium_fluid", "fluid");
			}
		});
		
		// Plasma, hydrogen peroxide, sulfuric acid and composite slurry follow the same pattern,
		// each with its own model name.
		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.PLASMA_FLUID), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:plasma_fluid", "fluid");
			}
		});

		ModelLoader.setCustomStateMapper(BlockInit.PLASMA_FLUID, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:plasma_fluid", "fluid");
			}
		});
		
		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.HYDROGEN_PEROXIDE), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:hydrogen_peroxide", "fluid");
			}
		});

		ModelLoader.setCustomStateMapper(BlockInit.HYDROGEN_PEROXIDE, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:hydrogen_peroxide", "fluid");
			}
		});

		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.SULFURIC_ACID), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:sulfuric_acid", "fluid");
			}
		});

		ModelLoader.setCustomStateMapper(BlockInit.SULFURIC_ACID, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:sulfuric_acid", "fluid");
			}
		});

		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.COMPOSITE_SLURRY), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:composite_slurry", "fluid");
			}
		});

		ModelLoader.setCustomStateMapper(BlockInit.COMPOSITE_SLURRY, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:composite_slurry", "fluid");
			}
		});
		
		// A new fluid block needs both hooks added this way. Leaving one out makes its item or its
		// placed block fall back to default model lookup.
		ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.ULTRAHEATED_STEAM), new ItemMeshDefinition()
		{
			public ModelResourceLocation func_178113_a(ItemStack stack)
			{
				return new ModelResourceLocation("torvavio:ultraheated_steam", "fluid");
			}
		});

		ModelLoader.setCustomStateMapper(BlockInit.ULTRAHEATED_STEAM, new StateMapperBase()
		{
			protected ModelResourceLocation func_178132_a(IBlockState state)
			{
				
				return new ModelResourceLocation("torvavio:ultraheated_steam", "fluid");
			}
		});
	}
}
