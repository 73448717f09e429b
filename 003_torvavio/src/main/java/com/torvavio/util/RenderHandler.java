/*
 * Registers client-side models for seven fluid blocks so that each one, placed in the world or
 * held as an item, renders from a single model. The model has the "fluid" variant of its own
 * "torvavio:<name>" location. The single method pairs a mesh definition for the block's item
 * form with a state mapper for the block itself. Both mappings return the same location and ignore
 * the stack or block state they receive. The calls go through Forge's ModelLoader, so they only
 * take effect if made before models are loaded.
 */
package com.torvavio.util;

import com.torvavio.init.BlockInit;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.StateMapperBase;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Only exists on the client, so it must only be referenced from client-side setup code; the
 * dedicated server does not have ModelLoader.
 */
@SideOnly(Side.CLIENT)
public class RenderHandler {
   /**
    * Must run before model baking, and after BlockInit has created the fluid blocks, since each
    * line reads a BlockInit field and converts it to its item.
    */
   public static void registerCustomMeshesAndStates() {

      // The lambda ignores the stack, so every stack of this block's item, whatever its metadata
      // or NBT, uses the one fluid model for inventory and hand rendering.
      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.TRITIUM_FLUID),
              stack -> new ModelResourceLocation("torvavio:tritium_fluid", "fluid"));
      // A StateMapperBase is used so that every block state, for example each fluid level, maps to
      // one model location. Without it, the default mapper would ask for a separate blockstate
      // variant per property value.
      ModelLoader.setCustomStateMapper(BlockInit.TRITIUM_FLUID, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:tritium_fluid", "fluid");
         }
      });

      // Same two-step registration as the first fluid, with only the resource name changed; the
      // pattern repeats for the remaining fluids below.
      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.DEUTERIUM_FLUID),
              stack -> new ModelResourceLocation("torvavio:deuterium_fluid", "fluid"));
      ModelLoader.setCustomStateMapper(BlockInit.DEUTERIUM_FLUID, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:deuterium_fluid", "fluid");
         }
      });

      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.PLASMA_FLUID),
              stack -> new ModelResourceLocation("torvavio:plasma_fluid", "fluid"));
      ModelLoader.setCustomStateMapper(BlockInit.PLASMA_FLUID, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:plasma_fluid", "fluid");
         }
      });

      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.HYDROGEN_PEROXIDE),
              stack -> new ModelResourceLocation("torvavio:hydrogen_peroxide", "fluid"));
      ModelLoader.setCustomStateMapper(BlockInit.HYDROGEN_PEROXIDE, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:hydrogen_peroxide", "fluid");
         }
      });

      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.SULFURIC_ACID),
              stack -> new ModelResourceLocation("torvavio:sulfuric_acid", "fluid"));
      ModelLoader.setCustomStateMapper(BlockInit.SULFURIC_ACID, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:sulfuric_acid", "fluid");
         }
      });

      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.COMPOSITE_SLURRY),
              stack -> new ModelResourceLocation("torvavio:composite_slurry", "fluid"));
      ModelLoader.setCustomStateMapper(BlockInit.COMPOSITE_SLURRY, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:composite_slurry", "fluid");
         }
      });

      // The resource name here must match the fluid's blockstate file name, or the model will fail
      // to load for both the item and the block.
      ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.ULTRAHEATED_STEAM),
              stack -> new ModelResourceLocation("torvavio:ultraheated_steam", "fluid"));
      ModelLoader.setCustomStateMapper(BlockInit.ULTRAHEATED_STEAM, new StateMapperBase() {
         @Override
         protected ModelResourceLocation func_178132_a(IBlockState state) {
            return new ModelResourceLocation("torvavio:ultraheated_steam", "fluid");
         }
      });
   }
}
