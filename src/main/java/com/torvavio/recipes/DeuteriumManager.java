/*
 * IC2 semi-fluid fuel manager holding a set of accepted fluids that starts with deuterium. Fluids
 * are added and removed by registry name, and any accepted fluid gets a FuelProperty of 1 and 1,
 * whatever energy values were passed when it was added.
 */
package com.torvavio.recipes;

import com.torvavio.init.FluidInit;

import ic2.api.recipe.ISemiFluidFuelManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class DeuteriumManager implements ISemiFluidFuelManager {
	public static final DeuteriumManager INSTANCE = new DeuteriumManager();
	private final Set<Fluid> allowed = new HashSet<>();	

	private DeuteriumManager() {
		allowed.add(FluidInit.DEUTERIUM_FLUID);
	}

	/**
	 * Unknown names are ignored, the energy arguments are dropped, and adding the same fluid twice
	 * has no effect because allowed is a set.
	 */
	@Override public void addFluid(String fluidName, long energyPerMb, long energyPerTick) {
		Fluid f = FluidRegistry.getFluid(fluidName);
		if (f != null) allowed.add(f);
	}

	@Override public boolean acceptsFluid(Fluid fluid) {
		return fluid != null && allowed.contains(fluid);
	}

	/**
	 * A null fluid is not in the HashSet, so the result is null.
	 */
	@Override public ISemiFluidFuelManager.FuelProperty getFuelProperty(Fluid fluid) {
		return allowed.contains(fluid)
			? new ISemiFluidFuelManager.FuelProperty(1L, 1L)
			: null;
	}

	/**
	 * A read-only view that still reflects later add and remove calls.
	 */
	@Override public Set<Fluid> getAcceptedFluids() {
		return Collections.unmodifiableSet(allowed);
	}

	/**
	 * Always empty, even though getFuelProperty returns values for accepted fluids.
	 */
	@Override public Map<String, ISemiFluidFuelManager.FuelProperty> getFuelProperties() {
		return Collections.emptyMap();
	}

	@Override public void removeFluid(String fluidName) {
		Fluid f = FluidRegistry.getFluid(fluidName);
		if (f != null) allowed.remove(f);
	}

}
