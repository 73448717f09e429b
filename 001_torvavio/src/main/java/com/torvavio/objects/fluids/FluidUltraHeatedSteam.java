/*
 * Configures a gaseous Forge fluid with negative density -10 and viscosity 200, using its name as
 * the unlocalized name and the given still and flow textures.
 */
package com.torvavio.objects.fluids;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidUltraHeatedSteam extends Fluid {

    public FluidUltraHeatedSteam(String name, @Nonnull ResourceLocation still, @Nonnull ResourceLocation flow) {
        super(name, still, flow);
        setUnlocalizedName(name);
        setDensity(-10);
        setGaseous(true);
        setViscosity(200);
    }
}
