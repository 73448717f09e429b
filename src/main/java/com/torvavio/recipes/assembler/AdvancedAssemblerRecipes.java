package com.torvavio.recipes.assembler;

import com.torvavio.util.config.AssemblerConfigLoader;

/**
 * Holds no recipes itself; init hands all loading to the assembler config loader.
 */
public class AdvancedAssemblerRecipes {

    private AdvancedAssemblerRecipes() {
    }

    /**
     * Loads advanced assembler recipes from config.
     */
    public static void init() {
        AssemblerConfigLoader.loadFromConfig();
    }
}
