package com.torvavio.util.config;

import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;

import ic2.core.util.StackUtil;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryModifiable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parses advanced assembler recipe entries from the recipe config string
 * arrays defined in {@link IC2AConfig} and registers them with
 * {@link AdvancedAssemblerRecipesHandler}.
 *
 * <p>Two sections are processed:</p>
 * <ul>
 *   <li>{@code advancedAssemblerRecipes} — standard recipes, no vanilla crafting
 *       recipe removed</li>
 *   <li>{@code advancedAssemblerReplacements} — recipes that also remove the
 *       first crafting recipe whose output matches the first recipe output</li>
 * </ul>
 *
 * <h3>Line format</h3>
 * <pre>
 * item_inputs;fluid_inputs;euCost;item_outputs
 * </pre>
 * 1 to 6 item inputs, any number of fluid inputs, exactly 1 EU cost,
 * 1 to 4 item outputs. Lists use {@code +} as separator; an empty field or
 * {@code NONE} means no entries.
 *
 * <p>Item and fluid tokens are parsed by {@link ConfigParseUtil}. Any token
 * that fails to parse causes the whole line to be skipped.</p>
 */
public class AssemblerConfigLoader {

    /**
     * All loaders share the "torvavio" logger name, so their messages appear together in the
     * log.
     */
    private static final Logger LOG = LogManager.getLogger("torvavio");

    private AssemblerConfigLoader() {}

    /**
     * Loads standard advanced assembler recipes
     * from {@code advancedAssemblerRecipes} array.
     */
    public static void loadFromConfig() {
        loadRecipeArray(IC2AConfig.advancedAssemblerRecipes, "Advanced Assembler", false);
    }

    /**
     * Loads replacement advanced assembler recipes from
     * {@code advancedAssemblerReplacements} array. These also remove the
     * matching vanilla crafting recipe from the game registry.
     */
    public static void loadReplacements() {
        loadRecipeArray(IC2AConfig.advancedAssemblerReplacements, "Advanced Assembler replacement", true);
    }

    /**
     * Core recipe loading logic for a config array.
     *
     * @param lines        the raw config strings from {@link IC2AConfig}
     * @param label        human-readable label for log messages
     * @param removeVanilla if true, removes the matching vanilla crafting recipe
     */
    private static void loadRecipeArray(String[] lines, String label,
            boolean removeVanilla) {
        if (lines == null || lines.length == 0) {
            LOG.info("[ic2a] No {} recipes defined in config.", label);
            return;
        }

        int loaded = 0;

        for (int i = 0; i < lines.length; i++) {
            // Trimming first lets indented comment markers and blank lines still be recognised and
            // skipped.
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) {
                continue;
            }

            // Whitespace around each semicolon is absorbed. Java's split drops trailing empty
            // strings, so "a;b;;" gives 2 parts and is reported as malformed, while "a;;100;b"
            // gives 4 parts with an empty fluid field.
            String[] parts = line.split("\\s*;\\s*");
            if (parts.length != 4) {
                LOG.warn("[ic2a] {} recipe line {} malformed (need 4 parts): {}", label, i + 1, line);
                continue;
            }

            // Parse item inputs (1 to 6)
            ItemStack[] inputs = ConfigParseUtil.parseItemList(parts[0].trim(), i + 1, "inputs");
            // Null means some token failed to parse. An empty array comes from an empty field or
            // NONE, and is rejected because at least one item input is required.
            if (inputs == null || inputs.length == 0 || inputs.length > 6) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad inputs): {}", label, i + 1, line);
                continue;
            }

            // Parse fluid inputs
            FluidStack[] fluidInputs = ConfigParseUtil.parseFluidList(parts[1].trim(), i + 1, "fluid inputs");
            // Only null is rejected, because an empty fluid list is allowed and the recipe then
            // uses no fluids.
            if (fluidInputs == null) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad fluids): {}", label, i + 1, line);
                continue;
            }

            // Parse EU cost (exactly 1)
            int euCost = ConfigParseUtil.parseEuCost(parts[2].trim(), i + 1);
            // parseEuCost returns -1 for text that is not a number and passes zero or negative
            // numbers through, so this check is what rejects them.
            if (euCost <= 0) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad EU cost): {}", label, i + 1, line);
                continue;
            }

            // Parse item outputs (1 to 4)
            ItemStack[] outputs = ConfigParseUtil.parseItemList(parts[3].trim(), i + 1, "outputs");
            if (outputs == null || outputs.length == 0 || outputs.length > 4) {
                LOG.warn("[ic2a] Skipping {} recipe line {} (bad outputs): {}", label, i + 1, line);
                continue;
            }

            // Remove the vanilla crafting recipe for the first output if this is a replacements entry
            if (removeVanilla && outputs.length > 0) {
                removeCraftingRecipe(outputs[0]);
            }

            AdvancedAssemblerRecipesHandler.add(inputs, fluidInputs, euCost, outputs);
            loaded++;
        }

        // Only lines handed to the handler are counted. Skipped, blank and comment lines are not.
        LOG.info("[ic2a] Loaded {} {} recipe(s) from config.", loaded, label);
    }

    /**
     * Scans the game's crafting recipe registry and removes the first recipe whose
     * output matches the given stack. Used with advancedAssemblerReplacements in configs
     */
    private static void removeCraftingRecipe(ItemStack output) {
        // A missing or empty stack has nothing to match, so nothing is removed.
        if (output == null || output.func_190926_b()) {
            return;
        }
        try {
            // The recipe registry is cast to the modifiable interface so entries can be removed.
            // Anything thrown here is caught below and only logged.
            IForgeRegistryModifiable<IRecipe> registry =
                (IForgeRegistryModifiable<IRecipe>) ForgeRegistries.RECIPES;

            ResourceLocation found = null;
            // Recipes with an empty output never match. Only the first match is removed, so other
            // recipes producing the same item stay registered.
            for (IRecipe recipe : registry) {
                if (!recipe.func_77571_b().func_190926_b()
                    && StackUtil.checkItemEquality(recipe.func_77571_b(), output)) {
                    // The name is kept and removed after the loop, so the registry is not modified
                    // while it is being iterated.
                    found = recipe.getRegistryName();
                    break;
                }
            }
            if (found != null) {
                registry.remove(found);
                LOG.info("[ic2a] Removed vanilla crafting recipe: {}", found);
            }
        } catch (Exception e) {
            LOG.warn("[ic2a] Failed to remove crafting recipe for {}: {}", output.func_82833_r(), e.getMessage());
        }
    }

}
