// Stand-in for IC2's RecipeInputFactory: builds the three recipe input kinds.
package ic2.core.recipe;

import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.IRecipeInputFactory;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;

public class RecipeInputFactory implements IRecipeInputFactory {
    @Override
    public IRecipeInput forStack(ItemStack stack) {
        return new RecipeInputItemStack(stack);
    }

    @Override
    public IRecipeInput forStack(ItemStack stack, int amount) {
        return new RecipeInputItemStack(stack, amount);
    }

    @Override
    public IRecipeInput forOreDict(String name) {
        return new RecipeInputOreDict(name, 1);
    }

    @Override
    public IRecipeInput forOreDict(String name, int amount) {
        return new RecipeInputOreDict(name, amount);
    }

    @Override
    public IRecipeInput forFluidContainer(Fluid fluid) {
        return new RecipeInputFluidContainer(fluid, 1000);
    }

    @Override
    public IRecipeInput forFluidContainer(Fluid fluid, int amount) {
        return new RecipeInputFluidContainer(fluid, amount);
    }
}
