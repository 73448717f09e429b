/*
 * Gaseous fluid with the same settings as hydrogen: density -10, so it is lighter than air, and
 * viscosity 100.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidOxygen extends Fluid {

	public FluidOxygen(final String name, final ResourceLocation still, final ResourceLocation flowing) {
		super(name, still, flowing);
		this.setUnlocalizedName(name);

		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(100);
	}

}
