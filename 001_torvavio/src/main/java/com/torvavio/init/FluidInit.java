/*
 * Creates the mod's seven fluids, each with an id and resource locations for its still and flowing
 * textures. BlockInit reads these fields when building its fluid blocks, so this class is
 * initialized by then. registerFluids passes each fluid to registerFluid, which registers it with
 * Forge's FluidRegistry and then adds a bucket for it.
 */
package com.torvavio.init;

import com.torvavio.objects.fluids.FluidCompositeSlurry;
import com.torvavio.objects.fluids.FluidDeuterium;
import com.torvavio.objects.fluids.FluidHydrogenPeroxide;
import com.torvavio.objects.fluids.FluidPlasma;
import com.torvavio.objects.fluids.FluidSulfuricAcid;
import com.torvavio.objects.fluids.FluidTritium;
import com.torvavio.objects.fluids.FluidUltraHeatedSteam;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class FluidInit {

    public static final Fluid HYDROGEN_PEROXIDE = new FluidHydrogenPeroxide("hydrogen_peroxide", new ResourceLocation("torvavio:blocks/fluids/hydrogen_peroxide_still"), new ResourceLocation("torvavio:blocks/fluids/hydrogen_peroxide_flow"));
    public static final Fluid SULFURIC_ACID = new FluidSulfuricAcid("sulfuric_acid", new ResourceLocation("torvavio:blocks/fluids/sulfuric_acid_still"), new ResourceLocation("torvavio:blocks/fluids/sulfuric_acid_flow"));
    public static final Fluid COMPOSITE_SLURRY = new FluidCompositeSlurry("composite_slurry", new ResourceLocation("torvavio:blocks/fluids/composite_slurry_still"), new ResourceLocation("torvavio:blocks/fluids/composite_slurry_flow"));
    public static final Fluid TRITIUM_FLUID = new FluidTritium("tritium_fluid", new ResourceLocation("torvavio:blocks/fluids/tritium_still"), new ResourceLocation("torvavio:blocks/fluids/tritium_flow"));
    public static final Fluid DEUTERIUM_FLUID = new FluidDeuterium("deuterium_fluid", new ResourceLocation("torvavio:blocks/fluids/deuterium_still"), new ResourceLocation("torvavio:blocks/fluids/deuterium_flow"));
    /**
     * Declared as FluidPlasma rather than Fluid, so callers can reach that subclass's members
     * without a cast; it takes extra numbers and a temperature label on top of the texture
     * locations.
     */
    public static final FluidPlasma PLASMA_FLUID = new FluidPlasma("plasma_fluid", new ResourceLocation("torvavio:blocks/fluids/plasma_still"), new ResourceLocation("torvavio:blocks/fluids/plasma_flow"), 1800, 5, 5, 10, 10, 25, 1, "150,000,000 °C");
    /**
     * Passes the still texture for both the still and the flowing state.
     */
    public static final Fluid ULTRAHEATED_STEAM = new FluidUltraHeatedSteam("ultraheated_steam", new ResourceLocation("torvavio:blocks/fluids/ultraheated_steam_still"), new ResourceLocation("torvavio:blocks/fluids/ultraheated_steam_still"));

    public static void registerFluids() {
        registerFluid(HYDROGEN_PEROXIDE);
        registerFluid(SULFURIC_ACID);
        registerFluid(COMPOSITE_SLURRY);
        registerFluid(TRITIUM_FLUID);
        registerFluid(DEUTERIUM_FLUID);
        registerFluid(PLASMA_FLUID);
        registerFluid(ULTRAHEATED_STEAM);

    }

    /**
     * Registers the fluid before asking for its bucket.
     */
    public static void registerFluid(Fluid fluid) {
        FluidRegistry.registerFluid(fluid);
        FluidRegistry.addBucketForFluid(fluid);
    }
}
