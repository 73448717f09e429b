// Stand-in for JEI's own GuiIngredientGroup: the recorded slots of one ingredient type, by slot index.
package mezz.jei.gui.ingredients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mezz.jei.api.gui.IGuiIngredientGroup;

/**
 * Only records each slot's place, direction and contents in a map keyed by slot index and draws
 * nothing, unlike JEI's class, which also renders the slots.
 */
public class GuiIngredientGroup<T> implements IGuiIngredientGroup<T> {
    /** One initialised slot: its place, direction and what is shown in it. */
    public static class Slot<T> {
        public final int index;
        public final boolean input;
        public final int x, y;
        public List<T> contents = new ArrayList<>();

        Slot(int index, boolean input, int x, int y) {
            this.index = index;
            this.input = input;
            this.x = x;
            this.y = y;
        }
    }

    public final Map<Integer, Slot<T>> slots = new TreeMap<>();

    protected void addSlot(Slot<T> slot) {
        slots.put(slot.index, slot);
    }

    @Override
    public void set(int slotIndex, T ingredient) {
        set(slotIndex, ingredient == null ? Collections.<T>emptyList() : Collections.singletonList(ingredient));
    }

    @Override
    public void set(int slotIndex, List<T> ingredients) {
        Slot<T> slot = slots.get(slotIndex);
        if (slot == null) {
            throw new IllegalArgumentException("Slot " + slotIndex + " was not initialised");
        }
        slot.contents = ingredients == null ? new ArrayList<T>() : new ArrayList<T>(ingredients);
    }
}
