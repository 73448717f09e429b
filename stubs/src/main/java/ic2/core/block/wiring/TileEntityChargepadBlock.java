// Stand-in for IC2's TileEntityChargepadBlock: a storage block that charges the electric items of
// a player standing on it, worn armor first, then the inventory, from its buffer. Players on it
// are found in the world each tick (the space above the pad) or told through playerStandsOn.
package ic2.core.block.wiring;

import ic2.api.item.ElectricItem;
import ic2.core.ContainerBase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;

public class TileEntityChargepadBlock extends TileEntityElectricBlock {
    private final Set<EntityPlayer> standing = Collections.newSetFromMap(new IdentityHashMap<>());

    public TileEntityChargepadBlock(int tier, int output, int maxStorage) {
        super(tier, output, maxStorage);
    }

    /** Host hook: the player stands on the pad this tick. */
    public void playerStandsOn(EntityPlayer player) {
        standing.add(player);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        if (field_145850_b != null) {
            AxisAlignedBB above = new AxisAlignedBB(field_174879_c.func_177958_n(), field_174879_c.func_177956_o() + 1,
                    field_174879_c.func_177952_p(), field_174879_c.func_177958_n() + 1,
                    field_174879_c.func_177956_o() + 2, field_174879_c.func_177952_p() + 1);
            List<EntityPlayer> players = field_145850_b.func_72872_a(EntityPlayer.class, above);
            if (players != null) standing.addAll(players);
        }
        double before = energy.getEnergy();
        for (EntityPlayer player : standing) getItems(player);
        standing.clear();
        setActive(energy.getEnergy() < before);
    }

    /** Charges the player's worn armor, then his main inventory. */
    protected void getItems(EntityPlayer player) {
        for (ItemStack stack : player.field_71071_by.field_70460_b) chargeitems(stack, output);
        for (ItemStack stack : player.field_71071_by.field_70462_a) chargeitems(stack, output);
    }

    /** Puts up to {@code chargeFactor} EU of the buffer into the stack. */
    protected void chargeitems(ItemStack stack, int chargeFactor) {
        if (stack == null || stack.func_190926_b() || energy.getEnergy() <= 0.0D) return;
        double amount = Math.min(chargeFactor, energy.getEnergy());
        double charged = ElectricItem.manager.charge(stack, amount, tier, false, false);
        if (charged > 0.0D) energy.useEnergy(Math.min(charged, energy.getEnergy()));
    }

    @Override
    public ContainerBase<? extends TileEntityChargepadBlock> getGuiContainer(EntityPlayer player) {
        return new ContainerChargepadBlock(player, this);
    }
}
