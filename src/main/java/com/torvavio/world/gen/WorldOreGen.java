/*
 * Generates the mod's ores in each new chunk: veins of thorium ore that replace stone between
 * heights 5 and 40.
 */
package com.torvavio.world.gen;

import com.torvavio.init.BlockInit;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.feature.WorldGenMinable;
import net.minecraftforge.fml.common.IWorldGenerator;

public class WorldOreGen implements IWorldGenerator {

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator,
            IChunkProvider chunkProvider) {
        generateOre(BlockInit.THORIUM_ORE.func_176223_P(), world, random, chunkX, chunkZ, 5, 40, 6, 8);
    }

    /**
     * Tries {@code chances} veins of up to {@code veinSize} blocks, each at a random spot of the
     * chunk between minY (inclusive) and maxY (exclusive).
     */
    private void generateOre(IBlockState ore, World world, Random random, int chunkX, int chunkZ, int minY, int maxY,
            int veinSize, int chances) {
        for (int i = 0; i < chances; i++) {
            BlockPos pos = new BlockPos(chunkX * 16 + random.nextInt(16), minY + random.nextInt(maxY - minY),
                    chunkZ * 16 + random.nextInt(16));
            new WorldGenMinable(ore, veinSize).func_180709_b(world, random, pos);
        }
    }
}
