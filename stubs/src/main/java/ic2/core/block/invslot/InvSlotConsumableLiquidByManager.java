// Stand-in for IC2's InvSlotConsumableLiquidByManager: a liquid slot for the fluids a manager accepts.
package ic2.core.block.invslot;

import ic2.api.recipe.ILiquidAcceptManager;
import ic2.core.block.TileEntityInventory;

import net.minecraftforge.fluids.Fluid;

public class InvSlotConsumableLiquidByManager extends InvSlotConsumableLiquid {
    private final ILiquidAcceptManager manager;

    public InvSlotConsumableLiquidByManager(TileEntityInventory base, String name, int count,
                                            ILiquidAcceptManager manager) {
        super(base, name, count);
        this.manager = manager;
    }

    @Override
    protected boolean acceptsLiquid(Fluid fluid) {
        return fluid != null && manager.acceptsFluid(fluid);
    }
}
