// Stand-in for JEI's own GuiFluidStackGroup: fluid tanks of a recipe layout, with their size and scale.
package mezz.jei.gui.ingredients;

import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiFluidStackGroup;

import net.minecraftforge.fluids.FluidStack;

public class GuiFluidStackGroup extends GuiIngredientGroup<FluidStack> implements IGuiFluidStackGroup {
    /** A tank slot: also its size, the amount a full tank shows and its overlay. */
    public static class Tank extends Slot<FluidStack> {
        public final int width, height, capacityMb;
        public final boolean showCapacity;
        public final IDrawable overlay;

        Tank(int index, boolean input, int x, int y, int width, int height, int capacityMb,
                boolean showCapacity, IDrawable overlay) {
            super(index, input, x, y);
            this.width = width;
            this.height = height;
            this.capacityMb = capacityMb;
            this.showCapacity = showCapacity;
            this.overlay = overlay;
        }
    }

    @Override
    public void init(int slotIndex, boolean input, int xPosition, int yPosition, int width, int height,
            int capacityMb, boolean showCapacity, IDrawable overlay) {
        if (capacityMb <= 0) {
            throw new IllegalArgumentException("Tank capacity must be positive: " + capacityMb);
        }
        addSlot(new Tank(slotIndex, input, xPosition, yPosition, width, height, capacityMb, showCapacity, overlay));
    }
}
