/*
 * Runs the tier-12 molecular assembler, a block that faces the player who placed it (its glass
 * pane renderer turns with the facing). On the server, an idle assembler asks
 * MolecularAssemblerRecipesHandler for the recipe of the stack in its input slot; when the output
 * slot has room it takes the input and starts the job. The recipe has no time: every tick the EU
 * that came into the buffer is added to the job, up to the recipe's cost, and once the sum reaches
 * the cost the output goes into the output slot. The buffer asks the net only for the EU the job
 * still needs, so the speed is whatever the net delivers. The job is saved by its input stack and
 * looked up again on load.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.molecular.MolecularAssemblerRecipesHandler;

import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityMolecularAssembler extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    /** Sink tier of the buffer and the discharge slot, the tier the tooltip shows. */
    private static final int TIER = 12;

    /** Takes only stacks that some molecular recipe has as its input. */
    public final InvSlot input = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP) {
        @Override
        public boolean accepts(ItemStack stack) {
            return MolecularAssemblerRecipesHandler.find(stack) != null;
        }
    };
    public final InvSlotOutput output = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

    @GuiSynced
    private String currentInputName = "-";
    @GuiSynced
    private String currentOutputName = "-";
    @GuiSynced
    private int currentRecipeCostEu = 0;
    /** EU added to the job on the last tick. */
    @GuiSynced
    private double lastEnergyGiven = 0.0D;
    /** EU of the job so far over its cost, 0 to 1. */
    @GuiSynced
    private float progressFraction = 0.0F;

    /** EU added to the running job so far. */
    private double energyGiven = 0.0D;
    /** The running job's input, saved so the recipe can be found again on load. */
    private ItemStack currentInput = ItemStack.field_190927_a;
    /** Null means idle. */
    private MolecularAssemblerRecipesHandler.Recipe currentRecipe;

    public TileEntityMolecularAssembler() {
        super(0, TIER);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // Upgrades act (ejecting, pulling) without marking the tile dirty on their own.
        boolean dirty = this.upgradeSlot.tickNoMark();
        boolean active = false;

        if (this.currentRecipe == null) {
            ItemStack in = this.input.get();
            MolecularAssemblerRecipesHandler.Recipe r = MolecularAssemblerRecipesHandler.find(in);
            // A recipe input count of 0 is treated as 1.
            int toConsume = (r == null || r.input.func_190916_E() <= 0) ? 1 : r.input.func_190916_E();
            if (r != null && this.output.canAdd(r.output) && in.func_190916_E() >= toConsume) {
                in.func_190918_g(toConsume);
                this.input.put(in.func_190916_E() <= 0 ? ItemStack.field_190927_a : in);
                startJob(r);
                dirty = true;
            } else {
                // Nothing can start: the GUI still names what sits in the input slot.
                this.currentInputName = in.func_190926_b() ? "-" : in.func_82833_r();
                this.currentOutputName = r == null ? "-" : r.output.func_82833_r();
                this.currentRecipeCostEu = r == null ? 0 : r.totalEU;
                this.progressFraction = 0.0F;
            }
            this.lastEnergyGiven = 0.0D;
        }

        if (this.currentRecipe != null) {
            // All the EU in the buffer goes into the job, never more than it still needs.
            double given = this.energy.useEnergy(this.currentRecipeCostEu - this.energyGiven, false);
            this.energyGiven += given;
            this.lastEnergyGiven = given;
            this.progressFraction = (float) Math.min(1.0D, this.energyGiven / this.currentRecipeCostEu);
            active = given > 0.0D;
            dirty |= given > 0.0D;
            // The output waits in the assembler until the slot has room.
            if (this.energyGiven >= this.currentRecipeCostEu && this.output.canAdd(this.currentRecipe.output)) {
                this.output.add(this.currentRecipe.output.func_77946_l());
                clearJob();
                dirty = true;
            }
        }

        // The buffer asks the net only for the EU the job still needs.
        this.energy.setCapacity(Math.max(0.0D, neededEu()));
        setActive(active);
        if (dirty) {
            func_70296_d();
        }
    }

    private void startJob(MolecularAssemblerRecipesHandler.Recipe r) {
        this.currentRecipe = r;
        this.currentInput = r.input.func_77946_l();
        this.currentInputName = r.input.func_82833_r();
        this.currentOutputName = r.output.func_82833_r();
        this.currentRecipeCostEu = r.totalEU;
        this.energyGiven = 0.0D;
        this.progressFraction = 0.0F;
    }

    private void clearJob() {
        this.currentRecipe = null;
        this.currentInput = ItemStack.field_190927_a;
        this.currentInputName = "-";
        this.currentOutputName = "-";
        this.currentRecipeCostEu = 0;
        this.energyGiven = 0.0D;
        this.progressFraction = 0.0F;
    }

    /** EU still needed by the running job, or the whole cost of the job the input slot would start. */
    private double neededEu() {
        if (this.currentRecipe != null) {
            return this.currentRecipeCostEu - this.energyGiven;
        }
        MolecularAssemblerRecipesHandler.Recipe r = MolecularAssemblerRecipesHandler.find(this.input.get());
        return (r != null && this.output.canAdd(r.output)) ? r.totalEU : 0.0D;
    }

    @Override
    public ContainerBase<? extends TileEntityMolecularAssembler> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    /** Key read by the dynamic GUI: "progress" gives 0 to 1. Unknown keys give 0. */
    @Override
    public double getGuiValue(String key) {
        if ("progress".equals(key)) {
            return this.progressFraction;
        }
        return 0.0D;
    }

    public String getCurrentInputName() {
        return this.currentInputName == null ? "-" : this.currentInputName;
    }

    public String getCurrentOutputName() {
        return this.currentOutputName == null ? "-" : this.currentOutputName;
    }

    /** EU per tick the job received last tick (the overlay shows it with "%.1f"). */
    public double getEutNow() {
        return this.lastEnergyGiven;
    }

    /** The job's progress in percent, 0 to 100 (the overlay shows it with "%.1f"). */
    public double getProgressPercent() {
        return this.progressFraction * 100.0D;
    }

    /** The recipe's EU cost (the overlay shows it with "%d"). */
    public int getRecipeCostEu() {
        return this.currentRecipeCostEu;
    }

    /**
     * Time left at last tick's EU rate, as minutes and seconds: for example 600000 EU still needed
     * at 1000 EU/t is 600 ticks, shown as "0:30". "-" while no EU comes in.
     */
    public String getTimeLeft() {
        double needed = this.currentRecipeCostEu * (1.0D - this.progressFraction);
        if (this.currentRecipeCostEu <= 0 || this.lastEnergyGiven <= 0.0D) {
            return "-";
        }
        long seconds = (long) Math.ceil(needed / this.lastEnergyGiven) / 20L;
        return String.format("%d:%02d", seconds / 60L, seconds % 60L);
    }

    @Override
    public double getEnergy() {
        return this.energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return this.energy.useEnergy(amount);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.molecular_desc"));
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.molecular_tip"));
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.torvavio.power_tier", TIER));
    }

    /**
     * Restores the job fields, then finds the recipe again from the saved input. If no recipe
     * matches any more, the assembler is idle.
     */
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.currentInput = new ItemStack(nbt.func_74775_l("currentInput"));
        this.energyGiven = nbt.func_74769_h("energyGiven");
        this.currentRecipe = this.currentInput.func_190926_b() ? null
                : MolecularAssemblerRecipesHandler.find(this.currentInput);
        if (this.currentRecipe == null) {
            clearJob();
        } else {
            double given = this.energyGiven;
            startJob(this.currentRecipe);
            this.energyGiven = given;
            this.progressFraction = (float) Math.min(1.0D, given / this.currentRecipeCostEu);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        NBTTagCompound inputTag = new NBTTagCompound();
        this.currentInput.func_77955_b(inputTag);
        nbt.func_74782_a("currentInput", inputTag);
        nbt.func_74780_a("energyGiven", this.energyGiven);
        return nbt;
    }
}
