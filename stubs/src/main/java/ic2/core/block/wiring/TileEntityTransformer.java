// Stand-in for IC2's TileEntityTransformer: steps EU between its tier and the tier above. Stepping
// down (the default) it takes tier+1 packets through its facing and gives tier packets on the
// other sides; stepping up, the other way round. Mode (GUI event = mode ordinal) can be redstone:
// step up while powered, down otherwise.
package ic2.core.block.wiring;

import ic2.api.energy.EnergyNet;
import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.comp.Redstone;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;

public class TileEntityTransformer extends TileEntityInventory implements INetworkClientTileEntityEventListener {
    public enum Mode {
        redstone,
        stepdown,
        stepup
    }

    private static final String[] TIER_NAMES = {"ULV", "LV", "MV", "HV", "EV"};

    /** The lower of the two tiers. */
    public final int tier;
    protected final Energy energy;
    protected final Redstone redstone;
    private Mode configuredMode = Mode.stepdown;
    private boolean stepUp;

    public TileEntityTransformer(int tier) {
        this.tier = tier;
        this.energy = addComponent(new Energy(this, EnergyNet.getPowerFromTier(tier + 1) * 2,
                EnumSet.of(getFacing()), EnumSet.complementOf(EnumSet.of(getFacing())), tier + 1, tier, false));
        this.redstone = addComponent(new Redstone(this));
        applyMode();
    }

    /** The transformer's name by its lower tier (LV for tier 1). */
    public String getTyp() {
        return tier >= 0 && tier < TIER_NAMES.length ? TIER_NAMES[tier] : "T" + tier;
    }

    public Mode getMode() {
        return configuredMode;
    }

    public boolean isStepUp() {
        return stepUp;
    }

    public Energy getEnergy() {
        return energy;
    }

    @Override
    public void setFacing(EnumFacing facing) {
        super.setFacing(facing);
        applyMode();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        boolean up = configuredMode == Mode.stepup
                || (configuredMode == Mode.redstone && redstone.hasRedstoneInput());
        if (up != stepUp) {
            stepUp = up;
            applyMode();
        }
        setActive(stepUp);
    }

    private void applyMode() {
        EnumSet<EnumFacing> face = EnumSet.of(getFacing());
        EnumSet<EnumFacing> others = EnumSet.complementOf(face);
        if (stepUp) {
            energy.setDirections(others, face);
            energy.setSinkTier(tier);
            energy.setSourceTier(tier + 1);
        } else {
            energy.setDirections(face, others);
            energy.setSinkTier(tier + 1);
            energy.setSourceTier(tier);
        }
        // Either way one high-tier packet's worth per tick goes through.
        energy.setOfferLimit(EnergyNet.getPowerFromTier(tier + 1));
    }

    /** GUI event: the mode of that ordinal. */
    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        if (event >= 0 && event < Mode.values().length) {
            configuredMode = Mode.values()[event];
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        int mode = nbt.func_74764_b("mode") ? nbt.func_74762_e("mode") : Mode.stepdown.ordinal();
        configuredMode = mode >= 0 && mode < Mode.values().length ? Mode.values()[mode] : Mode.stepdown;
        stepUp = configuredMode == Mode.stepup;
        applyMode();
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("mode", configuredMode.ordinal());
        return nbt;
    }
}
