// Stand-in for IC2's ILiquidAcceptManager: which fluids a machine takes.
package ic2.api.recipe;

import java.util.Set;

import net.minecraftforge.fluids.Fluid;

public interface ILiquidAcceptManager {
    boolean acceptsFluid(Fluid fluid);

    Set<Fluid> getAcceptedFluids();
}
