// Stand-in for JEI 4's IRecipeLayout: where a category places a recipe's ingredients.
package mezz.jei.api.gui;

public interface IRecipeLayout {
    IGuiItemStackGroup getItemStacks();

    IGuiFluidStackGroup getFluidStacks();
}
