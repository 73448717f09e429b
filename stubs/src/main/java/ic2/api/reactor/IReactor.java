// Stand-in for IC2's IReactor: the nuclear reactor a component sits in (heat, output, 9x6 grid).
package ic2.api.reactor;

import net.minecraft.item.ItemStack;

public interface IReactor {
    int getHeat();

    void setHeat(int heat);

    /** Adds heat (negative to cool) and returns the new heat. */
    int addHeat(int amount);

    int getMaxHeat();

    /** Adds reactor output for this cycle; returns the new total. */
    float addOutput(float energy);

    boolean isFluidCooled();

    /** The component stack at the grid position, or null/empty outside the grid. */
    ItemStack getItemAt(int x, int y);

    void setItemAt(int x, int y, ItemStack stack);

    /** Whether the reactor makes energy this cycle. */
    boolean produceEnergy();
}
