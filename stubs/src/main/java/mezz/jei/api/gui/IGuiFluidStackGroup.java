// Stand-in for JEI 4's IGuiFluidStackGroup: the fluid tanks of a recipe layout.
package mezz.jei.api.gui;

import net.minecraftforge.fluids.FluidStack;

public interface IGuiFluidStackGroup extends IGuiIngredientGroup<FluidStack> {
    void init(int slotIndex, boolean input, int xPosition, int yPosition, int width, int height,
            int capacityMb, boolean showCapacity, IDrawable overlay);
}
