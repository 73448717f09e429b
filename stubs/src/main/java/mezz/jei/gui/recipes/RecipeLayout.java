// Stand-in for JEI's own RecipeLayout: records where a category puts a recipe's item and fluid slots.
package mezz.jei.gui.recipes;

import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.gui.ingredients.GuiFluidStackGroup;
import mezz.jei.gui.ingredients.GuiItemStackGroup;

public class RecipeLayout implements IRecipeLayout {
    public final GuiItemStackGroup itemStacks = new GuiItemStackGroup();
    public final GuiFluidStackGroup fluidStacks = new GuiFluidStackGroup();

    @Override
    public GuiItemStackGroup getItemStacks() {
        return itemStacks;
    }

    @Override
    public GuiFluidStackGroup getFluidStacks() {
        return fluidStacks;
    }
}
