package com.torvavio;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartTest {

    @Test
    public void bootsAndWritesConfig() {
        ModTestSupport.boot();
        assertTrue(new File(ModTestSupport.configDir(), "ic2a.cfg").isFile());
    }
}
