// Stand-in for IC2's TileEntityElectricHeatGenerator: coils turn EU into heat, 1 HU per EU. Each
// server tick it fills its heat buffer up to getMaxHeatEmittedPerTick (10 HU per coil) from its EU
// buffer (an EU sink, tier 4, with a discharge slot); neighbours take the heat through its facing.
// coilSlot is not final, so a subclass may replace it.
package ic2.core.block.heatgenerator.tileentity;

import ic2.api.energy.tile.IHeatSource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableItemStack;
import ic2.core.block.invslot.InvSlotDischarge;
import ic2.core.item.type.CraftingItemType;
import ic2.core.ref.ItemName;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;

public class TileEntityElectricHeatGenerator extends TileEntityInventory implements IHeatSource, IHasGui {
    public InvSlotConsumableItemStack coilSlot;
    public final InvSlotDischarge dischargeSlot;
    protected final Energy energy;
    protected int heatBuffer;

    public TileEntityElectricHeatGenerator() {
        this.coilSlot = new InvSlotConsumableItemStack(this, "CoilSlot", 10,
                ItemName.crafting.getItemStack(CraftingItemType.coil));
        this.coilSlot.setStackSizeLimit(1);
        this.dischargeSlot = new InvSlotDischarge(this, InvSlot.Access.NONE, 4);
        this.energy = addComponent(Energy.asBasicSink(this, 10000, 4).addManagedSlot(dischargeSlot));
    }

    /** 10 HU per coil held. */
    public int getMaxHeatEmittedPerTick() {
        int coils = 0;
        for (int i = 0; i < coilSlot.size(); i++) {
            if (!coilSlot.isEmpty(i)) coils++;
        }
        return coils * 10;
    }

    public int getHeatBuffer() {
        return heatBuffer;
    }

    public Energy getEnergy() {
        return energy;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        int room = getMaxHeatEmittedPerTick() - heatBuffer;
        int made = 0;
        if (room > 0) {
            made = (int) energy.useEnergy(room, false);
            heatBuffer += made;
        }
        setActive(made > 0);
    }

    @Override
    public int maxrequestHeatTick(EnumFacing directionFrom) {
        return directionFrom == getFacing() ? getMaxHeatEmittedPerTick() : 0;
    }

    @Override
    public int requestHeat(EnumFacing directionFrom, int requestheat) {
        if (directionFrom != getFacing()) return 0;
        int given = Math.max(0, Math.min(requestheat, heatBuffer));
        heatBuffer -= given;
        return given;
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
        heatBuffer = nbt.func_74762_e("heatBuffer");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("heatBuffer", heatBuffer);
        return nbt;
    }
}
