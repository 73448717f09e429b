package com.torvavio.util.config;

import com.torvavio.recipes.molecular.MolecularAssemblerRecipesHandler;

import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parses molecular assembler recipe entries from
 * {@link IC2AConfig#molecularRecipes} and registers them with
 * {@link MolecularAssemblerRecipesHandler}.
 *
 * <h3>Recipe format</h3>
 * <pre>
 * input_item;EU_cost;output_item
 * </pre>
 * <p>Items are parsed via
 * {@link ConfigParseUtil#parseItemStack(String, int, String)}.
 */
public class ConfigRecipeLoader {

    private static final Logger LOG = LogManager.getLogger("torvavio");

    private ConfigRecipeLoader() {}

    /**
     * Loads molecular assembler recipes from the {@code molecularRecipes}
     * array in {@link IC2AConfig}.
     */
    public static void loadFromConfig() {
        String[] lines = IC2AConfig.molecularRecipes;
        // A null or empty array logs once and registers nothing.
        if (lines == null || lines.length == 0) {
            LOG.info("[ic2a] No Molecular Assembler recipes defined in config.");
            return;
        }

        int loaded = 0;

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();

            // Skip empty lines and comments
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) {
                continue;
            }

            // Split on semicolons, allowing optional whitespace around them.
            String[] parts = line.split("\\s*;\\s*");
            // Exactly three fields are required. Trailing empty strings are dropped by split, so
            // "a;100;" gives 2 parts and is reported as malformed.
            if (parts.length != 3) {
                LOG.warn("[ic2a] Molecular recipe line {} malformed (need 3 parts): {}", i + 1, line);
                continue;
            }

            // --- Parse input, EU cost and output ---
            ItemStack input = ConfigParseUtil.parseItemStack(parts[0].trim(), i + 1, "input");
            // All three fields are parsed before the check, so each bad field logs its own
            // warning.
            int euCost = ConfigParseUtil.parseEuCost(parts[1].trim(), i + 1);
            ItemStack output = ConfigParseUtil.parseItemStack(parts[2].trim(), i + 1, "output");
            // An empty stack marks an item that failed to parse. The cost must be positive.
            if (input.func_190926_b() || output.func_190926_b() || euCost <= 0) {
                LOG.warn("[ic2a] Skipping Molecular recipe line {}: {}", i + 1, line);
                continue;
            }

            MolecularAssemblerRecipesHandler.add(input, euCost, output);
            loaded++;
        }

        // Only lines passed to the handler are counted.
        LOG.info("[ic2a] Loaded {} Molecular Assembler recipe(s) from config.", loaded);
    }
}
