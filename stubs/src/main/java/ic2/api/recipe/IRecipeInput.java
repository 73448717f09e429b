// Stand-in for IC2's IRecipeInput: what a machine recipe accepts as input, with its amount.
package ic2.api.recipe;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IRecipeInput {
    /** Whether the stack is this input's kind (the amount is checked apart). */
    boolean matches(ItemStack subject);

    /** How many items one operation takes. */
    int getAmount();

    /** Example stacks of this input (for display and overlap checks). */
    List<ItemStack> getInputs();
}
