/*
 * Fluid that only sets its name and still and flowing textures; it keeps Forge's default density,
 * viscosity and liquid state.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidHeavyWater extends Fluid {

	public FluidHeavyWater(final String name, final ResourceLocation still, final ResourceLocation flowing) {
		super(name, still, flowing);
		this.setUnlocalizedName(name);
	}

}
