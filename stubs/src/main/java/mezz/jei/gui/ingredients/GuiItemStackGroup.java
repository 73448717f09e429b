// Stand-in for JEI's own GuiItemStackGroup: item slots of a recipe layout.
package mezz.jei.gui.ingredients;

import mezz.jei.api.gui.IGuiItemStackGroup;

import net.minecraft.item.ItemStack;

public class GuiItemStackGroup extends GuiIngredientGroup<ItemStack> implements IGuiItemStackGroup {
    @Override
    public void init(int slotIndex, boolean input, int xPosition, int yPosition) {
        addSlot(new Slot<ItemStack>(slotIndex, input, xPosition, yPosition));
    }
}
