// Stand-in for Minecraft 1.12.2's PotionType (a Forge registry entry): a brewable potion, a list of effects.
package net.minecraft.potion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class PotionType extends IForgeRegistryEntry.Impl<PotionType> {
    private final String baseName;
    private final List<PotionEffect> effects;

    public PotionType(PotionEffect... effects) {
        this(null, effects);
    }

    public PotionType(@Nullable String baseName, PotionEffect... effects) {
        this.baseName = baseName;
        this.effects = Collections.unmodifiableList(Arrays.asList(effects));
    }

    /** getEffects */
    public List<PotionEffect> func_185170_a() {
        return effects;
    }
}
