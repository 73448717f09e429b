/*
 * Loads electrolyzer recipes from the config array, one per line, and registers each with the
 * electrolyzer handler. A line has two semicolon-separated fields: a single input fluid and a
 * '+'-separated list of output fluids. Both are parsed through ConfigParseUtil. Lines that fail
 * any check are logged and skipped.
 */
package com.torvavio.util.config;

import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;

import net.minecraftforge.fluids.FluidStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElectrolyzerConfigLoader {
    private static final Logger LOG = LogManager.getLogger("torvavio");

    private ElectrolyzerConfigLoader() {}

    public static void loadFromConfig() {
        // A null or empty array ends loading with an info message, and no recipes are registered.
        String[] lines = IC2AConfig.electrolyzerRecipes;
        if (lines == null || lines.length == 0) {
            LOG.info("[ic2a] No Electrolyzer recipes defined in config.");
            return;
        }

        int loaded = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            // Same comment and blank-line rules as the assembler loader.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) continue;

            // Format: fluid input ; fluid outputs
            String[] parts = line.split("\\s*;\\s*");
            // With the trailing-empty-field behaviour of split, "water:1000 ;" has only one part
            // and is rejected here.
            if (parts.length != 2) {
                LOG.warn("[ic2a] Electrolyzer recipe line {} malformed (need 2 parts): {}", i + 1, line);
                continue;
            }

            // Parse fluid input (mandatory, 1 fluid)
            FluidStack fluidInput = ConfigParseUtil.parseFluidStack(parts[0].trim(), i + 1, "fluid input");
            // The input is a single spec, not a list, so NONE or a '+' list is not valid here and
            // fails to parse.
            if (fluidInput == null) {
                LOG.warn("[ic2a] Skipping Electrolyzer recipe line {} (bad fluid input): {}", i + 1, line);
                continue;
            }

            // Parse fluid outputs (1-5 fluids required, split by +)
            FluidStack[] fluidOutputs = ConfigParseUtil.parseFluidList(parts[1].trim(), i + 1, "fluid outputs");
            // An empty list, from NONE or a blank field, is rejected here. So is a list of more
            // than 5 fluids, for example six '+'-joined specs.
            if (fluidOutputs == null || fluidOutputs.length == 0 || fluidOutputs.length > ElectrolyzerRecipesHandler.MAX_OUTPUTS) {
                LOG.warn("[ic2a] Skipping Electrolyzer recipe line {} (bad fluid outputs, need 1-{}): {}", i + 1, ElectrolyzerRecipesHandler.MAX_OUTPUTS, line);
                continue;
            }

            // All validation passed - register the recipe
            ElectrolyzerRecipesHandler.add(fluidInput, fluidOutputs);
            loaded++;
        }
        LOG.info("[ic2a] Loaded {} Electrolyzer recipe(s) from config.", loaded);
    }
}
