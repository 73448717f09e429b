// Stand-in for FML 1.12.2's Loader: only the id of the mod being loaded, which registry names default to.
package net.minecraftforge.fml.common;

public final class Loader {
    private static String activeModId = "minecraft";

    private Loader() {
    }

    /** The mod id used for registry names given without a domain ("minecraft" outside a mod). */
    public static String activeModId() {
        return activeModId;
    }

    /** Set by the loader while it runs a mod's construction and events. */
    public static void setActiveModId(String modId) {
        activeModId = modId == null ? "minecraft" : modId;
    }
}
