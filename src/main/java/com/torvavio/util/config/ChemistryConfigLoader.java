package com.torvavio.util.config;

import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parses Chemistry Station recipe entries from
 * {@link IC2AConfig#chemistryRecipes} and registers them with
 * {@link ChemistryStationRecipesHandler}.
 *
 * <h3>Recipe format</h3>
 * <pre>
 * item_inputs;fluid_inputs;EU_cost;item_outputs;fluid_outputs
 * </pre>
 * <p>Up to 3 item inputs, 2 fluid inputs, 1 EU cost, up to 3 item outputs,
 * 2 fluid outputs. At least one input and one output required.
 * Lists use {@code +} as separator; an empty field or {@code NONE} means no entries.
 * Item format: {@code modid:name[:meta[:count]]}.
 * Fluid format: {@code modid:fluid_name:amount}.
 */
public class ChemistryConfigLoader {

    private static final Logger LOG = LogManager.getLogger("torvavio");

    private ChemistryConfigLoader() {}

    /**
     * Loads Chemistry Station recipes from the {@code chemistryRecipes} array
     * in {@link IC2AConfig}.
     */
    public static void loadFromConfig() {
        String[] lines = IC2AConfig.chemistryRecipes;
        if (lines == null || lines.length == 0) {
            LOG.info("[ic2a] No Chemistry Station recipes defined in config.");
            return;
        }
        int loaded = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) continue;
            // Exactly five fields are required. Trailing empty strings are dropped by split, so
            // "a;b;10;c;" gives 4 parts and is rejected; an empty last field has to be written as
            // NONE.
            String[] parts = line.split("\\s*;\\s*");
            if (parts.length != 5) {
                LOG.warn("[ic2a] Chemistry recipe line {} malformed (need 5 parts): {}", i + 1, line);
                continue;
            }
            ItemStack[] itemInputs = ConfigParseUtil.parseItemList(parts[0].trim(), i + 1, "item inputs");
            // Null means a token failed to parse. An empty array is accepted because a recipe may
            // use fluids only. At most three item inputs are allowed.
            if (itemInputs == null || itemInputs.length > 3) {
                LOG.warn("[ic2a] Skipping Chemistry recipe line {} (bad item inputs): {}", i + 1, line); continue;
            }
            FluidStack[] fluidInputs = ConfigParseUtil.parseFluidList(parts[1].trim(), i + 1, "fluid inputs");
            // At most two fluid inputs are allowed. Empty is accepted, as for the item inputs.
            if (fluidInputs == null || fluidInputs.length > 2) {
                LOG.warn("[ic2a] Skipping Chemistry recipe line {} (bad fluid inputs): {}", i + 1, line); continue;
            }
            int euCost = ConfigParseUtil.parseEuCost(parts[2].trim(), i + 1);
            // The cost must be positive. Unreadable text comes back as -1.
            if (euCost <= 0) { LOG.warn("[ic2a] Skipping Chemistry recipe line {} (bad EU cost): {}", i + 1, line); continue; }
            ItemStack[] itemOutputs = ConfigParseUtil.parseItemList(parts[3].trim(), i + 1, "item outputs");
            if (itemOutputs == null || itemOutputs.length > 3) {
                LOG.warn("[ic2a] Skipping Chemistry recipe line {} (bad item outputs): {}", i + 1, line); continue;
            }
            FluidStack[] fluidOutputs = ConfigParseUtil.parseFluidList(parts[4].trim(), i + 1, "fluid outputs");
            if (fluidOutputs == null || fluidOutputs.length > 2) {
                LOG.warn("[ic2a] Skipping Chemistry recipe line {} (bad fluid outputs): {}", i + 1, line); continue;
            }
            // Each list may be empty on its own, so the rule of at least one input and one output
            // is only checked once every field has parsed.
            // "NONE;minecraft:water:1000;200;NONE;NONE" is skipped for having no output.
            if (itemInputs.length == 0 && fluidInputs.length == 0) {
                LOG.warn("[ic2a] Chemistry recipe line {}: needs at least one input: {}", i + 1, line); continue;
            }
            if (itemOutputs.length == 0 && fluidOutputs.length == 0) {
                LOG.warn("[ic2a] Chemistry recipe line {}: needs at least one output: {}", i + 1, line); continue;
            }
            ChemistryStationRecipesHandler.add(itemInputs, fluidInputs, euCost, itemOutputs, fluidOutputs);
            loaded++;
        }
        LOG.info("[ic2a] Loaded {} Chemistry Station recipe(s) from config.", loaded);
    }
}
