// Stand-in for JEI 4's IGuiIngredientGroup: the slots of one ingredient type in a recipe layout.
package mezz.jei.api.gui;

import java.util.List;

public interface IGuiIngredientGroup<T> {
    /** Shows one ingredient in the slot. */
    void set(int slotIndex, T ingredient);

    /** Shows alternatives (cycled) in the slot. */
    void set(int slotIndex, List<T> ingredients);
}
