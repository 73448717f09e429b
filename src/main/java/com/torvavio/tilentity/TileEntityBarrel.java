/*
 * Keeps a 16000-unit fluid tank that the server fills from items in the capsule input. It also
 * drains the tank into containers placed in the fill slot, 1000 units at a time. Each server tick
 * runs both transfers and the upgrade slot, then marks the tile changed once if any of them did
 * work. It has no energy store, and its GUI reads the tank amount and capacity by key.
 */
package com.torvavio.tilentity;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Fluid barrel that drains capsules into its tank and fills containers from it. */
public class TileEntityBarrel extends TileEntityInventory implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    @GuiSynced
    public final FluidTank tank;
    private final Fluids fluids = this.addComponent(new Fluids(this));
    public final InvSlotConsumableLiquid capsuleInput;
    public final InvSlotOutput capsuleOutput;
    public final InvSlot fillInput;
    public final InvSlotOutput fillOutput;
    public final InvSlotUpgrade upgradeSlot;

    private final static int TANK_CAPACITY = 16000;

    public TileEntityBarrel() {
        // The tank is registered with the Fluids component, and both filling and draining are
        // allowed.
        this.tank = this.fluids.addTank("barrel", TileEntityBarrel.TANK_CAPACITY);
        tank.setCanFill(true);
        tank.setCanDrain(true);
        capsuleInput = new InvSlotConsumableLiquid(this, "capsuleInput", 1);
        capsuleOutput = new InvSlotOutput(this, "capsuleOutput", 1);
        fillInput = new InvSlot(this, "fillInput", InvSlot.Access.IO, 1);
        fillOutput = new InvSlotOutput(this, "fillOutput", 1);
        upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    @Override
    protected void updateEntityServer() {
        // Each step runs every tick regardless of the others, and func_70296_d is called at most
        // once at the end.
        boolean changed = false;
        if (capsuleInput.processIntoTank(tank, capsuleOutput)) {
            changed = true;
        }
        if (fillContainerFromTank()) {
            changed = true;
        }
        if (upgradeSlot.tickNoMark()) {
            changed = true;
        }
        if (changed) {
            func_70296_d();
        }
    }

    private boolean fillContainerFromTank() {
        FluidStack inTank = tank.getFluid();
        // A full 1000 units must be present before anything is tried, so a tank holding 999 fills
        // nothing.
        if (inTank == null || inTank.amount < 1000) {
            return false;
        }
        ItemStack empty = fillInput.get();
        if (empty.func_190926_b()) {
            return false;
        }
        // The fill is simulated first so the tank is not drained into a container whose result the
        // output slot cannot take.
        FluidActionResult sim = FluidUtil.tryFillContainer(empty, tank, 1000, null, false);
        if (!sim.isSuccess()) {
            return false;
        }
        ItemStack filled = sim.getResult();
        if (!fillOutput.canAdd(filled)) {
            return false;
        }
        FluidActionResult real = FluidUtil.tryFillContainer(empty, tank, 1000, null, true);
        if (!real.isSuccess()) {
            return false;
        }
        // The input is reread and reduced only after the real fill succeeded, so a failed fill
        // leaves it untouched. Once func_190916_E reaches zero, the slot is given
        // ItemStack.field_190927_a.
        ItemStack stack = fillInput.get();
        stack.func_190918_g(1);
        if (stack.func_190916_E() <= 0) {
            fillInput.put(ItemStack.field_190927_a);
        }
        fillOutput.add(real.getResult());
        return true;
    }

    //  HasGui stuff  //
    @Override
    public ContainerBase<?> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean admin) {
        return DynamicGui.create(this, player, GuiParser.parse(teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) { }

    @Override
    public double getGuiValue(String key) {
        // Unknown keys read as 0.
        switch (key) {
        case "tankAmount":
            return this.tank.getFluidAmount();
        case "tankCap":
            return this.tank.getCapacity();
        default:
            return 0;
        }
    }

    @Override
    public double getEnergy() {
    	// With no energy buffer, energy-using upgrades always see zero here, and useEnergy below
    	// always refuses.
    	return 0;
    }

    @Override
    public boolean useEnergy(double amount) {
        return false;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        // Only fluid-moving upgrades are accepted.
        return EnumSet.of(UpgradableProperty.FluidProducing,
        		UpgradableProperty.FluidConsuming);
    }

}
