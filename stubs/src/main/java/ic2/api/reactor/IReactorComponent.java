// Stand-in for IC2's IReactorComponent: an item that acts inside a nuclear reactor.
package ic2.api.reactor;

import net.minecraft.item.ItemStack;

public interface IReactorComponent {
    /** One reactor cycle for this component; heatrun is the heat pass, else the energy pass. */
    void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatrun);

    /** A neighbouring fuel rod pulses this component; true if it reflects/uses the pulse. */
    boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatrun);

    boolean canStoreHeat(ItemStack stack, IReactor reactor, int x, int y);

    int getMaxHeat(ItemStack stack, IReactor reactor, int x, int y);

    int getCurrentHeat(ItemStack stack, IReactor reactor, int x, int y);

    /** Takes heat into the component; returns what it could not take. */
    int alterHeat(ItemStack stack, IReactor reactor, int x, int y, int heat);

    float influenceExplosion(ItemStack stack, IReactor reactor);

    boolean canBePlacedIn(ItemStack stack, IReactor reactor);
}
