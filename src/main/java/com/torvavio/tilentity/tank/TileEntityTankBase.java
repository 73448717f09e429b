/*
 * Implements a fluid barrel block entity whose capacity is fixed by the subclass constructor. On
 * each server tick it empties fluid capsules into the tank, fills at most one container from the
 * tank into an output slot, and ticks the upgrade slot. It then pushes the fluid name and amount
 * to clients when either changes. The capsule logic, the container fill, the GUI lookups and the
 * synced fields all read this one tank.
 */
package com.torvavio.tilentity.tank;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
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

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public abstract class TileEntityTankBase extends TileEntityInventory
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    @GuiSynced public final FluidTank tank;
    private final Fluids fluids;
    public final InvSlotConsumableLiquid capsuleInput;
    public final InvSlotOutput capsuleOutput;
    public final InvSlot fillInput;
    public final InvSlotOutput fillOutput;
    public final InvSlotUpgrade upgradeSlot;
    private final int tankCapacity;

    // Fluid fields synced to the client
    public String fluidName = "";
    /**
     * These hold the last values sent to clients, and syncFluidToClient compares against them; an
     * empty name and zero match an empty tank, so nothing is sent until fluid arrives.
     */
    public int fluidAmount = 0;

    protected TileEntityTankBase(int tankCapacity) {
        this.tankCapacity = tankCapacity;
        // The fluids component has to exist before the tank can be added to it, so this line must
        // come first.
        this.fluids = this.addComponent(new Fluids(this));
        this.tank = fluids.addTank("barrel", tankCapacity);
        this.tank.setCanFill(true);
        this.tank.setCanDrain(true);

        this.capsuleInput = new InvSlotConsumableLiquid(this, "capsuleInput", 1);
        this.capsuleOutput = new InvSlotOutput(this, "capsuleOutput", 1);

        this.fillInput = new InvSlot(this, "fillInput", InvSlot.Access.IO, 1);
        this.fillOutput = new InvSlotOutput(this, "fillOutput", 1);

        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    @Override
    protected void updateEntityServer() {
        // This is set only when a capsule or a container was handled, so the closing call runs
        // only on ticks that did work.
        boolean changed = false;

        // Fill tank from fluid capsules
        if (capsuleInput.processIntoTank(this.tank, capsuleOutput)) {
            changed = true;
        }

        // Fill empty containers from tank
        if (fillContainerFromTank()) {
            changed = true;
        }

        // The upgrade slot ticks on every tick, after both transfers, whether or not anything
        // moved.
        upgradeSlot.tick();

        // Sync fluid name/amount to client
        syncFluidToClient();

        if (changed) {
            this.func_70296_d();
        }
    }

    /**
     * This runs every tick but sends a field only when its value differs from the one last sent.
     */
    private void syncFluidToClient() {
        FluidStack fs = tank.getFluid();
        // A missing stack and a stack without a fluid both give an empty name. For example, a tank
        // filling with water sends its name once, and after that only the amount changes.
        String name = (fs != null && fs.getFluid() != null) ? fs.getFluid().getName() : "";
        int amount = (fs == null) ? 0 : fs.amount;

        if (!name.equals(fluidName)) {
            fluidName = name;
            IC2.network.get(true).updateTileEntityField(this, "fluidName");
        }
        if (amount != fluidAmount) {
            fluidAmount = amount;
            IC2.network.get(true).updateTileEntityField(this, "fluidAmount");
        }
    }

    @Override
    public List<String> getNetworkedFields() {
        // These strings must match the names passed to updateTileEntityField and the public fields
        // they refer to.
        List<String> ret = new ArrayList<String>(super.getNetworkedFields());
        ret.add("fluidName");
        ret.add("fluidAmount");
        return ret;
    }

    @Override
    protected boolean doesSideBlockRendering(EnumFacing side) {
        return false;
    }

    @Override
    protected boolean isSideSolid(EnumFacing side) {
        return false;
    }

    public int getTankCapacity() {
        return tankCapacity;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void addInformation(net.minecraft.item.ItemStack stack, List<String> tooltip,
                              net.minecraft.client.util.ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a(
                "tooltip.torvavio.barrel_capacity", tankCapacity));
    }

    private boolean fillContainerFromTank() {
        FluidStack inTank = tank.getFluid();
        // The tank must hold a full bucket, so at 999 mB nothing is filled even if the container
        // could take less.
        if (inTank == null || inTank.amount < Fluid.BUCKET_VOLUME) {
            return false;
        }

        net.minecraft.item.ItemStack empty = fillInput.get();
        if (empty.func_190926_b()) return false;

        // The fill is simulated first so the tank is drained only when the filled result fits the
        // output slot; without this check, fluid would be lost while the output is blocked.
        FluidActionResult sim = FluidUtil.tryFillContainer(empty, tank, Fluid.BUCKET_VOLUME, null, false);
        if (!sim.isSuccess()) return false;

        net.minecraft.item.ItemStack filled = sim.getResult();
        if (!fillOutput.canAdd(filled)) return false;

        FluidActionResult real = FluidUtil.tryFillContainer(empty, tank, Fluid.BUCKET_VOLUME, null, true);
        if (!real.isSuccess()) return false;

        net.minecraft.item.ItemStack stack = fillInput.get();
        stack.func_190918_g(1);
        if (stack.func_190916_E() <= 0) {
            fillInput.put(net.minecraft.item.ItemStack.field_190927_a);
        }
        // The output slot receives the result of the real fill, not the simulated one.
        fillOutput.add(real.getResult());

        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(EntityPlayer player) {
        // The container and the GUI parse the same block layout, so the server and client slots
        // line up.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {}

    @Override
    public double getGuiValue(String field) {
        switch (field) {
            case "tankAmount":
                return tank.getFluidAmount();
            case "tankCap":
                return tank.getCapacity();
            default:
                return 0.0;
        }
    }

    @Override
    public double getEnergy() {
        return 0.0;
    }

    @Override
    public boolean useEnergy(double amount) {
        return false;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.FluidProducing,
                          UpgradableProperty.FluidConsuming);
    }
}
