// Stand-in for IC2's ContainerChargepadBlock: the chargepad's charge and discharge slots, the
// player's armor slots and inventory.
package ic2.core.block.wiring;

import ic2.core.ContainerBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

public class ContainerChargepadBlock extends ContainerBase<TileEntityChargepadBlock> {
    public static final int HEIGHT = 161;

    public ContainerChargepadBlock(EntityPlayer player, TileEntityChargepadBlock base) {
        super(base);
        func_75146_a(new Slot(base, base.getBaseIndex(base.chargeSlot), 56, 17));
        func_75146_a(new Slot(base, base.getBaseIndex(base.dischargeSlot), 56, 53));
        for (int i = 0; i < 4; i++) {
            func_75146_a(new Slot(player.field_71071_by, 39 - i, 152, 5 + i * 18));
        }
        addPlayerInventorySlots(player, HEIGHT);
    }
}
