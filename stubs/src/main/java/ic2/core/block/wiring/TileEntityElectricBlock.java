// Stand-in for IC2's TileEntityElectricBlock: an MFE-style storage block. It takes EU on every side
// but its facing and gives up to `output` EU per tick through its facing; its charge slot charges
// an item from the buffer, its discharge slot empties a battery into it. The redstone mode (cycled
// by GUI event 0) can stop the output while powered (mode 4) or allow it only while powered (5).
package ic2.core.block.wiring;

import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.comp.Redstone;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotDischarge;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;

public class TileEntityElectricBlock extends TileEntityInventory
        implements IHasGui, INetworkClientTileEntityEventListener {
    public static final int REDSTONE_MODES = 7;

    public final int tier;
    public final int output;
    public final Energy energy;
    public final InvSlotCharge chargeSlot;
    public final InvSlotDischarge dischargeSlot;
    protected final Redstone redstone;
    public byte redstoneMode;

    public TileEntityElectricBlock(int tier, int output, int maxStorage) {
        this.tier = tier;
        this.output = output;
        this.chargeSlot = new InvSlotCharge(this, tier);
        this.dischargeSlot = new InvSlotDischarge(this, InvSlot.Access.IO, tier, InvSlot.InvSide.BOTTOM);
        this.energy = addComponent(new Energy(this, maxStorage,
                EnumSet.complementOf(EnumSet.of(getFacing())), EnumSet.of(getFacing()), tier, tier, false)
                .addManagedSlot(chargeSlot).addManagedSlot(dischargeSlot));
        this.energy.setOfferLimit(output);
        this.redstone = addComponent(new Redstone(this));
    }

    public double getOutputEnergyUnitsPerTick() {
        return output;
    }

    @Override
    public void setFacing(EnumFacing facing) {
        super.setFacing(facing);
        energy.setDirections(EnumSet.complementOf(EnumSet.of(getFacing())), EnumSet.of(getFacing()));
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        energy.setOfferLimit(isOutputAllowed() ? output : 0);
    }

    private boolean isOutputAllowed() {
        if (redstoneMode == 4) return !redstone.hasRedstoneInput();
        if (redstoneMode == 5) return redstone.hasRedstoneInput();
        return true;
    }

    /** Whether the block emits a redstone signal in its redstone mode. */
    public boolean isEmittingRedstone() {
        double stored = energy.getEnergy();
        double capacity = energy.getCapacity();
        switch (redstoneMode) {
            case 1: return stored >= capacity;
            case 2: return stored > 0 && stored < capacity;
            case 3: return stored > 0;
            case 6: return stored <= 0;
            default: return false;
        }
    }

    /** Placed from an item: the EU saved on the item ("energy") comes back into the buffer. */
    @Override
    protected void onPlaced(ItemStack stack, EntityLivingBase placer, EnumFacing facing) {
        super.onPlaced(stack, placer, facing);
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt != null && nbt.func_74764_b("energy")) {
            energy.addEnergy(nbt.func_74769_h("energy"));
        }
    }

    @Override
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        tooltip.add("Output: " + output + " EU/t");
        tooltip.add("Capacity: " + (long) energy.getCapacity() + " EU");
        NBTTagCompound nbt = stack.func_77978_p();
        double stored = nbt == null ? 0.0D : nbt.func_74769_h("energy");
        tooltip.add("Stored: " + (long) stored + " EU");
    }

    @Override
    public ContainerBase<? extends TileEntityElectricBlock> getGuiContainer(EntityPlayer player) {
        return new ContainerElectricBlock(player, this);
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return new GuiElectricBlock(new ContainerElectricBlock(player, this));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    /** GUI event 0: next redstone mode. */
    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        if (event == 0) {
            redstoneMode = (byte) ((redstoneMode + 1) % REDSTONE_MODES);
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        redstoneMode = nbt.func_74771_c("redstoneMode");
        energy.setDirections(EnumSet.complementOf(EnumSet.of(getFacing())), EnumSet.of(getFacing()));
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74774_a("redstoneMode", redstoneMode);
        return nbt;
    }
}
