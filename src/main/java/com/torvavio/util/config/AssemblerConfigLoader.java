/*
 * Reads recipe lines from the config array and registers each valid one with the advanced
 * assembler handler. Each line is split into four semicolon-separated fields: items, fluids, EU
 * cost and outputs. The shared parse helpers turn those fields into stacks. Any failing field
 * skips the line with a warning, and the remaining lines are still processed.
 */
package com.torvavio.util.config;

import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AssemblerConfigLoader {
    private static final Logger LOG = LogManager.getLogger("torvavio");

    private AssemblerConfigLoader() {}

    public static void loadFromConfig() {
        // The label only changes log messages; it lets the same loop report under the machine's
        // name.
        loadRecipeArray(IC2AConfig.advancedAssemblerRecipes, "Advanced Assembler");
    }

    private static void loadRecipeArray(String[] lines, String label) {
        // An empty or missing config array is not an error; the method logs and registers nothing.
        if (lines == null || lines.length == 0) {
            LOG.info("[ic2a] No {} recipes defined in config.", label);
            return;
        }

        int loaded = 0;
        // The index i is zero-based, so i + 1 is passed as the human line number used in every
        // warning.
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            // Blank lines and lines starting with # or // are treated as comments and are not
            // counted as loaded or malformed.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) {
                continue;
            }

            // Format: inputs ; fluidinputs ; EUcost ; outputs
            String[] parts = line.split("\\s*;\\s*");
            // String.split drops trailing empty fields. So "a ; NONE ; 100 ;" yields only 3 parts
            // and is rejected here, rather than being read as having no outputs.
            if (parts.length != 4) {
                LOG.warn("[ic2a] {} recipe line {} malformed (need 4 parts): {}", label, i + 1, line);
                continue;
            }

            // Parse inputs (1-6 items)
            ItemStack[] inputs = ConfigParseUtil.parseItemList(parts[0].trim(), i + 1, "inputs");
            // parseItemList returns null when any item fails to resolve and an empty array for
            // NONE or blank. Both are rejected, as is a count above 6, so a valid line has 1 to 6
            // inputs.
            if (inputs == null || inputs.length == 0 || inputs.length > 6) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad inputs): {}", label, i + 1, line);
                continue;
            }

            // Parse fluid inputs (split by +, NONE or empty = no fluids)
            FluidStack[] fluidInputs = ConfigParseUtil.parseFluidList(parts[1].trim(), i + 1, "fluid inputs");
            // Unlike items, an empty fluid array is accepted, so NONE or a blank second field
            // means the recipe has no fluid input.
            if (fluidInputs == null) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad fluids): {}", label, i + 1, line);
                continue;
            }

            // Parse EU cost
            int euCost = ConfigParseUtil.parseEuCost(parts[2].trim(), i + 1);
            // parseEuCost returns -1 for non-numbers and returns zero or negative values
            // unchanged. This single check rejects all three cases.
            if (euCost <= 0) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad EU cost): {}", label, i + 1, line);
                continue;
            }

            // Parse outputs (1-4 items)
            ItemStack[] outputs = ConfigParseUtil.parseItemList(parts[3].trim(), i + 1, "outputs");
            // Outputs are limited to 1 to 4 stacks; the same null and empty meanings apply as for
            // the inputs.
            if (outputs == null || outputs.length == 0 || outputs.length > 4) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad outputs): {}", label, i + 1, line);
                continue;
            }

            // All validation passed - register the recipe
            AdvancedAssemblerRecipesHandler.add(inputs, fluidInputs, euCost, outputs);
            loaded++;
        }
        // The count covers only registered recipes; skipped lines are visible only through the
        // earlier warnings.
        LOG.info("[ic2a] Loaded {} {} recipe(s) from config.", loaded, label);
    }
}
