// Stand-in for Forge 1.12.2's FluidRegistry: fluids by name, water and lava built in, and the universal bucket's fluids.
package net.minecraftforge.fluids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public abstract class FluidRegistry {
    private static final Map<String, Fluid> FLUIDS = new LinkedHashMap<>();
    private static final Set<Fluid> BUCKET_FLUIDS = new LinkedHashSet<>();
    private static boolean universalBucketEnabled;
    private static UniversalBucket universalBucket;

    public static final Fluid WATER = new Fluid("water", new ResourceLocation("blocks/water_still"),
            new ResourceLocation("blocks/water_flow")).setUnlocalizedName("water");
    public static final Fluid LAVA = new Fluid("lava", new ResourceLocation("blocks/lava_still"),
            new ResourceLocation("blocks/lava_flow")).setLuminosity(15).setDensity(3000).setViscosity(6000)
            .setTemperature(1300).setUnlocalizedName("lava");

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    /** Adds the fluid under its name; false when that name is already taken (the first one stays). */
    public static boolean registerFluid(Fluid fluid) {
        if (FLUIDS.containsKey(fluid.getName())) {
            return false;
        }
        FLUIDS.put(fluid.getName(), fluid);
        return true;
    }

    public static boolean isFluidRegistered(Fluid fluid) {
        return fluid != null && FLUIDS.get(fluid.getName()) == fluid;
    }

    public static boolean isFluidRegistered(String fluidName) {
        return FLUIDS.containsKey(fluidName);
    }

    public static Fluid getFluid(String fluidName) {
        return fluidName == null ? null : FLUIDS.get(fluidName);
    }

    /** A new stack of the named fluid, or null for an unknown name. */
    public static FluidStack getFluidStack(String fluidName, int amount) {
        Fluid fluid = getFluid(fluidName);
        return fluid == null ? null : new FluidStack(fluid, amount);
    }

    public static Map<String, Fluid> getRegisteredFluids() {
        return Collections.unmodifiableMap(FLUIDS);
    }

    /**
     * Turns on Forge's universal bucket; a mod calls it before registering fluids. The bucket item
     * is then registered in the Item registry event, as Forge does.
     */
    public static void enableUniversalBucket() {
        if (!universalBucketEnabled) {
            universalBucketEnabled = true;
            MinecraftForge.EVENT_BUS.register(BucketRegistration.class);
        }
    }

    /** Registers the universal bucket when the Item registry event fires. */
    static final class BucketRegistration {
        @SubscribeEvent
        public static void registerItems(RegistryEvent.Register<Item> event) {
            event.getRegistry().register(getUniversalBucket());
        }
    }

    /** Lets the universal bucket hold this registered fluid; false when the bucket is off. */
    public static boolean addBucketForFluid(Fluid fluid) {
        if (fluid == null || !universalBucketEnabled) {
            return false;
        }
        if (!isFluidRegistered(fluid)) {
            registerFluid(fluid);
        }
        BUCKET_FLUIDS.add(fluid);
        return true;
    }

    public static Set<Fluid> getBucketFluids() {
        return Collections.unmodifiableSet(BUCKET_FLUIDS);
    }

    /** The universal bucket item ("forge:bucketfilled"), made on first use; null when it is off. */
    public static UniversalBucket getUniversalBucket() {
        if (!universalBucketEnabled) {
            return null;
        }
        if (universalBucket == null) {
            universalBucket = new UniversalBucket();
        }
        return universalBucket;
    }
}
