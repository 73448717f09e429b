// Stand-in for JEI 4's IModRegistry: what a plugin registers (see mezz.jei.startup.ModRegistry for the recording one).
package mezz.jei.api;

import java.util.Collection;

import mezz.jei.api.recipe.IRecipeCategory;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IModRegistry {
    IJeiHelpers getJeiHelpers();

    void addRecipeCategories(IRecipeCategory... recipeCategories);

    void addRecipes(Collection<?> recipes, String recipeCategoryUid);

    void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids);

    void addRecipeClickArea(Class<? extends GuiContainer> guiContainerClass, int xPos, int yPos,
            int width, int height, String... recipeCategoryUids);
}
