// Stand-in for IC2's MachineRecipeResult: a matched recipe and the input left after one operation.
package ic2.api.recipe;

import net.minecraft.nbt.NBTTagCompound;

public class MachineRecipeResult<I, O, A> {
    private final MachineRecipe<I, O> recipe;
    private final A adjustedInput;

    public MachineRecipeResult(MachineRecipe<I, O> recipe, A adjustedInput) {
        this.recipe = recipe;
        this.adjustedInput = adjustedInput;
    }

    public MachineRecipe<I, O> getRecipe() {
        return recipe;
    }

    public O getOutput() {
        return recipe.getOutput();
    }

    public NBTTagCompound getMetaData() {
        return recipe.getMetaData();
    }

    /** The input as it is after the operation took its amount. */
    public A getAdjustedInput() {
        return adjustedInput;
    }
}
