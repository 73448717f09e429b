// Stand-in for IC2's Energy component: an EU buffer with sink/source tiers and sides. On load it
// joins the energy net (through EnergyTileLoadEvent on the Forge bus) with a delegate standing at
// the parent's position, and leaves on unload. Managed charge/discharge slots move EU between the
// buffer and electric items each server tick.
package ic2.core.block.comp;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.energy.tile.IEnergyTile;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.invslot.IChargingSlot;
import ic2.core.block.invslot.IDischargingSlot;
import ic2.core.block.invslot.InvSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class Energy extends TileEntityComponent {
    private double capacity;
    private double storage;
    private int sinkTier;
    private int sourceTier;
    private Set<EnumFacing> sinkDirections;
    private Set<EnumFacing> sourceDirections;
    private double offerLimit = -1.0D;
    private boolean enabled = true;
    private final List<InvSlot> managedSlots = new ArrayList<>();
    private EnergyDelegate delegate;

    public static Energy asBasicSink(TileEntityBlock parent, double capacity) {
        return asBasicSink(parent, capacity, 1);
    }

    public static Energy asBasicSink(TileEntityBlock parent, double capacity, int tier) {
        return new Energy(parent, capacity, EnumSet.allOf(EnumFacing.class), EnumSet.noneOf(EnumFacing.class), tier);
    }

    public static Energy asBasicSource(TileEntityBlock parent, double capacity) {
        return asBasicSource(parent, capacity, 1);
    }

    public static Energy asBasicSource(TileEntityBlock parent, double capacity, int tier) {
        return new Energy(parent, capacity, EnumSet.noneOf(EnumFacing.class), EnumSet.allOf(EnumFacing.class), tier);
    }

    public Energy(TileEntityBlock parent, double capacity) {
        this(parent, capacity, EnumSet.noneOf(EnumFacing.class), EnumSet.noneOf(EnumFacing.class), 1);
    }

    public Energy(TileEntityBlock parent, double capacity, Set<EnumFacing> sinkDirections,
                  Set<EnumFacing> sourceDirections, int tier) {
        this(parent, capacity, sinkDirections, sourceDirections, tier, tier, false);
    }

    public Energy(TileEntityBlock parent, double capacity, Set<EnumFacing> sinkDirections,
                  Set<EnumFacing> sourceDirections, int sinkTier, int sourceTier, boolean fullEnergy) {
        super(parent);
        this.capacity = capacity;
        this.sinkTier = sinkTier;
        this.sourceTier = sourceTier;
        this.sinkDirections = copy(sinkDirections);
        this.sourceDirections = copy(sourceDirections);
        if (fullEnergy) storage = capacity;
    }

    private static Set<EnumFacing> copy(Set<EnumFacing> dirs) {
        return dirs == null || dirs.isEmpty() ? EnumSet.noneOf(EnumFacing.class) : EnumSet.copyOf(dirs);
    }

    /** A charge or discharge slot whose items this buffer charges from / discharges into. */
    public Energy addManagedSlot(InvSlot slot) {
        if (!(slot instanceof IChargingSlot) && !(slot instanceof IDischargingSlot)) {
            throw new IllegalArgumentException("slot neither charges nor discharges: " + slot.name);
        }
        managedSlots.add(slot);
        return this;
    }

    // ---- buffer ----

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public double getEnergy() {
        return storage;
    }

    public double getFreeEnergy() {
        return Math.max(0.0D, capacity - storage);
    }

    public double getFillRatio() {
        return capacity <= 0.0D ? 0.0D : Math.min(1.0D, storage / capacity);
    }

    /** Adds up to the free room; returns what was added. */
    public double addEnergy(double amount) {
        double added = Math.max(0.0D, Math.min(amount, capacity - storage));
        storage += added;
        return added;
    }

    /** Adds regardless of the capacity. */
    public void forceAddEnergy(double amount) {
        storage += amount;
    }

    public boolean canUseEnergy(double amount) {
        return storage >= amount;
    }

    /** Takes {@code amount} if all of it is there. */
    public boolean useEnergy(double amount) {
        if (storage < amount) return false;
        storage -= amount;
        return true;
    }

    /** Takes up to {@code amount}; returns what was (or, simulating, would be) taken. */
    public double useEnergy(double amount, boolean simulate) {
        double used = Math.max(0.0D, Math.min(amount, storage));
        if (!simulate) storage -= used;
        return used;
    }

    // ---- net properties ----

    public int getSinkTier() {
        return sinkTier;
    }

    public void setSinkTier(int tier) {
        this.sinkTier = tier;
    }

    public int getSourceTier() {
        return sourceTier;
    }

    public void setSourceTier(int tier) {
        this.sourceTier = tier;
    }

    public Set<EnumFacing> getSinkDirs() {
        return Collections.unmodifiableSet(sinkDirections);
    }

    public Set<EnumFacing> getSourceDirs() {
        return Collections.unmodifiableSet(sourceDirections);
    }

    /** The sides EU may enter and leave by. */
    public void setDirections(Set<EnumFacing> sinkDirections, Set<EnumFacing> sourceDirections) {
        // Only the stored sets change here. A delegate already in the net keeps its old
        // registration, and a buffer skipped at load for having no sides does not join later. IC2
        // instead unloads the delegate and loads it again when the directions change.
        this.sinkDirections = copy(sinkDirections);
        this.sourceDirections = copy(sourceDirections);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** EU offered to the net per tick at most; by default one packet of the source tier. */
    public double getOfferLimit() {
        return offerLimit >= 0.0D ? offerLimit : EnergyNet.getPowerFromTier(sourceTier);
    }

    public void setOfferLimit(double limit) {
        this.offerLimit = limit;
    }

    /** The net's view of this buffer, or null while not loaded. */
    public IEnergyTile getDelegate() {
        return delegate;
    }

    // ---- lifecycle ----

    @Override
    public void onLoaded() {
        World world = parent.func_145831_w();
        if (world == null || world.field_72995_K || delegate != null) return;
        if (sinkDirections.isEmpty() && sourceDirections.isEmpty()) return;
        delegate = new EnergyDelegate();
        MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(delegate));
    }

    @Override
    public void onUnloaded() {
        if (delegate == null) return;
        MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(delegate));
        delegate = null;
    }

    @Override
    public boolean enableWorldTick() {
        return !managedSlots.isEmpty();
    }

    @Override
    public void onWorldTick() {
        for (InvSlot slot : managedSlots) {
            if (slot instanceof IChargingSlot) {
                if (storage > 0.0D) storage -= Math.max(0.0D, ((IChargingSlot) slot).charge(storage));
            }
            if (slot instanceof IDischargingSlot) {
                double room = capacity - storage;
                if (room > 0.0D) storage += Math.max(0.0D, ((IDischargingSlot) slot).discharge(room, false));
            }
        }
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        storage = nbt.func_74769_h("storage");
    }

    @Override
    public NBTTagCompound writeToNbt() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74780_a("storage", storage);
        return nbt;
    }

    /** What the energy net sees: a sink and/or source standing at the parent's position. */
    private final class EnergyDelegate implements IEnergySink, IEnergySource, EnergyNet.ILocated {
        @Override
        public World getWorldObj() {
            return parent.func_145831_w();
        }

        @Override
        public BlockPos getPosition() {
            return parent.func_174877_v();
        }

        @Override
        public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side) {
            return enabled && sinkDirections.contains(side);
        }

        @Override
        public boolean emitsEnergyTo(IEnergyAcceptor receiver, EnumFacing side) {
            return enabled && sourceDirections.contains(side);
        }

        @Override
        public double getDemandedEnergy() {
            if (!enabled || sinkDirections.isEmpty()) return 0.0D;
            return Math.max(0.0D, capacity - storage);
        }

        @Override
        public int getSinkTier() {
            return sinkTier;
        }

        @Override
        public double injectEnergy(EnumFacing directionFrom, double amount, double voltage) {
            double taken = Math.max(0.0D, Math.min(amount, capacity - storage));
            storage += taken;
            return amount - taken;
        }

        @Override
        public double getOfferedEnergy() {
            if (!enabled || sourceDirections.isEmpty()) return 0.0D;
            return Math.max(0.0D, Math.min(storage, getOfferLimit()));
        }

        @Override
        public void drawEnergy(double amount) {
            storage -= amount;
        }

        @Override
        public int getSourceTier() {
            return sourceTier;
        }
    }
}
