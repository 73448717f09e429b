/*
 * Semi-fluid fuel manager whose accepted set starts with plain water and changes through addFluid
 * and removeFluid by fluid name. Every accepted fluid gets the same FuelProperty of 1 and 1, while
 * getFuelProperties returns an empty map.
 */
package com.torvavio.recipes;

import ic2.api.recipe.ISemiFluidFuelManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class DeuteriumWaterManager implements ISemiFluidFuelManager {
	public static final DeuteriumWaterManager INSTANCE = new DeuteriumWaterManager();
	private final Set<Fluid> allowed = new HashSet<>();	

	private DeuteriumWaterManager() {
		allowed.add(FluidRegistry.WATER);
	}

	@Override
	public void addFluid(String fluidName, long energyPerMb, long energyPerTick) {
		// Names not found in the registry are skipped, and energyPerMb and energyPerTick are not
		// stored.
		Fluid f = FluidRegistry.getFluid(fluidName);
		if (f != null) allowed.add(f);
	}

	@Override
	public void removeFluid(String fluidName) {
		// Removing water by name empties the set, after which acceptsFluid is false for
		// everything.
		Fluid f = FluidRegistry.getFluid(fluidName);
		if (f != null) allowed.remove(f);		
	}

	@Override
	public ISemiFluidFuelManager.FuelProperty getFuelProperty(Fluid fluid) {
		// Builds a new FuelProperty on every call rather than storing one per fluid.
		if (allowed.contains(fluid)) {
			return new ISemiFluidFuelManager.FuelProperty(1L, 1L);
		} else {
			return null;
		}
	}

	@Override
	public Map<String, FuelProperty> getFuelProperties() {
		return Collections.emptyMap();
	}

	@Override
	public boolean acceptsFluid(Fluid fluid) {
		return fluid != null && allowed.contains(fluid);
	}

	@Override
	public Set<Fluid> getAcceptedFluids() {
		// Callers cannot change the set through this view, but they see later changes made by add
		// and remove.
		return Collections.unmodifiableSet(allowed);
	}
	
	
}
