/*
 * Builds the mod's six fluids as static constants, each with a registry name plus still and
 * flowing texture locations under torvavio:blocks/fluids, and registers them with Forge.
 * registerFluids sends every constant through registerFluid, which registers the fluid and then
 * adds a bucket for it. The constants exist as soon as the class loads, so registration needs only
 * a call to registerFluids.
 */
package com.torvavio.init;

import com.torvavio.objects.fluids.FluidCompositeSlurry;
import com.torvavio.objects.fluids.FluidDeuterium;
import com.torvavio.objects.fluids.FluidHydrogenPeroxide;
import com.torvavio.objects.fluids.FluidPlasma;
import com.torvavio.objects.fluids.FluidSulfuricAcid;
import com.torvavio.objects.fluids.FluidTritium;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class FluidInit {
    // Hydrogen Peroxide
    public static final Fluid HYDROGEN_PEROXIDE = new FluidHydrogenPeroxide("hydrogen_peroxide",
            new ResourceLocation("torvavio:blocks/fluids/hydrogen_peroxide_still"),
            new ResourceLocation("torvavio:blocks/fluids/hydrogen_peroxide_flow"));
    // Sulfuric Acid
    public static final Fluid SULFURIC_ACID = new FluidSulfuricAcid("sulfuric_acid",
            new ResourceLocation("torvavio:blocks/fluids/sulfuric_acid_still"),
            new ResourceLocation("torvavio:blocks/fluids/sulfuric_acid_flow"));
    // Composite Slurry
    public static final Fluid COMPOSITE_SLURRY = new FluidCompositeSlurry("composite_slurry",
            new ResourceLocation("torvavio:blocks/fluids/composite_slurry_still"),
            new ResourceLocation("torvavio:blocks/fluids/composite_slurry_flow"));
    // Tritium
    public static final Fluid TRITIUM_FLUID = new FluidTritium("tritium_fluid",
            new ResourceLocation("torvavio:blocks/fluids/tritium_still"),
            new ResourceLocation("torvavio:blocks/fluids/tritium_flow"));
    // Deuterium
    public static final Fluid DEUTERIUM_FLUID = new FluidDeuterium("deuterium_fluid",
            new ResourceLocation("torvavio:blocks/fluids/deuterium_still"),
            new ResourceLocation("torvavio:blocks/fluids/deuterium_flow"));


    public static final FluidPlasma PLASMA_FLUID = new FluidPlasma("plasma_fluid",
            new ResourceLocation("torvavio:blocks/fluids/plasma_still"),
            new ResourceLocation("torvavio:blocks/fluids/plasma_flow"), 1800, 5, 5, 10, 10, 300, 1, "150,000,000 \u00b0C");


    public static void registerFluids()
    {
        registerFluid(HYDROGEN_PEROXIDE);
        registerFluid(SULFURIC_ACID);
        registerFluid(COMPOSITE_SLURRY);
        registerFluid(TRITIUM_FLUID);
        registerFluid(DEUTERIUM_FLUID);
        registerFluid(PLASMA_FLUID);
    }


    public static void registerFluid(Fluid fluid)
    {
        FluidRegistry.registerFluid(fluid);
        // Runs after registerFluid so that the bucket is attached to a fluid the registry already
        // holds.
        FluidRegistry.addBucketForFluid(fluid);
    }
}
