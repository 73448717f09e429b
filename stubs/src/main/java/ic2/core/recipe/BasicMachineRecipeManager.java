// Stand-in for IC2's BasicMachineRecipeManager: a one-input machine's recipe list with lookup and removal.
package ic2.core.recipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ic2.api.recipe.IBasicMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.MachineRecipe;
import ic2.api.recipe.MachineRecipeResult;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BasicMachineRecipeManager implements IBasicMachineRecipeManager {
    private final List<MachineRecipe<IRecipeInput, Collection<ItemStack>>> recipes = new ArrayList<>();

    @Override
    public boolean addRecipe(IRecipeInput input, NBTTagCompound metadata, boolean replace, ItemStack... outputs) {
        return addRecipe(input, Arrays.asList(outputs), metadata, replace);
    }

    @Override
    public boolean addRecipe(IRecipeInput input, Collection<ItemStack> output, NBTTagCompound metadata, boolean replace) {
        if (input == null || output == null || output.isEmpty()) {
            return false;
        }
        List<ItemStack> outputs = new ArrayList<>();
        for (ItemStack stack : output) {
            if (stack == null || stack.func_190926_b()) {
                return false;
            }
            outputs.add(stack.func_77946_l());
        }
        for (Iterator<MachineRecipe<IRecipeInput, Collection<ItemStack>>> it = recipes.iterator(); it.hasNext();) {
            MachineRecipe<IRecipeInput, Collection<ItemStack>> old = it.next();
            if (overlaps(old.getInput(), input)) {
                if (!replace) {
                    return false;
                }
                it.remove();
            }
        }
        recipes.add(new MachineRecipe<IRecipeInput, Collection<ItemStack>>(input, Collections.unmodifiableList(outputs), metadata));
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

    /** The recipe whose input matches the stack; unless acceptTest, the stack must hold the amount. */
    @Override
    public MachineRecipeResult<IRecipeInput, Collection<ItemStack>, ItemStack> apply(ItemStack input, boolean acceptTest) {
        if (input == null || input.func_190926_b()) {
            return null;
        }
        for (MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe : recipes) {
            IRecipeInput in = recipe.getInput();
            if (!in.matches(input)) {
                continue;
            }
            if (!acceptTest && input.func_190916_E() < in.getAmount()) {
                return null;
            }
            ItemStack adjusted = input.func_77946_l();
            adjusted.func_190918_g(Math.min(in.getAmount(), adjusted.func_190916_E()));
            return new MachineRecipeResult<>(recipe, adjusted);
        }
        return null;
    }

    @Override
    public Iterable<? extends MachineRecipe<IRecipeInput, Collection<ItemStack>>> getRecipes() {
        return recipes;
    }

    @Override
    public boolean isIterable() {
        return true;
    }

    /** Removes the recipes taking this input and giving exactly these outputs (item, meta, count, in order). */
    public boolean removeRecipe(ItemStack input, Collection<ItemStack> output) {
        boolean removed = false;
        for (Iterator<MachineRecipe<IRecipeInput, Collection<ItemStack>>> it = recipes.iterator(); it.hasNext();) {
            MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe = it.next();
            if (recipe.getInput().matches(input) && sameStacks(recipe.getOutput(), output)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static boolean sameStacks(Collection<ItemStack> a, Collection<ItemStack> b) {
        if (a.size() != b.size()) {
            return false;
        }
        Iterator<ItemStack> ib = b.iterator();
        for (ItemStack x : a) {
            ItemStack y = ib.next();
            if (y == null || x.func_77973_b() != y.func_77973_b() || x.func_77960_j() != y.func_77960_j()
                    || x.func_190916_E() != y.func_190916_E()) {
                return false;
            }
        }
        return true;
    }
}
