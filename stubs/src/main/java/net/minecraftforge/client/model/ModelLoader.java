// Stand-in for Forge 1.12.2's ModelLoader: records the custom item models, meshes and state mappers set.
package net.minecraftforge.client.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.ItemMeshDefinition;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.IStateMapper;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> MODELS = new LinkedHashMap<>();
    private static final Map<Item, ItemMeshDefinition> MESHES = new LinkedHashMap<>();
    private static final Map<Block, IStateMapper> STATE_MAPPERS = new LinkedHashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        MODELS.computeIfAbsent(item, k -> new LinkedHashMap<>()).put(metadata, model);
    }

    public static void setCustomMeshDefinition(Item item, ItemMeshDefinition mesh) {
        MESHES.put(item, mesh);
    }

    public static void setCustomStateMapper(Block block, IStateMapper mapper) {
        STATE_MAPPERS.put(block, mapper);
    }

    /** The models set per item and metadata, for the host to read. */
    public static Map<Item, Map<Integer, ModelResourceLocation>> getCustomModels() {
        return Collections.unmodifiableMap(MODELS);
    }

    /** The mesh definitions set per item, for the host to read. */
    public static Map<Item, ItemMeshDefinition> getCustomMeshes() {
        return Collections.unmodifiableMap(MESHES);
    }

    /** The state mappers set per block, for the host to read. */
    public static Map<Block, IStateMapper> getCustomStateMappers() {
        return Collections.unmodifiableMap(STATE_MAPPERS);
    }
}
