package com.torvavio.init;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.fluids.Fluid;

public class FluidIcons {

   /**
    * Paired by index with the block array in onTextureStitchPost, so both lists must keep the same
    * order and length.
    */
   private static final Fluid[] FLUIDS = {
      FluidInit.PLASMA_FLUID, FluidInit.DEUTERIUM_FLUID, FluidInit.HYDROGEN_PEROXIDE,
      FluidInit.SULFURIC_ACID, FluidInit.COMPOSITE_SLURRY, FluidInit.TRITIUM_FLUID
   };


   //This is only fired for real on the client side
   @SubscribeEvent
   @SideOnly(Side.CLIENT)
   public void onTextureStitchPost(TextureStitchEvent.Post event) {

      //Ensure we only do this for actual terrain textures
      if (event.map.func_130086_a() != 0) {
         return;
      }

      Block[] fluidBlocks = {
         FluidInit.PLASMA_FLUID_BLOCK, FluidInit.DEUTERIUM_FLUID_BLOCK,
         FluidInit.HYDROGEN_PEROXIDE_BLOCK, FluidInit.SULFURIC_ACID_BLOCK,
         FluidInit.COMPOSITE_SLURRY_BLOCK, FluidInit.TRITIUM_FLUID_BLOCK
      };

      //Copy the icons of each fluid block onto its fluid
      for (int i = 0; i < FLUIDS.length; i++) {
         // The side 1 and side 2 block icons become the fluid's still and flowing icons.
         FLUIDS[i].setIcons(
            fluidBlocks[i].func_149733_h(1),
            fluidBlocks[i].func_149733_h(2)
         );
      }
   }
}
