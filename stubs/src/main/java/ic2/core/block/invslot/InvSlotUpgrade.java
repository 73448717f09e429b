// Stand-in for IC2's InvSlotUpgrade: the upgrade slot of a machine. onChanged sums up the upgrade
// items it holds (processing, energy storage, transformer); the getters apply that to a machine's
// base values:
//   operation length  = round((base + extra time) * time factor), at least 1
//   operations / tick = how many such operations fit a tick when that is below 1 tick
//   energy demand     = round((base + extra demand) * demand factor)
//   energy storage    = round((base + extra storage + length * demand) * storage factor)
//   tier              = base + extra tiers
// A factor of an item counts once per item of its stack (factor ^ stack size).
package ic2.core.block.invslot;

import ic2.api.upgrade.IEnergyStorageUpgrade;
import ic2.api.upgrade.IProcessingUpgrade;
import ic2.api.upgrade.ITransformerUpgrade;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.IUpgradeItem;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.block.TileEntityInventory;

import java.util.Collections;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class InvSlotUpgrade extends InvSlot {
    private static final int MAX_OPERATIONS_PER_TICK = 64;

    private int extraProcessTime;
    private double processTimeMultiplier = 1.0D;
    private int extraEnergyDemand;
    private double energyDemandMultiplier = 1.0D;
    private int extraEnergyStorage;
    private double energyStorageMultiplier = 1.0D;
    private int extraTier;

    public InvSlotUpgrade(TileEntityInventory base, String name, int count) {
        super(base, name, Access.NONE, count, InvSide.ANY);
        if (!(base instanceof IUpgradableBlock)) {
            throw new IllegalArgumentException("base needs to be an IUpgradableBlock");
        }
    }

    private IUpgradableBlock block() {
        return (IUpgradableBlock) base;
    }

    private Set<UpgradableProperty> properties() {
        Set<UpgradableProperty> props = block().getUpgradableProperties();
        return props == null ? Collections.<UpgradableProperty>emptySet() : props;
    }

    /** Upgrade items suited to this machine. */
    @Override
    public boolean accepts(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        Item item = stack.func_77973_b();
        return item instanceof IUpgradeItem && ((IUpgradeItem) item).isSuitableFor(stack, properties());
    }

    /** Recomputes the sums from the items held. */
    @Override
    public void onChanged() {
        extraProcessTime = 0;
        processTimeMultiplier = 1.0D;
        extraEnergyDemand = 0;
        energyDemandMultiplier = 1.0D;
        extraEnergyStorage = 0;
        energyStorageMultiplier = 1.0D;
        extraTier = 0;
        if (base == null) return;
        IUpgradableBlock block = block();

        for (int i = 0; i < size(); i++) {
            ItemStack stack = get(i);
            if (stack.func_190926_b() || !accepts(stack)) continue;
            Item item = stack.func_77973_b();
            int size = stack.func_190916_E();
            if (item instanceof IProcessingUpgrade) {
                IProcessingUpgrade upgrade = (IProcessingUpgrade) item;
                extraProcessTime += upgrade.getExtraProcessTime(stack, block) * size;
                processTimeMultiplier *= Math.pow(upgrade.getProcessTimeMultiplier(stack, block), size);
                extraEnergyDemand += upgrade.getExtraEnergyDemand(stack, block) * size;
                energyDemandMultiplier *= Math.pow(upgrade.getEnergyDemandMultiplier(stack, block), size);
            }
            if (item instanceof IEnergyStorageUpgrade) {
                IEnergyStorageUpgrade upgrade = (IEnergyStorageUpgrade) item;
                extraEnergyStorage += upgrade.getExtraEnergyStorage(stack, block) * size;
                energyStorageMultiplier *= Math.pow(upgrade.getEnergyStorageMultiplier(stack, block), size);
            }
            if (item instanceof ITransformerUpgrade) {
                extraTier += ((ITransformerUpgrade) item).getExtraTier(stack, block) * size;
            }
        }
    }

    /** Lets every upgrade act for a tick; true if any changed something. */
    public boolean tickNoMark() {
        if (base == null) return false;
        boolean changed = false;
        for (int i = 0; i < size(); i++) {
            ItemStack stack = get(i);
            if (stack.func_190926_b() || !(stack.func_77973_b() instanceof IUpgradeItem)) continue;
            if (((IUpgradeItem) stack.func_77973_b()).onTick(stack, block())) changed = true;
        }
        return changed;
    }

    /** As tickNoMark, marking the block dirty when something changed. */
    public void tick() {
        if (tickNoMark()) base.func_70296_d();
    }

    private double rawOperationLength(int defaultOperationLength) {
        return (defaultOperationLength + extraProcessTime) * processTimeMultiplier;
    }

    public int getOperationLength(int defaultOperationLength) {
        if (defaultOperationLength <= 0) return 1;
        return (int) Math.max(1L, Math.round(rawOperationLength(defaultOperationLength)));
    }

    public int getOperationsPerTick(int defaultOperationLength) {
        if (defaultOperationLength <= 0) return MAX_OPERATIONS_PER_TICK;
        double raw = rawOperationLength(defaultOperationLength);
        if (raw >= 1.0D) return 1;
        if (raw <= 0.0D) return MAX_OPERATIONS_PER_TICK;
        return (int) Math.min(MAX_OPERATIONS_PER_TICK, Math.round(1.0D / raw));
    }

    public int getEnergyDemand(int defaultEnergyDemand) {
        return (int) Math.max(0L, Math.round((defaultEnergyDemand + extraEnergyDemand) * energyDemandMultiplier));
    }

    public int getEnergyStorage(int defaultEnergyStorage, int defaultOperationLength, int defaultEnergyDemand) {
        double storage = (defaultEnergyStorage + extraEnergyStorage
                + (double) getOperationLength(defaultOperationLength) * getEnergyDemand(defaultEnergyDemand))
                * energyStorageMultiplier;
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0L, Math.round(storage)));
    }

    public int getTier(int defaultTier) {
        return defaultTier + extraTier;
    }
}
