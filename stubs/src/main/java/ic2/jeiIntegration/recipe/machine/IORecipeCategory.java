// Stand-in for IC2's IORecipeCategory: a JEI category for one IC2 tile-entity block type and its recipe manager.
package ic2.jeiIntegration.recipe.machine;

import ic2.core.block.ITeBlock;
import ic2.core.block.TeBlockRegistry;

import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.item.ItemStack;

public abstract class IORecipeCategory<T> implements IRecipeCategory<IRecipeWrapper> {
    protected final ITeBlock block;
    protected final T recipeManager;

    public IORecipeCategory(ITeBlock block, T recipeManager) {
        this.block = block;
        this.recipeManager = recipeManager;
    }

    /** The type's name, which is also what click areas name. */
    @Override
    public String getUid() {
        return block.getName();
    }

    @Override
    public String getTitle() {
        return block.getName();
    }

    @Override
    public String getModName() {
        return "IndustrialCraft 2";
    }

    /** The machine's item (its identity's block, with the type's metadata). */
    public ItemStack getBlockStack() {
        return TeBlockRegistry.get(block.getIdentifier()).getItemStack(block);
    }
}
