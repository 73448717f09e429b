// Stand-in for IC2's BlocksItems: registers all stand-in IC2 items (ic2:<name>) and fluids; the host calls init() as IC2's registration step.
package ic2.core.init;

import ic2.core.ref.BlockName;
import ic2.core.ref.FluidName;
import ic2.core.ref.ItemName;

public final class BlocksItems {
    private BlocksItems() {
    }

    /** Idempotent: each item and fluid is made and registered once. */
    public static void init() {
        for (FluidName fluid : FluidName.values()) {
            fluid.getInstance();
        }
        for (ItemName item : ItemName.values()) {
            item.getInstance();
        }
        for (BlockName block : BlockName.values()) {
            block.getInstance();
        }
    }
}
