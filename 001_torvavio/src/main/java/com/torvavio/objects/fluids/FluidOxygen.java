package com.torvavio.objects.fluids;

import net.minecraftforge.fluids.Fluid;

public class FluidOxygen extends Fluid {

	public FluidOxygen(final String name) {
		super(name);
		this.setUnlocalizedName(name);

		// These are the same gas settings as hydrogen, including viscosity 100.
		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(100);
	}

}
