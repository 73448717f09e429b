// Stand-in for IC2's TeBlockRegistry: the tile-entity block types by identity (one block per
// identity, told apart by item metadata) and by tile class, and the creative-tab registerers.
package ic2.core.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public final class TeBlockRegistry {
    private static final Map<ResourceLocation, List<ITeBlock>> TYPES = new LinkedHashMap<>();
    private static final Map<Class<? extends TileEntityBlock>, ITeBlock> BY_CLASS = new HashMap<>();
    private static final Map<ResourceLocation, BlockTileEntity> BLOCKS = new HashMap<>();
    private static final Map<ResourceLocation, List<ITeBlock.ITeBlockCreativeRegisterer>> REGISTERERS = new HashMap<>();

    private TeBlockRegistry() {
    }

    /** Registers every constant of an ITeBlock enum under {@code identity}. */
    public static <E extends Enum<E> & ITeBlock> void addAll(Class<E> enumClass, ResourceLocation identity) {
        for (E type : enumClass.getEnumConstants()) add(type, identity);
    }

    public static void add(ITeBlock type, ResourceLocation identity) {
        List<ITeBlock> list = TYPES.computeIfAbsent(identity, k -> new ArrayList<>());
        for (ITeBlock other : list) {
            if (other.getId() == type.getId() && other != type) {
                throw new IllegalStateException("duplicate id " + type.getId() + " for " + identity);
            }
        }
        if (!list.contains(type)) list.add(type);
        if (type.getTeClass() != null) BY_CLASS.put(type.getTeClass(), type);
    }

    /** The block of an identity, made on first request. */
    public static BlockTileEntity get(ResourceLocation identity) {
        return BLOCKS.computeIfAbsent(identity, BlockTileEntity::new);
    }

    /** The type whose tile class is {@code cls}, or null. */
    public static ITeBlock get(Class<? extends TileEntityBlock> cls) {
        return BY_CLASS.get(cls);
    }

    /** The type of an identity with item metadata {@code id}, or null. */
    public static ITeBlock get(ResourceLocation identity, int id) {
        for (ITeBlock type : getAll(identity)) {
            if (type.getId() == id) return type;
        }
        return null;
    }

    /** The type of an identity named {@code name}, or null. */
    public static ITeBlock get(ResourceLocation identity, String name) {
        for (ITeBlock type : getAll(identity)) {
            if (type.getName().equals(name)) return type;
        }
        return null;
    }

    public static List<ITeBlock> getAll(ResourceLocation identity) {
        List<ITeBlock> list = TYPES.get(identity);
        return list == null ? Collections.<ITeBlock>emptyList() : Collections.unmodifiableList(list);
    }

    public static List<ResourceLocation> getIdentities() {
        return new ArrayList<>(TYPES.keySet());
    }

    public static void addCreativeRegisterer(ITeBlock.ITeBlockCreativeRegisterer registerer, ResourceLocation identity) {
        REGISTERERS.computeIfAbsent(identity, k -> new ArrayList<>()).add(registerer);
    }

    public static List<ITeBlock.ITeBlockCreativeRegisterer> getCreativeRegisterers(ResourceLocation identity) {
        List<ITeBlock.ITeBlockCreativeRegisterer> list = REGISTERERS.get(identity);
        return list == null ? Collections.<ITeBlock.ITeBlockCreativeRegisterer>emptyList() : list;
    }
}
