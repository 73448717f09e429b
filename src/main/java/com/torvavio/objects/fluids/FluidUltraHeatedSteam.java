/*
 * Gas fluid definition: a negative density of -10 makes Forge treat it as lighter than air so it
 * flows upward, and viscosity 200 sets its flow speed.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidUltraHeatedSteam extends Fluid {

	public FluidUltraHeatedSteam(String fluidName, ResourceLocation still, ResourceLocation flowing) {
		super(fluidName, still, flowing);

		this.setUnlocalizedName(fluidName);
		this.setDensity(-10);
		this.setGaseous(true);
		this.setViscosity(200);
	}
}
