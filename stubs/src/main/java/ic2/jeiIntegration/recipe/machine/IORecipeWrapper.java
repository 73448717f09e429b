// Stand-in for IC2's IORecipeWrapper: a JEI wrapper for a recipe of one IRecipeInput and item outputs.
package ic2.jeiIntegration.recipe.machine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ic2.api.recipe.IRecipeInput;

import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.item.ItemStack;

public class IORecipeWrapper implements IRecipeWrapper {
    protected final IRecipeInput input;
    protected final List<ItemStack> output;
    protected final IORecipeCategory<?> category;

    public IORecipeWrapper(IRecipeInput input, Collection<ItemStack> output, IORecipeCategory<?> category) {
        this.input = input;
        this.output = new ArrayList<>(output);
        this.category = category;
    }

    /** One input slot: every stack the input accepts, counted at the input's amount. */
    public List<List<ItemStack>> getInputs() {
        List<ItemStack> alternatives = new ArrayList<>();
        for (ItemStack stack : input.getInputs()) {
            ItemStack copy = stack.func_77946_l();
            copy.func_190920_e(input.getAmount());
            alternatives.add(copy);
        }
        List<List<ItemStack>> ret = new ArrayList<>();
        ret.add(alternatives);
        return ret;
    }

    @Override
    public void getIngredients(IIngredients ingredients) {
        ingredients.setInputLists(ItemStack.class, getInputs());
        ingredients.setOutputs(ItemStack.class, new ArrayList<>(output));
    }
}
