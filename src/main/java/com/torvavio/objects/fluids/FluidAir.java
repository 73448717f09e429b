/*
 * Gaseous fluid that keeps the given name and textures, with density -10 (lighter than air) and
 * viscosity 50.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidAir extends Fluid {

	public FluidAir(final String name, final ResourceLocation still, final ResourceLocation flowing) {
		super(name, still, flowing);
		this.setUnlocalizedName(name);

		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(50);
	}

}
