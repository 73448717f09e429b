// Stand-in for IC2's ContainerElectricBlock: the storage block's charge and discharge slots, the
// player's four armor slots and inventory.
package ic2.core.block.wiring;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerElectricBlock extends ContainerBase<TileEntityElectricBlock> {
    public static final int HEIGHT = 196;

    public ContainerElectricBlock(EntityPlayer player, TileEntityElectricBlock base) {
        super(base);
        func_75146_a(new Slot(base, base.getBaseIndex(base.chargeSlot), 56, 17));
        func_75146_a(new Slot(base, base.getBaseIndex(base.dischargeSlot), 56, 53));
        // Armor: helmet at the top (inventory indices 39 down to 36).
        for (int i = 0; i < 4; i++) {
            func_75146_a(new Slot(player.field_71071_by, 39 - i, 8 + i * 18, 8 + 4 * 18 + 10));
        }
        addPlayerInventorySlots(player, HEIGHT);
    }
}
