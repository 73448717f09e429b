// Stand-in for Minecraft 1.12.2's EntityList: entity classes by registry name, and making one from its name.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityList {
    private static final Map<ResourceLocation, Class<? extends Entity>> BY_NAME = new LinkedHashMap<>();

    /** Host: registers an entity class (it needs a constructor taking the World) under its name. */
    public static void register(ResourceLocation name, Class<? extends Entity> clazz) {
        BY_NAME.put(name, clazz);
    }

    /** getKey: the registered name of the entity's class, null when not registered */
    @Nullable
    public static ResourceLocation func_191301_a(Entity entity) {
        return func_191306_a(entity.getClass());
    }

    /** getKey of a class */
    @Nullable
    public static ResourceLocation func_191306_a(Class<? extends Entity> clazz) {
        for (Map.Entry<ResourceLocation, Class<? extends Entity>> e : BY_NAME.entrySet()) {
            if (e.getValue() == clazz) return e.getKey();
        }
        return null;
    }

    /** createEntityByIDFromName: a new entity of the named class in the world, null when unknown */
    @Nullable
    public static Entity func_188429_b(ResourceLocation name, World world) {
        Class<? extends Entity> clazz = BY_NAME.get(name);
        if (clazz == null) return null;
        try {
            return clazz.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create entity " + name, e);
        }
    }

    /** isRegistered */
    public static boolean func_180125_b(ResourceLocation name) {
        return BY_NAME.containsKey(name);
    }
}
