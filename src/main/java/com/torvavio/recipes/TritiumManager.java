/*
 * Semi-fluid fuel manager that starts by accepting only the tritium fluid and lets names be added
 * or removed through the registry lookup. Every fluid in the set gets a FuelProperty of 1 and 1,
 * and getFuelProperties reports none.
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

public class TritiumManager implements ISemiFluidFuelManager {
	public static final TritiumManager INSTANCE = new TritiumManager();
	private final Set<Fluid> allowed = new HashSet<Fluid>();

	private TritiumManager() {
		// Alleen tritium
		allowed.add(FluidInit.TRITIUM_FLUID);
	}

	@Override
	public boolean acceptsFluid(Fluid fluid) {
		// True only for a non-null fluid that is currently in the set.
		return fluid != null && allowed.contains(fluid);
	}

	@Override
	public FuelProperty getFuelProperty(Fluid fluid) {
		// The same 1 and 1 values come back for every accepted fluid.
		return allowed.contains(fluid) ? new FuelProperty(1L, 1L) : null;
	}

	@Override
	public Map<String, FuelProperty> getFuelProperties() {
		return Collections.emptyMap();
	}

	@Override
	public void addFluid(String name, long energyPerMb, long energyPerTick) {
		// The energy arguments are ignored, and names that are not registered are dropped without
		// error.
		Fluid f = FluidRegistry.getFluid(name);
		if (f != null) allowed.add(f);
	}

	@Override
	public void removeFluid(String name) {
		Fluid f = FluidRegistry.getFluid(name);
		// Removing a fluid that is not in the set does nothing.
		if (f != null) allowed.remove(f);
	}

	@Override
	public Set<Fluid> getAcceptedFluids() {
		// Callers get a view that cannot be modified but follows later changes.
		return Collections.unmodifiableSet(allowed);
	}
}
