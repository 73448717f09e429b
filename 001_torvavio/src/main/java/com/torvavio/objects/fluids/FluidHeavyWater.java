package com.torvavio.objects.fluids;

import net.minecraftforge.fluids.Fluid;

public class FluidHeavyWater extends Fluid {

	public FluidHeavyWater(final String name) {
		super(name);
		// Only the name is set; density, viscosity and state keep Forge's defaults.
		this.setUnlocalizedName(name);
	}

}
