package com.torvavio.objects.fluids;

import net.minecraftforge.fluids.Fluid;

public class FluidAir extends Fluid {

	public FluidAir(final String name) {
		super(name);
		this.setUnlocalizedName(name);

		// A negative density marks the fluid as lighter than air, so it rises.
		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(50);
	}

}
