/*
 * Gaseous fluid with density -10, marking it lighter than air, and viscosity 100, twice the value
 * the air fluid uses.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidHydrogen extends Fluid {

	public FluidHydrogen(final String name, final ResourceLocation still, final ResourceLocation flowing) {
		super(name, still, flowing);
		this.setUnlocalizedName(name);

		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(100);
	}

}
