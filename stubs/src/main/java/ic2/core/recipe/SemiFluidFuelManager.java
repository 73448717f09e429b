// Stand-in for IC2's SemiFluidFuelManager: the semifluid generator's fuels by fluid name.
package ic2.core.recipe;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ic2.api.recipe.ISemiFluidFuelManager;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class SemiFluidFuelManager implements ISemiFluidFuelManager {
    private final Map<String, FuelProperty> fuels = new HashMap<>();

    @Override
    public void addFluid(String fluidName, long energyPerMb, long energyPerTick) {
        if (fuels.containsKey(fluidName)) {
            throw new IllegalStateException("the fluid " + fluidName + " is already a semifluid fuel");
        }
        fuels.put(fluidName, new FuelProperty(energyPerMb, energyPerTick));
    }

    @Override
    public void removeFluid(String fluidName) {
        fuels.remove(fluidName);
    }

    @Override
    public FuelProperty getFuelProperty(Fluid fluid) {
        return fluid == null ? null : fuels.get(fluid.getName());
    }

    @Override
    public Map<String, FuelProperty> getFuelProperties() {
        return Collections.unmodifiableMap(fuels);
    }

    @Override
    public boolean acceptsFluid(Fluid fluid) {
        return getFuelProperty(fluid) != null;
    }

    @Override
    public Set<Fluid> getAcceptedFluids() {
        Set<Fluid> set = new HashSet<>();
        for (String name : fuels.keySet()) {
            Fluid fluid = FluidRegistry.getFluid(name);
            if (fluid != null) {
                set.add(fluid);
            }
        }
        return set;
    }
}
