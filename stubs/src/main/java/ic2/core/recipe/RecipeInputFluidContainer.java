// Stand-in for IC2's RecipeInputFluidContainer: a recipe input of any container holding enough of a fluid.
package ic2.core.recipe;

import java.util.ArrayList;
import java.util.List;

import ic2.api.recipe.IRecipeInput;
import ic2.core.ref.ItemName;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;

public class RecipeInputFluidContainer implements IRecipeInput {
    public final Fluid fluid;
    /** Millibuckets one operation needs. */
    public final int amount;

    public RecipeInputFluidContainer(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    @Override
    public boolean matches(ItemStack subject) {
        if (subject == null || subject.func_190926_b()) {
            return false;
        }
        FluidStack contained = FluidUtil.getFluidContained(subject);
        return contained != null && contained.getFluid() == fluid && contained.amount >= amount;
    }

    @Override
    public int getAmount() {
        return 1;
    }

    @Override
    public List<ItemStack> getInputs() {
        List<ItemStack> list = new ArrayList<>();
        ItemStack cell = ItemName.fluid_cell.getItemStack(fluid.getName());
        if (cell != null && !cell.func_190926_b()) {
            list.add(cell);
        }
        ItemStack bucket = FluidUtil.getFilledBucket(new FluidStack(fluid, Fluid.BUCKET_VOLUME));
        if (bucket != null && !bucket.func_190926_b()) {
            list.add(bucket);
        }
        return list;
    }

    @Override
    public String toString() {
        return "RInputFluidContainer<" + fluid.getName() + " " + amount + " mB>";
    }
}
