// Stand-in for FML 1.12.2's GameRegistry: tile entity ids, shaped and furnace recipes, world generators.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class GameRegistry {
    private static final Map<Class<? extends TileEntity>, ResourceLocation> TILE_ENTITIES = new LinkedHashMap<>();
    private static final Map<IWorldGenerator, Integer> WORLD_GENERATORS = new HashMap<>();
    private static final List<IWorldGenerator> SORTED_GENERATORS = new ArrayList<>();

    /** Records the class under its id; a second class under the same id, or a class twice, is refused. */
    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) {
        if (TILE_ENTITIES.containsKey(tileEntityClass)) {
            throw new IllegalArgumentException("Duplicate tile entity class " + tileEntityClass.getName()
                    + " registered as " + key);
        }
        if (TILE_ENTITIES.containsValue(key)) {
            throw new IllegalArgumentException("Duplicate tile entity id " + key);
        }
        TILE_ENTITIES.put(tileEntityClass, key);
    }

    /** The id a tile entity class was registered under, or null. */
    public static ResourceLocation getTileEntityId(Class<? extends TileEntity> tileEntityClass) {
        return TILE_ENTITIES.get(tileEntityClass);
    }

    /** Every registered tile entity class with its id, in registration order. */
    public static Map<Class<? extends TileEntity>, ResourceLocation> getTileEntities() {
        return Collections.unmodifiableMap(TILE_ENTITIES);
    }

    /**
     * Registers a shaped recipe under name in ForgeRegistries.RECIPES: rows, then key character
     * and ItemStack / Item / Block / ore name pairs.
     */
    public static void addShapedRecipe(ResourceLocation name, ResourceLocation group, ItemStack output,
            Object... params) {
        ShapedOreRecipe recipe = new ShapedOreRecipe(group, output, params);
        recipe.setRegistryName(name);
        ForgeRegistries.RECIPES.register(recipe);
    }

    /** A furnace recipe from any metadata of the block's item. */
    public static void addSmelting(Block input, ItemStack output, float xp) {
        FurnaceRecipes.func_77602_a().func_151393_a(input, output, xp);
    }

    /** A furnace recipe from any metadata of the item. */
    public static void addSmelting(Item input, ItemStack output, float xp) {
        FurnaceRecipes.func_77602_a().func_151396_a(input, output, xp);
    }

    /** Adds a generator; lower weights run first. */
    public static void registerWorldGenerator(IWorldGenerator generator, int modGenerationWeight) {
        if (WORLD_GENERATORS.containsKey(generator)) {
            return;
        }
        WORLD_GENERATORS.put(generator, modGenerationWeight);
        SORTED_GENERATORS.add(generator);
        SORTED_GENERATORS.sort(Comparator.comparingInt(WORLD_GENERATORS::get));
    }

    /** Runs every registered generator on one chunk, seeding the random from the world seed and chunk. */
    public static void generateWorld(int chunkX, int chunkZ, World world, long worldSeed,
            IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        long chunkSeed = worldSeed ^ (((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL));
        Random random = new Random();
        for (IWorldGenerator generator : SORTED_GENERATORS) {
            random.setSeed(chunkSeed);
            generator.generate(random, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }
}
