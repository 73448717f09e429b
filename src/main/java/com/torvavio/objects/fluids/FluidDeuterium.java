/*
 * Defines a Forge Fluid from a name plus still and flowing texture locations, and reuses that name
 * as its unlocalized name.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidDeuterium extends Fluid {

    public FluidDeuterium(String unlocalizedName, ResourceLocation still, ResourceLocation flowing) {

        super(unlocalizedName, still, flowing);

        this.setUnlocalizedName(unlocalizedName);


    }
}
