/*
 * Leaves all molecular assembler recipe setup to ConfigRecipeLoader.loadFromConfig; init adds
 * nothing itself.
 */
package com.torvavio.recipes.molecular;

import com.torvavio.util.config.ConfigRecipeLoader;

public class MolecularAssemblerRecipes {

    private MolecularAssemblerRecipes() {
    }

    /**
     * Loads molecular assembler recipes from config.
     */
    public static void init() {
        ConfigRecipeLoader.loadFromConfig();
    }
}
