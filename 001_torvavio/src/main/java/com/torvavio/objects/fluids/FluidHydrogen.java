package com.torvavio.objects.fluids;

import net.minecraftforge.fluids.Fluid;

public class FluidHydrogen extends Fluid {

	public FluidHydrogen(final String name) {
		super(name);
		this.setUnlocalizedName(name);

		// A negative density together with the gaseous flag makes this behave as a rising gas.
		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(100);
	}

}
