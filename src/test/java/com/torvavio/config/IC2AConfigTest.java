/*
 * Checks that IC2AConfig's settings round-trip. A start in an empty directory writes a file that
 * is byte-for-byte the one the booted mod wrote, and a second start reads the same values back
 * without touching the file. settings() takes a snapshot through reflection, so any new public
 * static field is compared too. The finally block reloads the booted file for later tests.
 */
package com.torvavio.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.util.config.IC2AConfig;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class IC2AConfigTest {

    /** Every setting IC2AConfig read, in declaration order (arrays compared by content). */
    private static List<Object> settings() throws IllegalAccessException {
        List<Object> values = new ArrayList<>();
        for (Field f : IC2AConfig.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Skips constants; only loaded settings are compared.
            if (Modifier.isStatic(m) && Modifier.isPublic(m) && !Modifier.isFinal(m)) {
                Object v = f.get(null);
                // Wraps object arrays as lists so that equals compares their contents in order.
                values.add(v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : v);
            }
        }
        return values;
    }

    /**
     * A first start writes ic2a.cfg with every default (the booted mod's file is that file); a
     * second start reads the same values back from it and leaves the file as it is.
     */
    @Test
    public void defaultsAreWrittenAndReadBack() throws Exception {
        File booted = new File(ModTestSupport.configDir(), "ic2a.cfg");
        File dir = Files.createTempDirectory("t2-defaults").toFile();
        File cfg = new File(dir, "ic2a.cfg");
        try {
            IC2AConfig.init(new FMLPreInitializationEvent(dir));
            List<Object> written = settings();
            byte[] bytes = Files.readAllBytes(cfg.toPath());
            assertArrayEquals("the booted mod wrote the defaults", bytes, Files.readAllBytes(booted.toPath()));

            IC2AConfig.init(new FMLPreInitializationEvent(dir));
            assertEquals(written, settings());
            assertArrayEquals("a complete file is not rewritten", bytes, Files.readAllBytes(cfg.toPath()));
            // The first molecular entry is a line starting with '#', which the recipe loaders
            // skip.
            assertTrue(IC2AConfig.molecularRecipes[0].startsWith("#"));
            assertTrue(java.util.Arrays.asList(IC2AConfig.breederRecipes)
                    .contains("torvavio:lithium_rod ; 15000 ; 1200 ; torvavio:tritium_rod"));
        } finally {
            IC2AConfig.init(new FMLPreInitializationEvent(ModTestSupport.configDir()));
        }
    }
}
