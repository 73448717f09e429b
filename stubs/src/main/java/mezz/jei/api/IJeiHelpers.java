// Stand-in for JEI 4's IJeiHelpers: the helpers a plugin reaches through the registry.
package mezz.jei.api;

import mezz.jei.api.ingredients.IIngredientBlacklist;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();

    IIngredientBlacklist getIngredientBlacklist();
}
