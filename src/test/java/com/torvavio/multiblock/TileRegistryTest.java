package com.torvavio.multiblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.TesRegistry;
import com.torvavio.main.TorvaVio;

import ic2.core.block.TileEntityBlock;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.GameRegistry;

/** TilesInit and TesRegistry cover every tile class of the built mod. */
public class TileRegistryTest {

    @Test
    public void everyTileHasOneTypeAndOneSavedId() throws Exception {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        Set<ResourceLocation> ids = new HashSet<>();
        for (Class<?> c : modClasses()) {
            if (!TileEntityBlock.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) continue;
            int types = 0;
            for (TesRegistry t : TesRegistry.values()) if (t.getTeClass() == c) types++;
            assertEquals(c.getName() + " has one TesRegistry constant", 1, types);
            ResourceLocation id = GameRegistry.getTileEntityId(c.asSubclass(TileEntity.class));
            assertTrue(c.getName() + " has a tile entity id", id != null);
            assertTrue(c.getName() + "'s id " + id + " is its own", ids.add(id));
            // The id brings a saved tile back as its own class.
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74778_a("id", id.toString());
            assertEquals(c, TileEntity.func_190200_a(world, nbt).getClass());
        }
        assertEquals(TesRegistry.values().length, ids.size());
    }

    private static List<Class<?>> modClasses() throws Exception {
        Path root = Paths.get(TorvaVio.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path dir = root.resolve("com" + File.separator + "torvavio");
        List<Class<?>> out = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : files) {
            String rel = root.relativize(p).toString();
            out.add(Class.forName(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'), false,
                    TorvaVio.class.getClassLoader()));
        }
        return out;
    }
}
