// Stand-in for IC2's TileEntityBaseGenerator: a generator with fuel, an EU source buffer (every
// side, at its tier) and a charge slot the buffer charges. Each server tick: refuel when
// needsFuel, then gainEnergy (by default: while there is fuel and room, `production` EU per tick
// for one fuel unit); active while producing.
package ic2.core.block.generator.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.invslot.InvSlotCharge;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public abstract class TileEntityBaseGenerator extends TileEntityInventory implements IHasGui {
    protected final Energy energy;
    public final InvSlotCharge chargeSlot;
    protected double production;
    public int fuel;
    private int ticksSinceLastActiveUpdate;
    private int activityMeter;

    public TileEntityBaseGenerator(double production, int tier, int maxStorage) {
        this.production = production;
        this.chargeSlot = new InvSlotCharge(this, tier);
        this.energy = addComponent(Energy.asBasicSource(this, maxStorage, tier).addManagedSlot(chargeSlot));
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        boolean dirty = false;
        if (needsFuel()) dirty = gainFuel();
        boolean producing = gainEnergy();
        if (dirty) func_70296_d();

        if (!delayActiveUpdate()) {
            setActive(producing);
        } else {
            // Smooths flicker: the active flag follows the majority of the last 20 ticks.
            activityMeter += producing ? 1 : -1;
            if (++ticksSinceLastActiveUpdate >= 20) {
                setActive(activityMeter > 0);
                activityMeter = 0;
                ticksSinceLastActiveUpdate = 0;
            }
        }
    }

    /** Makes EU for this tick; true if it did. */
    public boolean gainEnergy() {
        if (!isConverting()) return false;
        energy.addEnergy(production);
        fuel--;
        return true;
    }

    public boolean isConverting() {
        return fuel > 0 && energy.getFreeEnergy() >= production;
    }

    /** Whether it should take in fuel now. */
    public boolean needsFuel() {
        return fuel <= 0 && energy.getEnergy() + production <= energy.getCapacity();
    }

    /** Takes in fuel; true if the inventory changed. */
    public abstract boolean gainFuel();

    /** Whether the active flag changes only slowly. */
    protected boolean delayActiveUpdate() {
        return false;
    }

    /** The GUI is built from the type's guidef (assets/<domain>/guidef/<type name>.xml). */
    @Override
    public ContainerBase<?> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(teBlock));
    }

    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        fuel = nbt.func_74762_e("fuel");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("fuel", fuel);
        return nbt;
    }
}
