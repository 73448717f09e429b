package com.torvavio;

import java.io.File;
import java.nio.file.Files;

import com.torvavio.init.TesRegistry;
import com.torvavio.main.TorvaVio;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.TileEntityBlock;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import standin.ModLoader;

/** Boots the mod once per test JVM through the stand-in loader, and builds worlds and players. */
public final class ModTestSupport {

    private static ModLoader loader;
    private static File configDir;

    private ModTestSupport() {}

    public static synchronized ModLoader boot() {
        if (loader == null) {
            try {
                configDir = Files.createTempDirectory("torvavio-config").toFile();
                loader = new ModLoader(TorvaVio.class, configDir);
                loader.boot();
            } catch (Exception e) {
                throw new RuntimeException("the mod did not start", e);
            }
        }
        return loader;
    }

    public static File configDir() {
        boot();
        return configDir;
    }

    /** A server-side world at noon with an empty sky. */
    public static World world() {
        boot();
        return new WorldServer();
    }

    public static EntityPlayer player(World world) {
        EntityPlayer player = new EntityPlayer(world, "tester");
        world.func_72838_d(player);
        return player;
    }

    /** Places an IC2 tile-entity block of {@code type} at pos, as a player placing its item would. */
    @SuppressWarnings("unchecked")
    public static <T extends TileEntityBlock> T place(World world, BlockPos pos, TesRegistry type) {
        BlockTileEntity block = TeBlockRegistry.get(TesRegistry.IDENTITY);
        ItemStack stack = block.getItemStack(type);
        world.func_175656_a(pos, block.func_176223_P());
        block.func_180633_a(world, pos, block.func_176223_P(), null, stack);
        return (T) world.func_175625_s(pos);
    }

    public static void tick(World world, int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }
}
