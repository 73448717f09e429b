/*
 * Creates the mod's fluids as static finals, each with a registry name and a still and flowing
 * texture location. registerFluids passes every one through registerFluid, which registers it with
 * Forge and adds it to the universal bucket. BlockInit's fluid blocks read these fields, so the
 * Fluid objects already exist when any fluid block is constructed. Adding a fluid therefore takes
 * a field here, a call in registerFluids and a block in BlockInit.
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

    /**
     * The first string is the fluid's registry name, and the two locations point at the still and
     * flowing sprites under the mod's blocks/fluids folder.
     */
    public static final Fluid HYDROGEN_PEROXIDE =
            new FluidHydrogenPeroxide(
                    "hydrogen_peroxide",
                    new ResourceLocation("torvavio:blocks/fluids/hydrogen_peroxide_still"),
                    new ResourceLocation("torvavio:blocks/fluids/hydrogen_peroxide_flow")
            );

    public static final Fluid SULFURIC_ACID =
            new FluidSulfuricAcid(
                    "sulfuric_acid",
                    new ResourceLocation("torvavio:blocks/fluids/sulfuric_acid_still"),
                    new ResourceLocation("torvavio:blocks/fluids/sulfuric_acid_flow")
            );

    public static final Fluid COMPOSITE_SLURRY =
            new FluidCompositeSlurry(
                    "composite_slurry",
                    new ResourceLocation("torvavio:blocks/fluids/composite_slurry_still"),
                    new ResourceLocation("torvavio:blocks/fluids/composite_slurry_flow")
            );

    public static final Fluid TRITIUM_FLUID =
            new FluidTritium(
                    "tritium_fluid",
                    new ResourceLocation("torvavio:blocks/fluids/tritium_still"),
                    new ResourceLocation("torvavio:blocks/fluids/tritium_flow")
            );

    public static final Fluid DEUTERIUM_FLUID =
            new FluidDeuterium(
                    "deuterium_fluid",
                    new ResourceLocation("torvavio:blocks/fluids/deuterium_still"),
                    new ResourceLocation("torvavio:blocks/fluids/deuterium_flow")
            );

    /**
     * Typed as FluidPlasma rather than Fluid, so callers can reach the subtype's own members
     * without a cast. The last argument is a ready-made display string.
     */
    public static final FluidPlasma PLASMA_FLUID =
            new FluidPlasma(
                    "plasma_fluid",
                    new ResourceLocation("torvavio:blocks/fluids/plasma_still"),
                    new ResourceLocation("torvavio:blocks/fluids/plasma_flow"),
                    1800,
                    5,
                    5,
                    10,
                    10,
                    25, 1,
                    "150,000,000 °C"
            );

    /**
     * Both locations name the same still sprite, so flowing steam looks the same as still steam.
     */
    public static final Fluid ULTRAHEATED_STEAM =
            new FluidUltraHeatedSteam(
                    "ultraheated_steam",
                    new ResourceLocation("torvavio:blocks/fluids/ultraheated_steam_still"),
                    new ResourceLocation("torvavio:blocks/fluids/ultraheated_steam_still")
            );

    /**
     * Each fluid goes through the same two steps, and the return values of both Forge calls are
     * ignored.
     */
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
     * Registers the fluid under its name and adds it to Forge's universal bucket, so each fluid
     * gets a bucket item without a separate item class.
     */
    public static void registerFluid(Fluid fluid) {
        FluidRegistry.registerFluid(fluid);
        FluidRegistry.addBucketForFluid(fluid);
    }
}
