// Stand-in for Forge 1.12.2's ForgeRegistry: a real map of entries by registry name, in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * Entries sit in a LinkedHashMap by registry name, in registration order. Unlike Forge, there are
 * no numeric ids and no lock, so register, remove and clear work at any time.
 */
public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryModifiable<V> {
    private final Class<V> superType;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(Class<V> superType) {
        this.superType = superType;
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return superType;
    }

    /** Adds the entry under its registry name; an entry without a name or a taken name is refused. */
    @Override
    public void register(V value) {
        if (value == null) {
            throw new NullPointerException("Can't add null-object to the registry");
        }
        ResourceLocation key = value.getRegistryName();
        if (key == null) {
            throw new NullPointerException("Can't use a null-name for the registry, object " + value);
        }
        V old = entries.get(key);
        if (old == value) {
            return;
        }
        if (old != null) {
            throw new IllegalArgumentException("The name " + key + " has been registered twice, for " + old
                    + " and " + value);
        }
        if (entries.containsValue(value)) {
            throw new IllegalArgumentException("The object " + value + " has been registered twice under different names");
        }
        entries.put(key, value);
    }

    @SafeVarargs
    @Override
    public final void registerAll(V... values) {
        for (V value : values) {
            register(value);
        }
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // A missing key gives null, unlike Forge, which returns the registry's default entry.
        return entries.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return value != null && entries.get(value.getRegistryName()) == value ? value.getRegistryName() : null;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    @Override
    public List<V> getValues() {
        return Collections.unmodifiableList(new ArrayList<>(entries.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public V remove(ResourceLocation key) {
        return entries.remove(key);
    }
}
