// Stand-in for IC2's ICannerBottleRecipeManager: the canner's "fill a container with an item" recipes.
package ic2.api.recipe;

import net.minecraft.item.ItemStack;

public interface ICannerBottleRecipeManager extends IMachineRecipeManager<ICannerBottleRecipeManager.Input, ItemStack, ICannerBottleRecipeManager.RawInput> {
    boolean addRecipe(IRecipeInput container, IRecipeInput fill, ItemStack output, boolean replace);

    /** Recipe side: the container and what goes into it. */
    class Input {
        public final IRecipeInput container;
        public final IRecipeInput fill;

        public Input(IRecipeInput container, IRecipeInput fill) {
            this.container = container;
            this.fill = fill;
        }

        public boolean matches(ItemStack container, ItemStack fill) {
            return this.container.matches(container) && this.fill.matches(fill);
        }
    }

    /** Actual side: the stacks in the canner's two slots. */
    class RawInput {
        public final ItemStack container;
        public final ItemStack fill;

        public RawInput(ItemStack container, ItemStack fill) {
            this.container = container;
            this.fill = fill;
        }
    }
}
