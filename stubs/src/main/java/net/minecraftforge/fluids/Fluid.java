// Stand-in for Forge 1.12.2's Fluid: a fluid type with its name, textures and physical properties.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;

/**
 * Holds a fluid's lower-cased name, textures, physical defaults and placed block, with chained
 * setters and translation-key lookup.
 */
public class Fluid {
    /** One bucket, in millibuckets. */
    public static final int BUCKET_VOLUME = 1000;

    protected final String fluidName;
    protected String unlocalizedName;
    protected final ResourceLocation still;
    protected final ResourceLocation flowing;
    protected int luminosity = 0;
    protected int density = 1000;
    protected int temperature = 300;
    protected int viscosity = 1000;
    protected boolean isGaseous;
    /**
     * This stub has no setter for this, so getColor always gives opaque white; Forge's Fluid has
     * setColor.
     */
    protected int color = 0xFFFFFFFF;
    protected Block block;

    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing) {
        this.fluidName = fluidName.toLowerCase(java.util.Locale.ENGLISH);
        this.unlocalizedName = fluidName;
        this.still = still;
        this.flowing = flowing;
    }

    public Fluid setUnlocalizedName(String unlocalizedName) {
        this.unlocalizedName = unlocalizedName;
        return this;
    }

    public Fluid setBlock(Block block) {
        // Always replaces the block; Forge keeps the first block and logs a warning instead.
        this.block = block;
        return this;
    }

    public Fluid setLuminosity(int luminosity) {
        this.luminosity = luminosity;
        return this;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Fluid setGaseous(boolean isGaseous) {
        this.isGaseous = isGaseous;
        return this;
    }

    public final String getName() {
        return fluidName;
    }

    public final Block getBlock() {
        return block;
    }

    /** The translation key: "fluid." + the unlocalized name. */
    public String getUnlocalizedName() {
        return "fluid." + unlocalizedName;
    }

    public String getUnlocalizedName(FluidStack stack) {
        return getUnlocalizedName();
    }

    /** The translated name ("fluid.x" looked up in the language map, the key itself when missing). */
    public String getLocalizedName(FluidStack stack) {
        return I18n.func_74838_a(getUnlocalizedName(stack));
    }

    public final int getLuminosity() {
        return luminosity;
    }

    public final int getDensity() {
        return density;
    }

    public final int getTemperature() {
        return temperature;
    }

    public final int getViscosity() {
        return viscosity;
    }

    public final boolean isGaseous() {
        return isGaseous;
    }

    public int getColor() {
        return color;
    }

    public ResourceLocation getStill() {
        return still;
    }

    public ResourceLocation getFlowing() {
        return flowing;
    }

    public ResourceLocation getStill(FluidStack stack) {
        return getStill();
    }

    public int getColor(FluidStack stack) {
        return getColor();
    }

    @Override
    public String toString() {
        return "Fluid[" + fluidName + "]";
    }
}
