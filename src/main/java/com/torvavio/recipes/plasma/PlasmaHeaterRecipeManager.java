/*
 * Holds plasma heater recipes in insertion order in one shared instance and looks up the first
 * recipe whose inputs are covered by the fluids offered. The varargs addRecipe rejects recipes
 * with no inputs. findMatchingRecipe only checks amounts and consumes nothing.
 */
package com.torvavio.recipes.plasma;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fluids.FluidStack;

public class PlasmaHeaterRecipeManager {

    public static final PlasmaHeaterRecipeManager INSTANCE = new PlasmaHeaterRecipeManager();

    private final List<PlasmaHeaterRecipe> recipes = new ArrayList<>();

    /**
     * Unlike the varargs overload, this one stores the recipe unchecked, so a recipe with an empty
     * input list can be added.
     */
    public void addRecipe(PlasmaHeaterRecipe recipe) {
        recipes.add(recipe);
    }

    public void addRecipe(FluidStack output, FluidStack... inputs) {
        if (inputs == null || inputs.length == 0) {
            throw new IllegalArgumentException(
                "PlasmaHeater recipe must have at least one input fluid");
        }
        recipes.add(new PlasmaHeaterRecipe(output, inputs));
    }

    /**
     * Returns the live backing list, so changes made by a caller alter the registered recipes.
     */
    public List<PlasmaHeaterRecipe> getRecipes() {
        return recipes;
    }

    /**
     * Each needed input may be satisfied by any offered stack, and one offered stack may satisfy
     * several inputs. For example, offering 1000 deuterium and 999 tritium fails the registered
     * recipe, and the method returns null.
     */
    public PlasmaHeaterRecipe findMatchingRecipe(FluidStack... available) {
        if (available == null || available.length == 0) {
            return null;
        }

        outer:
        for (PlasmaHeaterRecipe recipe : recipes) {
            for (FluidStack need : recipe.inputs) {
                boolean found = false;
                for (FluidStack have : available) {
                    // Null offered entries are skipped.
                    if (have != null && have.isFluidEqual(need) && have.amount >= need.amount) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue outer;
                }
            }
            return recipe;
        }
        return null;
    }
}
