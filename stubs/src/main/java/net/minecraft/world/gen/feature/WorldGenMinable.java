// Stand-in for Minecraft 1.12.2's WorldGenMinable: an ore vein that replaces the stone it runs through.
package net.minecraft.world.gen.feature;

import com.google.common.base.Predicate;
import java.util.Random;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenMinable extends WorldGenerator {
    private static final ResourceLocation STONE = new ResourceLocation("minecraft", "stone");

    private final IBlockState oreBlock;
    private final int numberOfBlocks;
    private final Predicate<IBlockState> predicate;

    /** A vein of up to the given size that replaces minecraft:stone. */
    public WorldGenMinable(IBlockState state, int blockCount) {
        this(state, blockCount, s -> s != null && STONE.equals(s.func_177230_c().getRegistryName()));
    }

    public WorldGenMinable(IBlockState state, int blockCount, Predicate<IBlockState> predicate) {
        this.oreBlock = state;
        this.numberOfBlocks = blockCount;
        this.predicate = predicate;
    }

    /**
     * A vein as a chain of small blobs along a random line of about blockCount/8 blocks through position: each
     * blob replaces the matching blocks within its radius, and no more than blockCount blocks are replaced.
     */
    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        double angle = rand.nextDouble() * Math.PI * 2.0D;
        double half = numberOfBlocks / 8.0D;
        double dx = Math.cos(angle) * half, dz = Math.sin(angle) * half;
        double dy = rand.nextInt(3) - 1;
        double cx = position.func_177958_n() + 0.5D, cy = position.func_177956_o() + 0.5D, cz = position.func_177952_p() + 0.5D;
        int placed = 0;
        for (int step = 0; step < numberOfBlocks && placed < numberOfBlocks; step++) {
            double t = numberOfBlocks == 1 ? 0.5D : (double) step / (numberOfBlocks - 1);
            double px = cx - dx + 2.0D * dx * t;
            double py = cy - dy + 2.0D * dy * t;
            double pz = cz - dz + 2.0D * dz * t;
            double radius = (Math.sin(Math.PI * t) + 1.0D) * (rand.nextDouble() * numberOfBlocks / 16.0D + 1.0D) / 2.0D;
            int r = (int) Math.ceil(radius);
            for (int x = -r; x <= r && placed < numberOfBlocks; x++) {
                for (int y = -r; y <= r && placed < numberOfBlocks; y++) {
                    for (int z = -r; z <= r && placed < numberOfBlocks; z++) {
                        BlockPos p = new BlockPos(px + x, py + y, pz + z);
                        double ox = p.func_177958_n() + 0.5D - px, oy = p.func_177956_o() + 0.5D - py, oz = p.func_177952_p() + 0.5D - pz;
                        if (ox * ox + oy * oy + oz * oz > radius * radius) continue;
                        if (predicate.apply(world.func_180495_p(p)) && world.func_180501_a(p, oreBlock, 2)) {
                            placed++;
                        }
                    }
                }
            }
        }
        return true;
    }
}
