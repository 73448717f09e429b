/*
 * Defines a Fluid subtype that carries plasma numbers: core temperature, per-tick rise and fall,
 * coolant and hot coolant per tick, PE output per tick, a minimum sheathing tier, and a display
 * string for temperature. All are set once in the constructor without range checks and exposed
 * read-only by getters, so callers get exactly the values passed in.
 */
package com.torvavio.objects.fluids;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

public class FluidPlasma extends Fluid {

    private final int baseCoreTemp;
    private final int tempRisePerTick;
    private final int tempFallPerTick;
    private final int coolantPerTick;
    private final int hotCoolantPerTick;
    private final int peOutputPerTick;
    private final int minSheathingTier;
    private final String plasmaTemperature;

    /**
     * The name also becomes the unlocalized name, and the still and flowing locations go straight
     * to Fluid.
     */
    public FluidPlasma(String unlocalizedName, ResourceLocation still, ResourceLocation flowing,
                       int baseCoreTemp, int tempRisePerTick, int tempFallPerTick,
                       int coolantPerTick, int hotCoolantPerTick, int peOutputPerTick,
                       int minSheathingTier, String plasmaTemperature) {

        super(unlocalizedName, still, flowing);

        this.setUnlocalizedName(unlocalizedName);
        this.baseCoreTemp = baseCoreTemp;
        this.tempRisePerTick = tempRisePerTick;
        this.tempFallPerTick = tempFallPerTick;
        this.coolantPerTick = coolantPerTick;
        this.hotCoolantPerTick = hotCoolantPerTick;
        this.peOutputPerTick = peOutputPerTick;
        this.minSheathingTier = minSheathingTier;
        this.plasmaTemperature = plasmaTemperature;
    }

    public int getBaseCoreTemp() { return baseCoreTemp; }
    public int getTempRisePerTick() { return tempRisePerTick; }
    public int getTempFallPerTick() { return tempFallPerTick; }
    public int getCoolantPerTick() { return coolantPerTick; }
    public int getHotCoolantPerTick() { return hotCoolantPerTick; }
    public int getPeOutputPerTick() { return peOutputPerTick; }
    public int getMinSheathingTier() { return minSheathingTier; }
    /**
     * The getter name differs from its field, plasmaTemperature.
     */
    public String getPlasmaTemperatureText() { return plasmaTemperature; }

}
