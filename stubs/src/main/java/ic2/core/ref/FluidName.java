// Stand-in for IC2's FluidName: IC2's fluids the mod names, registered in Forge's FluidRegistry as "ic2<name>".
package ic2.core.ref;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public enum FluidName {
    hydrogen,
    oxygen,
    heavy_water,
    coolant,
    hot_coolant;

    /** The Forge fluid name, e.g. "ic2hydrogen". */
    public String getName() {
        return "ic2" + name();
    }

    /** The registered fluid, made and registered on first use. */
    public synchronized Fluid getInstance() {
        Fluid fluid = FluidRegistry.getFluid(getName());
        if (fluid == null) {
            fluid = new Fluid(getName(),
                    new ResourceLocation("ic2", "blocks/fluid/" + name() + "_still"),
                    new ResourceLocation("ic2", "blocks/fluid/" + name() + "_flow"));
            FluidRegistry.registerFluid(fluid);
            Fluid registered = FluidRegistry.getFluid(getName());
            if (registered != null) {
                fluid = registered;
            }
        }
        return fluid;
    }
}
