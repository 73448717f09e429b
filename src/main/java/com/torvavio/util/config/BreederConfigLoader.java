/*
 * Reads each breeder config line, splits it into four semicolon-separated fields, parses input
 * item, EU cost, tick time and output item through ConfigParseUtil, registers only lines where all
 * four give usable values, and logs the loaded count at the end.
 */
package com.torvavio.util.config;

import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;

import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parses Breeder Reactor recipe entries from
 * {@link IC2AConfig#breederRecipes} and registers them with
 * {@link BreederReactorRecipesHandler}.
 *
 * <h3>Recipe format</h3>
 * <pre>
 * input_item;EU_cost;timeInTicks;output_item
 * </pre>
 * <p>Items are parsed via
 * {@link ConfigParseUtil#parseItemStack(String, int, String)}.
 */
public class BreederConfigLoader {

    private static final Logger LOG = LogManager.getLogger("torvavio");

    private BreederConfigLoader() {}

    /**
     * Loads Breeder Reactor recipes from the {@code breederRecipes} array
     * in {@link IC2AConfig}.
     */
    public static void loadFromConfig() {
        String[] lines = IC2AConfig.breederRecipes;
        if (lines == null || lines.length == 0) {
            LOG.info("[ic2a] No Breeder Reactor recipes defined in config.");
            return;
        }
        int loaded = 0;
        // i + 1 is the 1-based position in the array, and it still counts skipped comment lines;
        // every log message uses it.
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) continue;
            String[] parts = line.split("\\s*;\\s*");
            if (parts.length != 4) {
                LOG.warn("[ic2a] Breeder recipe line {} malformed (need 4 parts): {}", i + 1, line);
                continue;
            }
            // All four fields are parsed before any check, so one bad field still lets the others
            // log their own warnings. A non-numeric EU cost or time becomes -1 (for example "abc"
            // ticks gives -1), and the combined test below then skips the line.
            ItemStack input = ConfigParseUtil.parseItemStack(parts[0].trim(), i + 1, "input");
            int euCost = ConfigParseUtil.parseEuCost(parts[1].trim(), i + 1);
            int timeTicks = ConfigParseUtil.parseIntSafe(parts[2].trim(), -1, i + 1, "time ticks");
            ItemStack output = ConfigParseUtil.parseItemStack(parts[3].trim(), i + 1, "output");
            if (input.func_190926_b() || output.func_190926_b() || euCost <= 0 || timeTicks <= 0) {
                LOG.warn("[ic2a] Skipping Breeder recipe line {}: {}", i + 1, line); continue;
            }
            BreederReactorRecipesHandler.add(input, euCost, timeTicks, output); loaded++;
        }
        LOG.info("[ic2a] Loaded {} Breeder Reactor recipe(s) from config.", loaded);
    }
}
