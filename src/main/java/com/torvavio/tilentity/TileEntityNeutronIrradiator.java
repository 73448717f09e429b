/*
 * Runs an energy-powered irradiation machine. Each server tick it first moves water from a
 * container into the coolant tank. If no recipe is running, it starts one from the input slot once
 * the buffered EU covers the full recipe cost and the output slots have room. While a recipe runs,
 * it advances progress, heats up toward a target set by the reflector, drains coolant, wears the
 * reflector and explodes once heat reaches 10000. The active flag reaches the client through
 * network updates, where it drives the reactor loop and Geiger sounds and the heat particles.
 */
package com.torvavio.tilentity;

import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.item.IC2Items;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.ExplosionIC2;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.audio.AudioSource;
import ic2.core.audio.PositionSpec;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.gui.dynamic.DynamicContainer;
import com.torvavio.gui.TransparentDynamicGUI;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.item.ItemGradualInt;
import ic2.core.network.GuiSynced;
import ic2.core.util.StackUtil;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The heat, energy buffer, progress and display-name fields form one job state. It is filled when
 * a recipe starts and cleared again by finishRecipe or explode.
 */
public class TileEntityNeutronIrradiator
        extends TileEntityInventory
        implements IEnergySink, IHasGui, IGuiValueProvider, IUpgradableBlock
{
    private static final int DEFAULT_SINK_TIER = 12;
    /**
     * Capacity of the coolant tank in millibuckets, that is, 16 buckets.
     */
    private static final int TANK_CAPACITY = 16000;
    private static final int MAX_HEAT = 10000;
    private static final int PASSIVE_COOLING_PER_TICK = 2;
    private static final int BASE_TARGET_HEAT = 500;
    private static final int BASIC_REFLECTOR_TARGET_HEAT = 3500;
    private static final int ADVANCED_REFLECTOR_TARGET_HEAT = 7500;
    /**
     * Used twice when coolant runs short: it multiplies the missing water, and it divides the
     * generated heat that is added on top.
     */
    private static final int UNDERCOOLED_HEAT_MULTIPLIER = 3;
    public AudioSource audioSourceMain;
    public AudioSource audioSourceGeiger;
    /**
     * Client-only memory of the heat ratio at the previous Geiger update, so a new loop is made
     * only when heat crosses a band edge.
     */
    private float lastHeatRatio = 0.0f;
    private static final String AUDIO_PATH_MAIN =
            "Generators/NuclearReactor/NuclearReactorLoop.ogg";
    private static final String AUDIO_PATH_GEIGER_LOW =
            "Generators/NuclearReactor/GeigerLowEU.ogg";
    private static final String AUDIO_PATH_GEIGER_MED =
            "Generators/NuclearReactor/GeigerMedEU.ogg";
    private static final String AUDIO_PATH_GEIGER_HIGH =
            "Generators/NuclearReactor/GeigerHighEU.ogg";
    /**
     * The slot fields are public finals and are built in the constructor, before the Fluids
     * component adds the tank.
     */
    public final InvSlot input;
    public final InvSlot reflector;
    public final InvSlotOutput output;
    public final InvSlotOutput output2;
    public final InvSlotUpgrade upgradeSlot;
    public final InvSlot coolantInput;
    public final InvSlotOutput coolantInputOut;
    private final Fluids fluids;
    @GuiSynced
    public final FluidTank coolantTank;
    @GuiSynced
    private float guiProgress;
    /**
     * Set only after the load event is posted, so onUnloaded never posts an unload for a tile that
     * never joined the energy net.
     */
    private boolean addedToEnet;
    @GuiSynced
    private double energyBuffer;
    @GuiSynced
    private int progressTicks;
    @GuiSynced
    private int currentRecipeTotalTime;
    @GuiSynced
    private int ticksRemaining;
    @GuiSynced
    private int heat;
    @GuiSynced
    private ItemStack currentInput = ItemStack.field_190927_a;
    @GuiSynced
    private String currentInputName = "-";
    @GuiSynced
    private String currentOutputName = "-";
    @GuiSynced
    private int currentRecipeCostEu = 0;
    private ItemStack currentOutputStack = ItemStack.field_190927_a;
    /**
     * Null means idle. The recipe object itself is never saved, only rebuilt from currentInput.
     */
    private NeutronIrradiatorRecipesHandler.Recipe currentRecipe;
    private int currentBaseHeatPerTick;
    private int currentBaseWaterPerTick;

    /**
     * The input slot takes only stacks the recipe handler knows. The reflector slot takes only the
     * two IC2 reflectors. The coolant slot takes any stack with a fluid handler, but
     * drainWaterContainerToTank moves only water.
     */
    public TileEntityNeutronIrradiator() {
        this.input = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP) {
            public boolean accepts(ItemStack stack) {
                return NeutronIrradiatorRecipesHandler.isValidInputItem(stack);
            }
        };
        this.reflector = new InvSlot(this, "reflector", InvSlot.Access.I, 1) {
            public boolean accepts(ItemStack stack) {
                return !stack.func_190926_b()
                        && TileEntityNeutronIrradiator.this.getReflectorStats(stack) != ReflectorStats.NONE;
            }
        };
        this.output = new InvSlotOutput(this, "output", 1);
        this.output2 = new InvSlotOutput(this, "output2", 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
        this.coolantInput = new InvSlot(this, "coolant_input", InvSlot.Access.I, 1) {
            public boolean accepts(ItemStack stack) {
                return !stack.func_190926_b()
                        && FluidUtil.getFluidHandler(stack) != null;
            }
        };
        this.coolantInputOut = new InvSlotOutput(this, "coolant_input_out", 1);
        // The tank comes from the Fluids component, which is registered through addComponent so
        // that the base inventory tile manages it.
        this.fluids = this.addComponent(new Fluids(this));
        this.coolantTank = this.fluids.addTankInsert("coolantTank", TANK_CAPACITY);
    }

    /**
     * Joins the IC2 energy net only on the server side, after the base class has finished loading.
     */
    protected void onLoaded() {
        super.onLoaded();
        if (!this.func_145831_w().field_72995_K) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
            this.addedToEnet = true;
        }
    }

    /**
     * Client audio is dropped and the server leaves the energy net before super runs, while the
     * tile still has its state.
     */
    protected void onUnloaded() {
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            this.audioSourceMain = null;
            this.audioSourceGeiger = null;
        }
        if (IC2.platform.isSimulating() && this.addedToEnet) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
            this.addedToEnet = false;
        }
        super.onUnloaded();
    }

    @SideOnly(Side.CLIENT)
    protected void updateEntityClient() {
        super.updateEntityClient();
        showHeatEffects(this.func_145831_w(), this.field_174879_c, this.heat);
        if (getActive()) {
            updateGeigerSound();
        }
    }

    /**
     * On the client, a change of the "active" field starts or stops the sounds. The main loop
     * source is made once and reused by play and stop, while the Geiger source is rebuilt by
     * updateGeigerSound.
     */
    public void onNetworkUpdate(String field) {
        if (!IC2.platform.isRendering()) {
            super.onNetworkUpdate(field);
            return;
        }
        if ("active".equals(field)) {
            if (getActive()) {
                if (this.audioSourceMain == null) {
                    this.audioSourceMain = IC2.audioManager.createSource(this, PositionSpec.Center, "Generators/NuclearReactor/NuclearReactorLoop.ogg", true, false,
                            IC2.audioManager.getDefaultVolume());
                }
                if (this.audioSourceMain != null) {
                    this.audioSourceMain.play();
                }
                updateGeigerSound();
            } else {
                if (this.audioSourceMain != null) {
                    this.audioSourceMain.stop();
                }
                if (this.audioSourceGeiger != null) {
                    this.audioSourceGeiger.remove();
                    this.audioSourceGeiger = null;
                }
            }
        }
        super.onNetworkUpdate(field);
    }

    @SideOnly(Side.CLIENT)
    private void updateGeigerSound() {
        float heatRatio = getHeatRatio();
        if (!getActive()) {
            if (this.audioSourceGeiger != null) {
                this.audioSourceGeiger.stop();
            }
            this.lastHeatRatio = heatRatio;
            return;
        }
        String soundPath;
        if (heatRatio < 0.4f) {
            soundPath = AUDIO_PATH_GEIGER_LOW;
        } else if (heatRatio < 0.8f) {
            soundPath = AUDIO_PATH_GEIGER_MED;
        } else {
            soundPath = AUDIO_PATH_GEIGER_HIGH;
        }
        // The source is rebuilt only when none exists or the ratio crosses 0.4 or 0.8 in either
        // direction. For example, going from 0.35 to 0.42 swaps in the medium loop, while going
        // from 0.5 to 0.6 keeps the current one.
        boolean needReplace = false;
        if (this.audioSourceGeiger == null) {
            needReplace = true;
        } else if (this.lastHeatRatio < 0.4f && heatRatio >= 0.4f) {
            needReplace = true;
        } else if (this.lastHeatRatio < 0.8f && heatRatio >= 0.8f) {
            needReplace = true;
        } else if (this.lastHeatRatio >= 0.8f && heatRatio < 0.8f) {
            needReplace = true;
        } else if (this.lastHeatRatio >= 0.4f && heatRatio < 0.4f) {
            needReplace = true;
        }
        if (needReplace) {
            if (this.audioSourceGeiger != null) {
                this.audioSourceGeiger.remove();
            }
            this.audioSourceGeiger = IC2.audioManager.createSource(this, PositionSpec.Center, soundPath, true, false,
                    IC2.audioManager.getDefaultVolume());
            if (this.audioSourceGeiger != null) {
                this.audioSourceGeiger.play();
            }
        }
        this.lastHeatRatio = heatRatio;
    }

    @SideOnly(Side.CLIENT)
    public static void showHeatEffects(World world, BlockPos pos, int heat) {
        if (world == null) {
            return;
        }
        Random rnd = world.field_73012_v;
        float heatRatio = heat / 10000.0F;
        if (heatRatio < 0.7F) {
            return;
        }
        if (rnd.nextInt(6) == 0) {
            world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, pos.func_177958_n() + rnd.nextFloat(), pos.func_177956_o() + 0.95F,
                    pos.func_177952_p() + rnd.nextFloat(), 0.0D, 0.02D, 0.0D, new int[0]);
        }
        if (heatRatio >= 0.85F && rnd.nextInt(5) == 0) {
            world.func_175688_a(EnumParticleTypes.FLAME, pos.func_177958_n() + rnd.nextFloat(), pos.func_177956_o() + 1.0F,
                    pos.func_177952_p() + rnd.nextFloat(), 0.0D, 0.01D, 0.0D, new int[0]);
        }
        if (heatRatio >= 0.95F && rnd.nextInt(3) == 0) {
            world.func_175688_a(EnumParticleTypes.SMOKE_LARGE, pos.func_177958_n() + rnd.nextFloat(), pos.func_177956_o() + 1.0F,
                    pos.func_177952_p() + rnd.nextFloat(), 0.0D, 0.03D, 0.0D, new int[0]);
        }
    }

    private float getHeatRatio() {
        return this.heat / 10000.0F;
    }

    /**
     * Order matters here: the coolant is refilled first, then a job may start, and then the same
     * call runs the first tick of a job that just started. The active flag and the dirty mark are
     * applied last, and the explosion path returns before them.
     */
    protected void updateEntityServer() {
        super.updateEntityServer();
        int previousHeat = this.heat;
        boolean active = getActive();
        boolean dirty = false;
        // The upgrade slot is ticked without marking the tile dirty. The dirty flag is set below
        // only when the state really changed.
        if (IC2.platform.isSimulating()) {
            this.upgradeSlot.tickNoMark();
        }
        if (drainWaterContainerToTank()) {
            dirty = true;
        }
        if (this.currentRecipe == null) {
            ItemStack in = this.input.get();
            NeutronIrradiatorRecipesHandler.Recipe r = NeutronIrradiatorRecipesHandler.find(in);
            // A recipe starts only if both rolled outputs could fit now. If the second output does
            // not fit, the machine waits, even with full energy.
            if (r != null && canAcceptAnyRecipeOutput(r)) {
                if (this.energyBuffer >= r.totalEU) {
                    // A recipe input count of 0 is treated as 1. If the slot holds fewer items
                    // than needed, nothing starts and the display is left as it was.
                    int toConsume = (r.input.func_190916_E() > 0) ? r.input.func_190916_E() : 1;
                    if (in.func_190916_E() >= toConsume) {
                        // Stats are read before the input shrinks, so the starting duration uses
                        // the reflector present at that moment.
                        ReflectorStats stats = getReflectorStats(this.reflector.get());
                        in.func_190918_g(toConsume);
                        if (in.func_190916_E() <= 0) {
                            this.input.clear();
                        } else {
                            this.input.put(in);
                        }
                        // The whole cost is paid up front. For example, a 100000 EU recipe with
                        // 120000 buffered leaves 20000 for the next job.
                        this.energyBuffer -= r.totalEU;
                        this.currentRecipe = r;
                        this.currentInput = r.input.func_77946_l();
                        this.currentOutputStack = r.output.func_77946_l();
                        this.progressTicks = 0;
                        // Duration is base time over the reflector speed, rounded up. For example,
                        // 200 ticks gives 100 with a basic reflector and 50 with a thick one.
                        this.currentRecipeTotalTime = Math.max(1,
                                (int)Math.ceil(r.totalTime / stats.speedMultiplier));
                        this.ticksRemaining = this.currentRecipeTotalTime;
                        this.guiProgress = 0.0F;
                        this.currentBaseHeatPerTick = r.heatPerTick;
                        this.currentBaseWaterPerTick = r.waterPerTick;
                        this.currentInputName = r.input.func_82833_r();
                        this.currentOutputName = describeOutputs(r);
                        this.currentRecipeCostEu = r.totalEU;
                        active = true;
                        dirty = true;
                    }
                } else {
                    // When energy is short, the GUI still shows the slot's input and output names
                    // and the cost, so the player sees what is waiting.
                    previewDisplayFromSlot();
                    this.guiProgress = 0.0F;
                    active = false;
                }
            } else {
                // No recipe, or outputs that do not fit: all display fields go back to their
                // placeholders and the machine goes inactive.
                this.currentInputName = "-";
                this.currentOutputName = "-";
                this.currentRecipeCostEu = 0;
                this.currentRecipeTotalTime = 0;
                this.ticksRemaining = 0;
                this.guiProgress = 0.0F;
                active = false;
            }
        }
        if (this.currentRecipe != null) {
            // The reflector can be swapped mid-job, so timing is recomputed before each progress
            // step.
            recalcTimingFromReflector();
            this.progressTicks++;
            this.ticksRemaining = Math.max(0, this.currentRecipeTotalTime - this.progressTicks);
            this.guiProgress = (this.currentRecipeTotalTime <= 0) ? 0.0F : (
                    (float) this.progressTicks / this.currentRecipeTotalTime);
            applyHeatAndCooling();
            active = true;
            dirty = true;
            // Reaching 10000 explodes the block. The early return skips the active and dirty
            // handling, because the tile is gone.
            if (this.heat >= MAX_HEAT) {
                explode();
                return;
            }
            // The job finishes on the tick where the progress reaches the total. Outputs are
            // rolled in finishRecipe, and the input was already consumed at start.
            if (this.progressTicks >= this.currentRecipeTotalTime) {
                finishRecipe();
                this.guiProgress = 0.0F;
                active = false;
                dirty = true;
            }
        } else {
            coolDownIdle();
        }
        // Block light at this position is rechecked whenever the active state flips.
        if (getActive() != active) {
            setActive(active);
            this.field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, this.field_174879_c);
        }
        if (this.heat != previousHeat) {
            IC2.network.get(true).updateTileEntityField(this, "heat");
        }
        if (dirty) {
            func_70296_d();
        }
    }

    /**
     * Only the server explodes. The job state is wiped, the block is set to air, and then an IC2
     * nuclear explosion of power 36 is run at the spot.
     */
    private void explode() {
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }
        World world = this.func_145831_w();
        BlockPos pos = this.func_174877_v();
        this.currentRecipe = null;
        this.currentInput = ItemStack.field_190927_a;
        this.currentOutputStack = ItemStack.field_190927_a;
        this.progressTicks = 0;
        this.currentRecipeTotalTime = 0;
        this.ticksRemaining = 0;
        this.guiProgress = 0.0F;
        this.currentBaseHeatPerTick = 0;
        this.currentBaseWaterPerTick = 0;
        this.currentInputName = "-";
        this.currentOutputName = "-";
        this.currentRecipeCostEu = 0;
        world.func_175698_g(pos);
        ExplosionIC2 explosion = new ExplosionIC2(
                world,
                (Entity)null,
                pos,
                36.0F,
                0.01F,
                ExplosionIC2.Type.Nuclear
        );
        explosion.doExplosion();
    }

    /**
     * Checks both output slots against the recipe's own stacks, not against rolled results. The
     * second slot is checked only when the recipe has a second output.
     */
    private boolean canAcceptAnyRecipeOutput(NeutronIrradiatorRecipesHandler.Recipe r) {
        if (r == null) {
            return false;
        }
        if (!canAcceptOutput(r.output)) {
            return false;
        }
        if (r.hasSecondOutput() && !canAcceptOutput2(r.output2)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the GUI output label and appends a percent only for chances below 100. For example,
     * "Item A (25%) / Item B".
     */
    private static String describeOutputs(NeutronIrradiatorRecipesHandler.Recipe r) {
        String primary = r.output.func_82833_r() + ((r.chanceOutput < 100) ? (" (" + r.chanceOutput + "%)") : "");
        if (!r.hasSecondOutput()) {
            return primary;
        }
        String secondary = r.output2.func_82833_r() + ((r.chanceOutput2 < 100) ? (" (" + r.chanceOutput2 + "%)") : "");
        return primary + " / " + secondary;
    }

    /**
     * Runs once per active tick. Heat and water needs scale with the reflector multipliers, water
     * is drained up to what is needed, and heat then moves toward the reflector's target.
     */
    private void applyHeatAndCooling() {
        if (this.currentRecipe == null) {
            return;
        }
        ReflectorStats stats = getReflectorStats(this.reflector.get());
        int targetHeat = stats.targetHeat;
        // Water need is rounded up. For example, 4 mB per tick with a thick reflector (×3) needs
        // 12 mB.
        int requiredWater = Math.max(0, (int)Math.ceil(this.currentBaseWaterPerTick * stats.waterMultiplier));
        // Generated heat is at least 1. For example, base 10 with a basic reflector (×1.5) gives
        // 15.
        int generatedHeat = Math.max(1, (int)Math.ceil(this.currentBaseHeatPerTick * stats.heatMultiplier));
        int availableWater = this.coolantTank.getFluidAmount();
        int waterToUse = Math.min(requiredWater, availableWater);
        if (waterToUse > 0) {
            this.coolantTank.drainInternal(waterToUse, true);
        }
        // True also when no water is needed, because then 0 water used is at least 0 required.
        boolean fullyCooled = (waterToUse >= requiredWater);
        // Below the target, heat rises by half the generated heat and stops at the target,
        // whatever the coolant. For example, 15 generated warms 7 per tick toward 3500.
        if (this.heat < targetHeat) {
            int warmup = Math.max(1, generatedHeat / 2);
            this.heat += warmup;
            if (this.heat > targetHeat) {
                this.heat = targetHeat;
            }
        } else if (fullyCooled) {
            if (this.heat > targetHeat) {
                this.heat--;
            } else {
                this.heat = targetHeat;
            }
        } else {
            int missingWater = requiredWater - waterToUse;
            int extraHeat = Math.max(1, missingWater * UNDERCOOLED_HEAT_MULTIPLIER);
            extraHeat += Math.max(1, generatedHeat / UNDERCOOLED_HEAT_MULTIPLIER);
            this.heat += extraHeat;
        }
        if (this.heat < 0) {
            this.heat = 0;
        }
        if (this.heat > MAX_HEAT) {
            this.heat = MAX_HEAT;
        }
        // Reflector wear is tied to this method, so reflectors only wear while a recipe runs.
        damageReflectorIfNeeded(stats);
    }

    private int getTargetHeat(ReflectorStats stats) {
        if (stats == ReflectorStats.ADVANCED) {
            return ADVANCED_REFLECTOR_TARGET_HEAT;
        }
        if (stats == ReflectorStats.BASIC) {
            return BASIC_REFLECTOR_TARGET_HEAT;
        }
        return BASE_TARGET_HEAT;
    }

    /**
     * Idle cooling is 2 per tick, so a full 10000 takes 5000 ticks, or about 4 minutes at 20 ticks
     * a second.
     */
    private void coolDownIdle() {
        if (this.heat > 0) {
            this.heat -= PASSIVE_COOLING_PER_TICK;
            if (this.heat < 0) {
                this.heat = 0;
            }
        }
    }

    private void onCriticalHeat() {
        this.currentRecipe = null;
        this.currentInput = ItemStack.field_190927_a;
        this.currentOutputStack = ItemStack.field_190927_a;
        this.progressTicks = 0;
        this.currentRecipeTotalTime = 0;
        this.ticksRemaining = 0;
        this.guiProgress = 0.0F;
        this.currentBaseHeatPerTick = 0;
        this.currentBaseWaterPerTick = 0;
        this.currentInputName = "-";
        this.currentOutputName = "-";
        this.currentRecipeCostEu = 0;
        if (!this.reflector.get().func_190926_b()) {
            this.reflector.clear();
        }
        this.heat = 5000;
    }

    /**
     * Each output is rolled by the recipe. A roll that comes back empty, or that no longer fits,
     * is dropped instead of being queued. After that, all job fields are reset.
     */
    private void finishRecipe() {
        if (this.currentRecipe == null) {
            return;
        }
        ItemStack rolledOutput = this.currentRecipe.rollOutput(this.field_145850_b);
        if (!StackUtil.isEmpty(rolledOutput) && canAcceptOutput(rolledOutput)) {
            this.output.add(rolledOutput.func_77946_l());
        }
        ItemStack rolledOutput2 = this.currentRecipe.rollOutput2(this.field_145850_b);
        if (!StackUtil.isEmpty(rolledOutput2) && canAcceptOutput2(rolledOutput2)) {
            this.output2.add(rolledOutput2.func_77946_l());
        }
        this.currentRecipe = null;
        this.currentInput = ItemStack.field_190927_a;
        this.currentOutputStack = ItemStack.field_190927_a;
        this.progressTicks = 0;
        this.currentRecipeTotalTime = 0;
        this.ticksRemaining = 0;
        this.guiProgress = 0.0F;
        this.currentBaseHeatPerTick = 0;
        this.currentBaseWaterPerTick = 0;
        this.currentInputName = "-";
        this.currentOutputName = "-";
        this.currentRecipeCostEu = 0;
    }

    /**
     * Empty stacks count as not acceptable, so an empty recipe output blocks the start check.
     */
    private boolean canAcceptOutput(ItemStack stack) {
        return (!StackUtil.isEmpty(stack) && this.output.canAdd(stack));
    }

    private boolean canAcceptOutput2(ItemStack stack) {
        return (!StackUtil.isEmpty(stack) && this.output2.canAdd(stack));
    }

    /**
     * Display-only lookup used while waiting for energy. It changes no job state.
     */
    private void previewDisplayFromSlot() {
        ItemStack in = this.input.get();
        if (in == null || in.func_190926_b()) {
            this.currentInputName = "-";
            this.currentOutputName = "-";
            this.currentRecipeCostEu = 0;
            return;
        }
        NeutronIrradiatorRecipesHandler.Recipe r = NeutronIrradiatorRecipesHandler.find(in);
        this.currentInputName = in.func_82833_r();
        if (r != null) {
            this.currentOutputName = describeOutputs(r);
            this.currentRecipeCostEu = r.totalEU;
        } else {
            this.currentOutputName = "-";
            this.currentRecipeCostEu = 0;
        }
    }

    /**
     * Moves one container's water into the tank per call. It first simulates on a copy to learn
     * the emptied container and checks that it fits the out slot, and only then runs the real
     * transfer.
     */
    private boolean drainWaterContainerToTank() {
        ItemStack filled = this.coolantInput.get();
        if (filled == null || filled.func_190926_b()) {
            return false;
        }
        FluidStack contained = FluidUtil.getFluidContained(filled);
        if (contained == null || contained.amount <= 0) {
            return false;
        }
        // Only water is taken, and only into an empty tank or one that already holds water.
        if (contained.getFluid() != FluidRegistry.WATER) {
            return false;
        }
        FluidStack tankFluid = this.coolantTank.getFluid();
        if (tankFluid != null && tankFluid.getFluid() != FluidRegistry.WATER) {
            return false;
        }
        FluidActionResult sim = FluidUtil.tryEmptyContainer(filled.func_77946_l(), this.coolantTank, Integer.MAX_VALUE, null, false);
        if (!sim.isSuccess()) {
            return false;
        }
        ItemStack result = sim.getResult();
        // A container that empties to an empty stack is refused, because there would be nothing to
        // place in the out slot.
        if (result == null || result.func_190926_b()) {
            return false;
        }
        if (!this.coolantInputOut.canAdd(result)) {
            return false;
        }
        FluidActionResult exec = FluidUtil.tryEmptyContainer(filled.func_77946_l(), this.coolantTank, Integer.MAX_VALUE, null, true);
        if (!exec.isSuccess()) {
            return false;
        }
        // One item leaves the input stack and its emptied form goes to the out slot, so a stack of
        // three buckets takes three calls.
        ItemStack in = filled.func_77946_l();
        in.func_190918_g(1);
        this.coolantInput.put((in.func_190916_E() <= 0) ? ItemStack.field_190927_a : in);
        this.coolantInputOut.add(exec.getResult().func_77946_l());
        return true;
    }

    /**
     * Runs before each progress step so a reflector change takes effect within one tick.
     */
    private void recalcTimingFromReflector() {
        if (this.currentRecipe == null) {
            return;
        }

        ReflectorStats stats = getReflectorStats(this.reflector.get());

        int newTotalTime = Math.max(1, (int) Math.ceil(this.currentRecipe.totalTime / stats.speedMultiplier));
        if (newTotalTime == this.currentRecipeTotalTime) {
            return;
        }

        // Keep the same relative progress when the recipe duration changes
        double progressRatio = (this.currentRecipeTotalTime <= 0) ? 0.0D : (this.progressTicks / (double) this.currentRecipeTotalTime);

        this.currentRecipeTotalTime = newTotalTime;
        // The ratio is applied to the new total and rounded down. For example, 30 of 100 ticks
        // with a switch to a thick reflector becomes 15 of 50.
        this.progressTicks = Math.min(this.currentRecipeTotalTime, (int) Math.floor(progressRatio * this.currentRecipeTotalTime));
        this.ticksRemaining = Math.max(0, this.currentRecipeTotalTime - this.progressTicks);
    }

    /**
     * Wear is tied to the world clock, not to this tile's own ticks. The basic reflector gains 1
     * custom damage every 40 world ticks and the thick one every 10. With no reflector there is no
     * wear.
     */
    private void damageReflectorIfNeeded(ReflectorStats stats) {
        if (stats.damageInterval <= 0) {
            return;
        }
        ItemStack stack = this.reflector.get();
        if (stack == null || stack.func_190926_b()) {
            return;
        }
        if (this.field_145850_b == null) {
            return;
        }
        if (this.field_145850_b.func_82737_E() % stats.damageInterval != 0L) {
            return;
        }
        // Only items that track IC2 custom damage wear. Other matching stacks are left as they
        // are.
        if (!(stack.func_77973_b() instanceof ItemGradualInt)) {
            return;
        }
        ItemGradualInt item = (ItemGradualInt)stack.func_77973_b();
        int damage = item.getCustomDamage(stack) + 1;
        int maxDamage = item.getMaxCustomDamage(stack);
        // At the maximum damage the reflector is removed instead of being saved with full damage.
        if (damage >= maxDamage) {
            this.reflector.clear();
        } else {
            item.setCustomDamage(stack, damage);
            this.reflector.put(stack);
        }
    }

    /**
     * Maps the reflector slot stack to a stats tier by comparing it with the two IC2 reflector
     * items. The thick reflector is checked first, and an empty or unknown stack gives NONE.
     */
    private ReflectorStats getReflectorStats(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return ReflectorStats.NONE;
        }
        ItemStack neutronReflector = IC2Items.getItem("neutron_reflector");
        ItemStack thickNeutronReflector = IC2Items.getItem("thick_neutron_reflector");
        if (thickNeutronReflector != null && !thickNeutronReflector.func_190926_b()
                && ItemStack.func_179545_c(stack, thickNeutronReflector)) {
            return ReflectorStats.ADVANCED;
        }
        if (neutronReflector != null && !neutronReflector.func_190926_b()
                && ItemStack.func_179545_c(stack, neutronReflector)) {
            return ReflectorStats.BASIC;
        }
        return ReflectorStats.NONE;
    }

    /**
     * Reports no leftover, so every offered amount goes into the buffer.
     */
    public double injectEnergy(EnumFacing from, double amount, double voltage) {
        this.energyBuffer += amount;
        return 0.0D;
    }

    /**
     * Asks for EU only when idle with a recipe that could start, and only up to the missing part
     * of its total. For example, a cost of 50000 with 30000 buffered asks for 20000.
     */
    public double getDemandedEnergy() {
        if (this.currentRecipe != null) {
            return 0.0D;
        }
        ItemStack in = this.input.get();
        NeutronIrradiatorRecipesHandler.Recipe r = NeutronIrradiatorRecipesHandler.find(in);
        if (r == null) {
            return 0.0D;
        }
        if (!canAcceptAnyRecipeOutput(r)) {
            return 0.0D;
        }
        return Math.max(0.0D, r.totalEU - this.energyBuffer);
    }

    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side) {
        return true;
    }

    /**
     * The same tier number that the tooltip shows.
     */
    public int getSinkTier() {
        return DEFAULT_SINK_TIER;
    }

    public List<String> getNetworkedFields() {
        List<String> ret = super.getNetworkedFields();
        ret.add("heat");
        return ret;
    }

    public ContainerBase<? extends TileEntityNeutronIrradiator> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(
                this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return TransparentDynamicGUI.create(
                this, player, GuiParser.parse(this.teBlock));
    }

    public void onGuiClosed(EntityPlayer player) {
    }

    /**
     * Keys read by the dynamic GUI. "progress", "time01" and "progress01" give 0 to 1, "time"
     * gives a rounded 0 to 100 percent, "countdownSeconds" converts ticks at 20 per second, and
     * "coolant" gives the fill fraction. Unknown keys give 0.
     */
    public double getGuiValue(String key) {
        switch (key) {
            case "progress":
            case "time01":
            case "progress01":
                return this.guiProgress;
            case "time":
                return (this.currentRecipeTotalTime <= 0) ? 0.0D : Math.round((double) this.progressTicks / this.currentRecipeTotalTime * 100.0D);
            case "eut":
                return this.energyBuffer;
            case "countdownSeconds":
                return this.ticksRemaining / 20.0D;
            case "coolant":
                return (this.coolantTank.getCapacity() <= 0) ? 0.0D : ((double) this.coolantTank.getFluidAmount() / this.coolantTank.getCapacity());
        }
        return 0.0D;
    }

    public double getEutNow() {
        return this.energyBuffer;
    }

    /**
     * Rounded percent of the job. For example, 37 of 150 ticks gives 24.67, shown as 25.
     */
    public double getProgressPercent() {
        if (this.currentRecipeTotalTime <= 0) {
            return 0.0D;
        }
        return Math.round((double) this.progressTicks / this.currentRecipeTotalTime * 100.0D);
    }

    public double getTimeProgressPercent() {
        if (this.currentRecipeTotalTime <= 0) {
            return 0.0D;
        }
        return Math.round((double) this.progressTicks / this.currentRecipeTotalTime * 100.0D);
    }

    public double getTime() {
        return getTimeProgressPercent();
    }

    public String getCurrentInputName() {
        return (this.currentInputName == null) ? "-" : this.currentInputName;
    }

    public String getCurrentOutputName() {
        return (this.currentOutputName == null) ? "-" : this.currentOutputName;
    }

    public int getRecipeCostEu() {
        return this.currentRecipeCostEu;
    }

    /**
     * Formats the remaining ticks as minutes and seconds. For example, 1500 ticks is 75 s, shown
     * as "1:15".
     */
    public String getCountdown() {
        int seconds = this.ticksRemaining / 20;
        int minutes = seconds / 60;
        seconds %= 60;
        return String.format("%d:%02d", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
    }

    public String getHeatText() {
        // Heat as a whole percent clamped to 0 to 100. For example, 7500 shows "75/100%".
        int percent = Math.max(0, Math.min(100, (int)Math.round(this.heat * 100.0D / MAX_HEAT)));
        return percent + "/100%";
    }

    public int getCoolantAmount() {
        return (this.coolantTank == null) ? 0 : this.coolantTank.getFluidAmount();
    }

    public int getHeatRaw() {
        return this.heat;
    }

    public int getMaxHeat() {
        return MAX_HEAT;
    }

    /**
     * Restores the job fields, then rebuilds currentRecipe by looking up the saved input. If no
     * recipe matches any more, currentRecipe stays null and the next server tick treats the
     * machine as idle.
     */
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.energyBuffer = nbt.func_74769_h("energyBuffer");
        this.progressTicks = nbt.func_74762_e("progressTicks");
        this.guiProgress = nbt.func_74760_g("guiProgress");
        this.currentRecipeTotalTime = nbt.func_74762_e("currentRecipeTotalTime");
        this.ticksRemaining = nbt.func_74762_e("ticksRemaining");
        this.heat = nbt.func_74762_e("heat");
        this.currentInput = new ItemStack(nbt.func_74775_l("currentInput"));
        this.currentInputName = nbt.func_74779_i("currentInputName");
        this.currentOutputName = nbt.func_74779_i("currentOutputName");
        this.currentRecipeCostEu = nbt.func_74762_e("currentRecipeCostEu");
        this.currentBaseHeatPerTick = nbt.func_74762_e("currentBaseHeatPerTick");
        this.currentBaseWaterPerTick = nbt.func_74762_e("currentBaseWaterPerTick");
        // Saves without this key load as an empty output stack instead of failing.
        if (nbt.func_74764_b("currentOutputStack")) {
            this.currentOutputStack = new ItemStack(nbt.func_74775_l("currentOutputStack"));
        } else {
            this.currentOutputStack = ItemStack.field_190927_a;
        }
        if (!this.currentInput.func_190926_b()) {
            this.currentRecipe = BreedingStyleRecipeLookup();
        }
    }

    /**
     * Returns null for an empty stack. Otherwise it uses the same lookup as a fresh start.
     */
    private NeutronIrradiatorRecipesHandler.Recipe BreedingStyleRecipeLookup() {
        if (this.currentInput == null || this.currentInput.func_190926_b()) {
            return null;
        }
        return NeutronIrradiatorRecipesHandler.find(this.currentInput);
    }

    /**
     * Saves every job field except the recipe object, which func_145839_a rebuilds from
     * currentInput. Null names are written as "-".
     */
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74780_a("energyBuffer", this.energyBuffer);
        nbt.func_74776_a("guiProgress", this.guiProgress);
        nbt.func_74768_a("progressTicks", this.progressTicks);
        nbt.func_74768_a("currentRecipeTotalTime", this.currentRecipeTotalTime);
        nbt.func_74768_a("ticksRemaining", this.ticksRemaining);
        nbt.func_74768_a("heat", this.heat);
        NBTTagCompound inputTag = new NBTTagCompound();
        this.currentInput.func_77955_b(inputTag);
        nbt.func_74782_a("currentInput", inputTag);
        NBTTagCompound outTag = new NBTTagCompound();
        this.currentOutputStack.func_77955_b(outTag);
        nbt.func_74782_a("currentOutputStack", outTag);
        nbt.func_74778_a("currentInputName",(this.currentInputName == null) ? "-" : this.currentInputName);
        nbt.func_74778_a("currentOutputName",(this.currentOutputName == null) ? "-" : this.currentOutputName);
        nbt.func_74768_a("currentRecipeCostEu", this.currentRecipeCostEu);
        nbt.func_74768_a("currentBaseHeatPerTick", this.currentBaseHeatPerTick);
        nbt.func_74768_a("currentBaseWaterPerTick", this.currentBaseWaterPerTick);
        return nbt;
    }

    public double getEnergy() {
        return 0.0D;
    }

    public boolean useEnergy(double amount) {
        return false;
    }

    /**
     * Tells the upgrade slot which upgrade kinds fit: item consuming, item producing and fluid
     * consuming.
     */
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.FluidConsuming);
    }
    /**
     * Fixed tiers for no reflector, the basic reflector and the thick reflector. A tier gives the
     * speed, heat and water multipliers, the target heat and the wear interval in world ticks,
     * where 0 means no wear.
     */
    private static final class ReflectorStats
    {
        static final ReflectorStats NONE = new ReflectorStats(1.0D, 1.0D, 1.0D, BASE_TARGET_HEAT, 0);
        /**
         * Twice as fast with 1.5× heat and 2× water, settling at 3500 heat.
         */
        static final ReflectorStats BASIC = new ReflectorStats(2.0D, 1.5D, 2.0D, BASIC_REFLECTOR_TARGET_HEAT, 40);
        /**
         * Four times as fast with 2× heat and 3× water, settling at 7500 heat. It wears every 10
         * ticks.
         */
        static final ReflectorStats ADVANCED = new ReflectorStats(4.0D, 2.0D, 3.0D, ADVANCED_REFLECTOR_TARGET_HEAT, 10);

        final double speedMultiplier;
        final double heatMultiplier;
        final double waterMultiplier;
        final int targetHeat;
        final int damageInterval;

        private ReflectorStats(double speedMultiplier, double heatMultiplier, double waterMultiplier, int targetHeat, int damageInterval) {
            this.speedMultiplier = speedMultiplier;
            this.heatMultiplier = heatMultiplier;
            this.waterMultiplier = waterMultiplier;
            this.targetHeat = targetHeat;
            this.damageInterval = damageInterval;
        }
    }

    /**
     * Colored status by heat percent: below 50 is green "Normal", below 75 is yellow "Stable", and
     * from 75 up it is red "Danger". For example, 6000 heat is 60%, so "Stable".
     */
    public String getStabilityTextColored() {
        float ratio = getHeatRatio() * 100F;

        if (ratio < 50F) {
            return TextFormatting.GREEN + "Normal";
        } else if (ratio < 75F) {
            return TextFormatting.YELLOW + "Stable";
        } else {
            return TextFormatting.RED + "Danger";
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);

        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.irradiator_desc"));
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.irradiator_tip"));

        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.torvavio.power_tier", new Object[] { Integer.valueOf(DEFAULT_SINK_TIER) }));
    }
}
