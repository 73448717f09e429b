// Stand-in for IC2's CannerBottleRecipeManager: the canner's container + fill -> output recipes.
package ic2.core.recipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.MachineRecipe;
import ic2.api.recipe.MachineRecipeResult;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class CannerBottleRecipeManager implements ICannerBottleRecipeManager {
    private final List<MachineRecipe<Input, ItemStack>> recipes = new ArrayList<>();

    @Override
    public boolean addRecipe(IRecipeInput container, IRecipeInput fill, ItemStack output, boolean replace) {
        return addRecipe(new Input(container, fill), output, null, replace);
    }

    @Override
    public boolean addRecipe(Input input, ItemStack output, NBTTagCompound metadata, boolean replace) {
        if (input == null || output == null || output.func_190926_b()) {
            return false;
        }
        for (Iterator<MachineRecipe<Input, ItemStack>> it = recipes.iterator(); it.hasNext();) {
            Input old = it.next().getInput();
            if (overlaps(old.container, input.container) && overlaps(old.fill, input.fill)) {
                if (!replace) {
                    return false;
                }
                it.remove();
            }
        }
        recipes.add(new MachineRecipe<>(input, output.func_77946_l(), metadata));
        return true;
    }

    private static boolean overlaps(IRecipeInput a, IRecipeInput b) {
        for (ItemStack stack : b.getInputs()) {
            if (a.matches(stack)) {
                return true;
            }
        }
        return false;
    }

    /** Adjusted input: the two stacks left after one operation. */
    @Override
    public MachineRecipeResult<Input, ItemStack, RawInput> apply(RawInput input, boolean acceptTest) {
        if (input == null) {
            return null;
        }
        for (MachineRecipe<Input, ItemStack> recipe : recipes) {
            Input in = recipe.getInput();
            if (!in.matches(input.container, input.fill)) {
                continue;
            }
            if (!acceptTest && (input.container.func_190916_E() < in.container.getAmount()
                    || input.fill.func_190916_E() < in.fill.getAmount())) {
                return null;
            }
            ItemStack container = input.container.func_77946_l();
            container.func_190918_g(Math.min(in.container.getAmount(), container.func_190916_E()));
            ItemStack fill = input.fill.func_77946_l();
            fill.func_190918_g(Math.min(in.fill.getAmount(), fill.func_190916_E()));
            return new MachineRecipeResult<>(recipe, new RawInput(container, fill));
        }
        return null;
    }

    @Override
    public Iterable<? extends MachineRecipe<Input, ItemStack>> getRecipes() {
        return recipes;
    }

    @Override
    public boolean isIterable() {
        return true;
    }
}
