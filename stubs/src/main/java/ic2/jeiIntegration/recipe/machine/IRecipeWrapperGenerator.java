// Stand-in for IC2's IRecipeWrapperGenerator: turns a machine's recipes into JEI wrappers for its category.
package ic2.jeiIntegration.recipe.machine;

import java.util.List;

import mezz.jei.api.recipe.IRecipeWrapper;

public interface IRecipeWrapperGenerator<T> {
    List<IRecipeWrapper> getRecipeList(IORecipeCategory<T> category);
}
