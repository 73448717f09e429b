// Stand-in for Forge 1.12.2's IForgeRegistryEntry: an entry that carries its registry name.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {

    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();

    /** Base class for Item, Block, Potion, SoundEvent ...: holds the registry name. */
    @SuppressWarnings("unchecked")
    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName;

        /** A name without a domain gets the active mod's id, as Forge does during loading. */
        public final T setRegistryName(String name) {
            int colon = name.indexOf(':');
            if (colon < 0) {
                return setRegistryName(new ResourceLocation(Loader.activeModId(), name));
            }
            return setRegistryName(new ResourceLocation(name.substring(0, colon), name.substring(colon + 1)));
        }

        public final T setRegistryName(String modID, String name) {
            return setRegistryName(new ResourceLocation(modID, name));
        }

        @Override
        public final T setRegistryName(ResourceLocation name) {
            if (registryName != null) {
                throw new IllegalStateException("Attempted to set registry name with existing registry name! New: "
                        + name + " Old: " + registryName);
            }
            registryName = name;
            return (T) this;
        }

        @Override
        public final ResourceLocation getRegistryName() {
            return registryName;
        }
    }
}
