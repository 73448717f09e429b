// Stand-in for IC2's IRecipeInputFactory: makes IRecipeInputs by stack, ore name or fluid container.
package ic2.api.recipe;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;

public interface IRecipeInputFactory {
    IRecipeInput forStack(ItemStack stack);

    IRecipeInput forStack(ItemStack stack, int amount);

    IRecipeInput forOreDict(String name);

    IRecipeInput forOreDict(String name, int amount);

    IRecipeInput forFluidContainer(Fluid fluid);

    IRecipeInput forFluidContainer(Fluid fluid, int amount);
}
