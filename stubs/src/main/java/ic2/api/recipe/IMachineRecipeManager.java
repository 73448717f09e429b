// Stand-in for IC2's IMachineRecipeManager: a machine's recipe list (I recipe input, O output, A actual input).
package ic2.api.recipe;

import net.minecraft.nbt.NBTTagCompound;

public interface IMachineRecipeManager<I, O, A> {
    /** Adds a recipe; an overlapping one is replaced when replace is set, else the add fails. */
    boolean addRecipe(I input, O output, NBTTagCompound metadata, boolean replace);

    /** The recipe for the actual input, or null; acceptTest skips the amount check. */
    MachineRecipeResult<I, O, A> apply(A input, boolean acceptTest);

    /** The live recipe list; its iterator may remove recipes. */
    Iterable<? extends MachineRecipe<I, O>> getRecipes();

    boolean isIterable();
}
