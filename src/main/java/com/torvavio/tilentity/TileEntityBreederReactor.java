/*
 * Runs the tier-12 breeder reactor. On the server, an idle reactor asks
 * BreederReactorRecipesHandler for the recipe of the stack in its input slot; when the output slot
 * has room it takes the input and starts a job of the recipe's time. Each tick of the job pays its
 * share of the recipe's EU from the energy buffer and counts down one tick; a tick without enough
 * EU waits. At zero the recipe's output goes into the output slot. The buffer asks the net only
 * for the EU the running (or next) job still needs. The job is saved by its input stack and looked
 * up again on load.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;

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

public class TileEntityBreederReactor extends TileEntityElectricMachine
        implements IHasGui, IGuiValueProvider, IUpgradableBlock {

    /** Sink tier of the buffer and the discharge slot, the tier the tooltip shows. */
    private static final int TIER = 12;

    /** Takes only stacks that some breeder recipe has as its input. */
    public final InvSlot input = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP) {
        @Override
        public boolean accepts(ItemStack stack) {
            return BreederReactorRecipesHandler.find(stack) != null;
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
    @GuiSynced
    private int currentRecipeTotalTime = 0;
    @GuiSynced
    private int ticksRemaining = 0;
    /** EU paid on the last tick, 0 while idle or waiting for EU. */
    @GuiSynced
    private double eutNow = 0.0D;

    /** EU paid so far for the running job; the shares add up to exactly the recipe's EU. */
    private long euPaid = 0L;
    /** The running job's input, saved so the recipe can be found again on load. */
    private ItemStack currentInput = ItemStack.field_190927_a;
    /** Null means idle. */
    private BreederReactorRecipesHandler.Recipe currentRecipe;

    public TileEntityBreederReactor() {
        super(0, TIER);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // Upgrades act (ejecting, pulling) without marking the tile dirty on their own.
        this.upgradeSlot.tickNoMark();
        boolean active = false;
        boolean dirty = false;

        if (this.currentRecipe == null) {
            ItemStack in = this.input.get();
            BreederReactorRecipesHandler.Recipe r = BreederReactorRecipesHandler.find(in);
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
                this.currentRecipeTotalTime = 0;
                this.ticksRemaining = 0;
            }
            this.eutNow = 0.0D;
        }

        if (this.currentRecipe != null) {
            if (this.ticksRemaining > 0) {
                // This tick's share: what the elapsed ticks owe in total minus what was paid. For
                // example 15000 EU over 1200 ticks pays 12 or 13 EU a tick.
                int total = this.currentRecipeTotalTime;
                long owed = (long) this.currentRecipeCostEu * (total - this.ticksRemaining + 1) / total;
                long share = Math.max(0L, owed - this.euPaid);
                if (this.energy.useEnergy(share)) {
                    this.euPaid += share;
                    this.ticksRemaining--;
                    this.eutNow = share;
                    active = true;
                    dirty = true;
                } else {
                    this.eutNow = 0.0D;
                }
            }
            // The output waits in the reactor until the slot has room.
            if (this.ticksRemaining <= 0 && this.output.canAdd(this.currentRecipe.output)) {
                this.output.add(this.currentRecipe.output.func_77946_l());
                clearJob();
                dirty = true;
            }
        }

        // The buffer asks the net only for the EU the job still needs.
        this.energy.setCapacity(Math.max(0L, neededEu()));
        setActive(active);
        if (dirty) {
            func_70296_d();
        }
    }

    private void startJob(BreederReactorRecipesHandler.Recipe r) {
        this.currentRecipe = r;
        this.currentInput = r.input.func_77946_l();
        this.currentInputName = r.input.func_82833_r();
        this.currentOutputName = r.output.func_82833_r();
        this.currentRecipeCostEu = r.totalEU;
        this.currentRecipeTotalTime = r.totalTime;
        this.ticksRemaining = r.totalTime;
        this.euPaid = 0L;
    }

    private void clearJob() {
        this.currentRecipe = null;
        this.currentInput = ItemStack.field_190927_a;
        this.currentInputName = "-";
        this.currentOutputName = "-";
        this.currentRecipeCostEu = 0;
        this.currentRecipeTotalTime = 0;
        this.ticksRemaining = 0;
        this.euPaid = 0L;
        this.eutNow = 0.0D;
    }

    /** EU still to pay for the running job, or the whole cost of the job the input slot would start. */
    private long neededEu() {
        if (this.currentRecipe != null) {
            return this.currentRecipeCostEu - this.euPaid;
        }
        BreederReactorRecipesHandler.Recipe r = BreederReactorRecipesHandler.find(this.input.get());
        return (r != null && this.output.canAdd(r.output)) ? r.totalEU : 0L;
    }

    @Override
    public ContainerBase<? extends TileEntityBreederReactor> getGuiContainer(EntityPlayer player) {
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

    /**
     * Keys read by the dynamic GUI: "progress" gives 0 to 1, "countdownSeconds" the seconds left
     * and "eut" the EU paid last tick. Unknown keys give 0.
     */
    @Override
    public double getGuiValue(String key) {
        switch (key) {
            case "progress":
                return this.currentRecipeTotalTime <= 0 ? 0.0D
                        : (double) (this.currentRecipeTotalTime - this.ticksRemaining) / this.currentRecipeTotalTime;
            case "countdownSeconds":
                return this.ticksRemaining / 20.0D;
            case "eut":
                return this.eutNow;
        }
        return 0.0D;
    }

    /**
     * Formats the remaining ticks as minutes and seconds. For example, 1200 ticks is 60 s, shown
     * as "1:00".
     */
    public String getCountdown() {
        int seconds = this.ticksRemaining / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public double getEutNow() {
        return this.eutNow;
    }

    public String getCurrentInputName() {
        return this.currentInputName == null ? "-" : this.currentInputName;
    }

    public String getCurrentOutputName() {
        return this.currentOutputName == null ? "-" : this.currentOutputName;
    }

    public int getRecipeCostEu() {
        return this.currentRecipeCostEu;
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
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.breeding_desc"));
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.breeding_tip"));
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.torvavio.power_tier", TIER));
    }

    /**
     * Restores the job fields, then finds the recipe again from the saved input. If no recipe
     * matches any more, the reactor is idle.
     */
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.currentInput = new ItemStack(nbt.func_74775_l("currentInput"));
        this.currentInputName = nbt.func_74779_i("currentInputName");
        this.currentOutputName = nbt.func_74779_i("currentOutputName");
        this.currentRecipeCostEu = nbt.func_74762_e("currentRecipeCostEu");
        this.currentRecipeTotalTime = nbt.func_74762_e("currentRecipeTotalTime");
        this.ticksRemaining = nbt.func_74762_e("ticksRemaining");
        this.euPaid = nbt.func_74763_f("euPaid");
        this.currentRecipe = this.currentInput.func_190926_b() ? null
                : BreederReactorRecipesHandler.find(this.currentInput);
        if (this.currentRecipe == null) {
            clearJob();
        } else if (this.currentRecipeTotalTime <= 0) {
            startJob(this.currentRecipe);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        NBTTagCompound inputTag = new NBTTagCompound();
        this.currentInput.func_77955_b(inputTag);
        nbt.func_74782_a("currentInput", inputTag);
        nbt.func_74778_a("currentInputName", getCurrentInputName());
        nbt.func_74778_a("currentOutputName", getCurrentOutputName());
        nbt.func_74768_a("currentRecipeCostEu", this.currentRecipeCostEu);
        nbt.func_74768_a("currentRecipeTotalTime", this.currentRecipeTotalTime);
        nbt.func_74768_a("ticksRemaining", this.ticksRemaining);
        nbt.func_74772_a("euPaid", this.euPaid);
        return nbt;
    }
}
