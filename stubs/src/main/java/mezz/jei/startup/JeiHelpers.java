// Stand-in for JEI's own JeiHelpers: hands out the gui helper and the ingredient blacklist.
package mezz.jei.startup;

import mezz.jei.api.IJeiHelpers;
import mezz.jei.gui.GuiHelper;
import mezz.jei.ingredients.IngredientBlacklist;

public class JeiHelpers implements IJeiHelpers {
    public final GuiHelper guiHelper = new GuiHelper();
    public final IngredientBlacklist ingredientBlacklist = new IngredientBlacklist();

    @Override
    public GuiHelper getGuiHelper() {
        return guiHelper;
    }

    @Override
    public IngredientBlacklist getIngredientBlacklist() {
        return ingredientBlacklist;
    }
}
