/*
 * Semi-fluid fuel manager that starts by accepting only the plasma fluid, with more fluids added
 * or removed by registry name. Each accepted fluid reports a FuelProperty of 1 and 1, and the
 * energy values passed to addFluid are discarded.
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

public class PlasmaManager implements ISemiFluidFuelManager {
	public static final PlasmaManager INSTANCE = new PlasmaManager();
	private final Set<Fluid> allowed = new HashSet<Fluid>();

	private PlasmaManager() {
		// Alleen plasma
		allowed.add(FluidInit.PLASMA_FLUID);
	}

	@Override
	public boolean acceptsFluid(Fluid fluid) {
		// Null is rejected explicitly before the set lookup.
		return fluid != null && allowed.contains(fluid);
	}

	@Override
	public FuelProperty getFuelProperty(Fluid fluid) {
		// Null for any fluid outside the set, including null.
		return allowed.contains(fluid) ? new FuelProperty(1L, 1L) : null; // EU per mB en per tick (laag)
	}

	@Override
	public Map<String, FuelProperty> getFuelProperties() {
		// Stays empty no matter which fluids are accepted.
		return Collections.emptyMap();
	}

	@Override
	public void addFluid(String name, long energyPerMb, long energyPerTick) {
		// An unregistered name leaves the set unchanged.
		Fluid f = FluidRegistry.getFluid(name);
		if (f != null) allowed.add(f);
	}

	@Override
	public void removeFluid(String name) {
		Fluid f = FluidRegistry.getFluid(name);
		if (f != null) allowed.remove(f);
	}

	@Override
	public Set<Fluid> getAcceptedFluids() {
		// Read-only view of the live set.
		return Collections.unmodifiableSet(allowed);
	}
}
