/*
 * Runs an IC2 machine that turns one input item into a result from
 * NeutronIrradiatorRecipesHandler. The machine pays the recipe's whole EU cost at the start, from
 * a buffer the energy net fills, and then counts down a duration that an optional neutron
 * reflector shortens. Each server tick it moves water from a container into the coolant tank,
 * starts a recipe when input, EU and output room allow, and advances progress while using heat and
 * water. The tick then either finishes the recipe, explodes at maximum heat, or cools while idle.
 * The client turns heat into particles and Geiger sounds.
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
import ic2.core.gui.dynamic.DynamicGui;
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

public class TileEntityNeutronIrradiator extends TileEntityInventory
        implements IEnergySink, IHasGui, IGuiValueProvider, IUpgradableBlock {

    /**
     * Reported by getSinkTier and shown in the item tooltip.
     */
    private static final int DEFAULT_SINK_TIER = 12;
    private static final int TANK_CAPACITY = 16000;

    /**
     * Heat scale used everywhere: reaching this value while a recipe runs triggers explode. Ratios
     * for sounds, particles and stability text are heat divided by it, so 7000 heat gives 0.70.
     */
    private static final int MAX_HEAT = 10_000;
    /**
     * Heat removed per idle tick by coolDownIdle, so from full MAX_HEAT an idle machine needs 5000
     * ticks to reach zero.
     */
    private static final int PASSIVE_COOLING_PER_TICK = 2;

    /**
     * Working temperatures that applyHeatAndCooling climbs to and holds, chosen through
     * ReflectorStats for no reflector, the basic reflector and the thick reflector in that order.
     */
    private static final int BASE_TARGET_HEAT = 500;
    private static final int BASIC_REFLECTOR_TARGET_HEAT = 3_500;
    private static final int ADVANCED_REFLECTOR_TARGET_HEAT = 7_500;

    /**
     * Each millibucket of water missing in a tick adds this much heat in the undercooled branch of
     * applyHeatAndCooling.
     */
    private static final int UNDERCOOLED_HEAT_MULTIPLIER = 3;
    
    /**
     * Client-side loops created in onNetworkUpdate and updateGeigerSound and dropped in
     * onUnloaded.
     */
    public AudioSource audioSourceMain;
    public AudioSource audioSourceGeiger;


    /**
     * Heat ratio seen on the previous Geiger update, compared with the current one so that a new
     * looping sound is made only when the ratio crosses the 0.40 or 0.80 band edge.
     */
    private float lastHeatRatio = 0.0F;

    private static final String AUDIO_PATH_MAIN =
            "Generators/NuclearReactor/NuclearReactorLoop.ogg";

    /**
     * The three Geiger loops match the low, medium and high heat bands chosen in
     * updateGeigerSound.
     */
    private static final String AUDIO_PATH_GEIGER_LOW =
            "Generators/NuclearReactor/GeigerLowEU.ogg";

    private static final String AUDIO_PATH_GEIGER_MED =
            "Generators/NuclearReactor/GeigerMedEU.ogg";

    private static final String AUDIO_PATH_GEIGER_HIGH =
            "Generators/NuclearReactor/GeigerHighEU.ogg";

    public final InvSlot input;
    public final InvSlot reflector;
    public final InvSlotOutput output;
    public final InvSlotUpgrade upgradeSlot;

    /**
     * Coolant containers go into coolantInput. drainWaterContainerToTank moves their water into
     * coolantTank and puts the emptied container into coolantInputOut.
     */
    public final InvSlot coolantInput;
    public final InvSlotOutput coolantInputOut;

    private final Fluids fluids;
    @GuiSynced
    public final FluidTank coolantTank;

    @GuiSynced
    private float guiProgress;

    /**
     * Set once the load event is posted, so onUnloaded posts the unload event only for a tile that
     * was registered.
     */
    private boolean addedToEnet;

    /**
     * EU received from the energy net. It grows with every injection and is reduced only by a
     * recipe's totalEU when that recipe starts.
     */
    @GuiSynced
    private double energyBuffer;

    /**
     * Ticks done on the running recipe, out of currentRecipeTotalTime, which is already divided by
     * the reflector speed. ticksRemaining is their difference, floored at zero.
     */
    @GuiSynced
    private int progressTicks;

    @GuiSynced
    private int currentRecipeTotalTime;

    @GuiSynced
    private int ticksRemaining;

    @GuiSynced
    private int heat;

    /**
     * Copy of the running recipe's input. It is saved to NBT and used after loading to find the
     * recipe again, because the recipe object itself is not stored.
     */
    @GuiSynced
    private ItemStack currentInput = ItemStack.field_190927_a;

    @GuiSynced
    private String currentInputName = "-";

    @GuiSynced
    private String currentOutputName = "-";

    @GuiSynced
    private int currentRecipeCostEu = 0;

    private ItemStack currentOutputStack = ItemStack.field_190927_a;
    private NeutronIrradiatorRecipesHandler.Recipe currentRecipe;

    /**
     * Heat and water rates copied from the recipe at start and saved, so applyHeatAndCooling can
     * scale them each tick by whatever reflector is present.
     */
    private int currentBaseHeatPerTick;
    private int currentBaseWaterPerTick;

    public TileEntityNeutronIrradiator() {
        this.input = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP);
        this.reflector = new InvSlot(this, "reflector", InvSlot.Access.I, 1);
        this.output = new InvSlotOutput(this, "output", 1);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

        this.coolantInput = new InvSlot(this, "coolant_input", InvSlot.Access.I, 1);
        this.coolantInputOut = new InvSlotOutput(this, "coolant_input_out", 1);

        // The Fluids component holds the tank, and addTankInsert creates it with TANK_CAPACITY
        // millibuckets.
        this.fluids = addComponent(new Fluids(this));
        this.coolantTank = this.fluids.addTankInsert("coolantTank", TANK_CAPACITY);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();

        // Registration with the IC2 energy net happens only on the side this field_72995_K check
        // selects. The flag lets onUnloaded undo the registration exactly once.
        if (!field_145850_b.field_72995_K) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
            addedToEnet = true;
        }
    }

    @Override
    protected void onUnloaded() {
        // Client sounds are removed before the energy unload event is posted, and super.onUnloaded
        // runs last.
        if (IC2.platform.isRendering()) {
            IC2.audioManager.removeSources(this);
            this.audioSourceMain = null;
            this.audioSourceGeiger = null;
        }

        if (IC2.platform.isSimulating() && addedToEnet) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
            addedToEnet = false;
        }

        super.onUnloaded();
    }

    @SideOnly(Side.CLIENT)
    @Override
    protected void updateEntityClient() {
        super.updateEntityClient();
        // Particles are drawn each client tick from the heat value. The Geiger sound is refreshed
        // only while the machine shows as active.
        showHeatEffects(func_145831_w(), field_174879_c, heat);

        if (getActive()) {
            updateGeigerSound();
        }
    }

    @Override
    public void onNetworkUpdate(String field) {
        // Only the rendering side reacts to the synced active flag; on other sides the update goes
        // straight to the superclass.
        if (!IC2.platform.isRendering()) {
            super.onNetworkUpdate(field);
            return;
        }

        if ("active".equals(field)) {
            if (getActive()) {
                // The main loop source is created the first time the machine turns on and is
                // reused afterwards. createSource can still give null, hence the second check.
                if (this.audioSourceMain == null) {
                    this.audioSourceMain = IC2.audioManager.createSource(
                            this,
                            PositionSpec.Center,
                            AUDIO_PATH_MAIN,
                            true,
                            false,
                            IC2.audioManager.getDefaultVolume()
                    );
                }

                if (this.audioSourceMain != null) {
                    this.audioSourceMain.play();
                }

                updateGeigerSound();
            } else {
                // Turning off stops both loops but keeps the sources, so the next activation
                // replays the same main source.
                if (this.audioSourceMain != null) {
                    this.audioSourceMain.stop();
                }

                if (this.audioSourceGeiger != null) {
                    this.audioSourceGeiger.stop();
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

        // Bands: below 0.40 (4000 heat) is low, below 0.80 (8000) is medium, and anything higher
        // is high.
        if (heatRatio < 0.40F) {
            soundPath = AUDIO_PATH_GEIGER_LOW;
        } else if (heatRatio < 0.80F) {
            soundPath = AUDIO_PATH_GEIGER_MED;
        } else {
            soundPath = AUDIO_PATH_GEIGER_HIGH;
        }

        boolean needReplace = false;

        // A new source is needed when none exists or when the ratio crossed a band edge in either
        // direction. Going from 0.39 to 0.41 swaps the low loop for the medium one, while going
        // from 0.41 to 0.79 keeps the current medium loop.
        if (this.audioSourceGeiger == null) {
            needReplace = true;
        } else if (this.lastHeatRatio < 0.40F && heatRatio >= 0.40F) {
            needReplace = true;
        } else if (this.lastHeatRatio < 0.80F && heatRatio >= 0.80F) {
            needReplace = true;
        } else if (this.lastHeatRatio >= 0.80F && heatRatio < 0.80F) {
            needReplace = true;
        } else if (this.lastHeatRatio >= 0.40F && heatRatio < 0.40F) {
            needReplace = true;
        }

        if (needReplace) {
            // The old source is removed, not only stopped, before its replacement is created.
            if (this.audioSourceGeiger != null) {
                this.audioSourceGeiger.remove();
            }

            this.audioSourceGeiger = IC2.audioManager.createSource(
                    this,
                    PositionSpec.Center,
                    soundPath,
                    true,
                    false,
                    IC2.audioManager.getDefaultVolume()
            );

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
        // Nothing is shown below 0.70. From there, smoke has a one in six chance per call; flames
        // are added from 0.85 with one in five, and large smoke from 0.95 with one in three. At
        // 9600 heat all three kinds can appear.
        float heatRatio = heat / (float) MAX_HEAT;

        if (heatRatio < 0.70F) {
            return;
        }

        if (rnd.nextInt(6) == 0) {
            world.func_175688_a(
                    EnumParticleTypes.SMOKE_NORMAL,
                    pos.func_177958_n() + rnd.nextFloat(),
                    pos.func_177956_o() + 0.95F,
                    pos.func_177952_p() + rnd.nextFloat(),
                    0.0D,
                    0.02D,
                    0.0D
            );
        }

        if (heatRatio >= 0.85F && rnd.nextInt(5) == 0) {
            world.func_175688_a(
                    EnumParticleTypes.FLAME,
                    pos.func_177958_n() + rnd.nextFloat(),
                    pos.func_177956_o() + 1.00F,
                    pos.func_177952_p() + rnd.nextFloat(),
                    0.0D,
                    0.01D,
                    0.0D
            );
        }

        if (heatRatio >= 0.95F && rnd.nextInt(3) == 0) {
            world.func_175688_a(
                    EnumParticleTypes.SMOKE_LARGE,
                    pos.func_177958_n() + rnd.nextFloat(),
                    pos.func_177956_o() + 1.00F,
                    pos.func_177952_p() + rnd.nextFloat(),
                    0.0D,
                    0.03D,
                    0.0D
            );
        }
    }
    
    private float getHeatRatio() {
        return heat / (float) MAX_HEAT;
    }
    
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        // active starts from the current flag and dirty starts false. The steps below overwrite
        // them, and only a change of active is pushed through setActive at the end.
        boolean active = getActive();
        boolean dirty = false;

        if (IC2.platform.isSimulating()) {
            // Upgrade items are ticked before anything else, and only on the simulating side.
            this.upgradeSlot.tickNoMark();
        }

        // Container draining runs every tick, whether or not a recipe is running.
        if (drainWaterContainerToTank()) {
            dirty = true;
        }

        // With no recipe running, the item in the input slot is matched. A start needs a recipe,
        // room in output for every possible result, the full totalEU in the buffer, and enough
        // input items.
        if (this.currentRecipe == null) {
            ItemStack in = this.input.get();
            NeutronIrradiatorRecipesHandler.Recipe recipe = NeutronIrradiatorRecipesHandler.find(in);

            if (recipe != null && canAcceptAnyRecipeOutput(recipe)) {
                if (this.energyBuffer >= recipe.totalEU) {
                    // A recipe input whose func_190916_E is not positive still takes one item.
                    int toConsume = recipe.input.func_190916_E() > 0 ? recipe.input.func_190916_E() : 1;

                    if (in.func_190916_E() >= toConsume) {
                        // The reflector is read here only to set the first duration.
                        // recalcTimingFromReflector adjusts the duration later if the reflector
                        // changes.
                        ReflectorStats stats = getReflectorStats(this.reflector.get());

                        in.func_190918_g(toConsume);
                        if (in.func_190916_E() <= 0) {
                            this.input.clear();
                        } else {
                            this.input.put(in);
                        }

                        // The whole cost is paid at once, so later ticks draw no energy, and
                        // getDemandedEnergy asks for nothing while the recipe runs.
                        this.energyBuffer -= recipe.totalEU;

                        this.currentRecipe = recipe;
                        this.currentInput = recipe.input.func_77946_l();
                        this.currentOutputStack = recipe.output.func_77946_l();

                        this.progressTicks = 0;
                        // Duration is the recipe time divided by the reflector speed, rounded up
                        // and at least one tick. 200 ticks become 100 with a basic reflector and
                        // 50 with a thick one, and 3 ticks with a thick one become ceil(0.75) = 1.
                        this.currentRecipeTotalTime = Math.max(1, (int) Math.ceil(recipe.totalTime / stats.speedMultiplier));
                        this.ticksRemaining = this.currentRecipeTotalTime;
                        this.guiProgress = 0.0F;

                        this.currentBaseHeatPerTick = recipe.heatPerTick;
                        this.currentBaseWaterPerTick = recipe.waterPerTick;

                        this.currentInputName = recipe.input.func_82833_r();

                        // With an alternate output the name shows both chances: successChance 70
                        // gives "A (70%) / B (30%)".
                        if (recipe.hasAlternateOutput()) {
                            this.currentOutputName =
                                    recipe.output.func_82833_r() + " (" + recipe.successChance + "%) / " +
                                    recipe.alternateOutput.func_82833_r() + " (" + (100 - recipe.successChance) + "%)";
                        } else {
                            this.currentOutputName = recipe.output.func_82833_r();
                        }

                        this.currentRecipeCostEu = recipe.totalEU;

                        active = true;
                        // Execution falls into the running branch below in the same tick, so a
                        // newly started recipe already has progressTicks 1 when the tick ends.
                        dirty = true;
                    }
                } else {
                    // Not enough EU yet: the display still previews the recipe and its cost.
                    previewDisplayFromSlot();
                    this.guiProgress = 0.0F;
                    active = false;
                }
            } else {
                // No matching recipe, or no room for its outputs: the display is reset to
                // placeholders and the machine shows as idle.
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
            // Timing is rechecked first, so a reflector inserted or removed mid-run rescales
            // progress before this tick is counted.
            recalcTimingFromReflector();

            this.progressTicks++;
            this.ticksRemaining = Math.max(0, this.currentRecipeTotalTime - this.progressTicks);

            this.guiProgress = this.currentRecipeTotalTime <= 0
                    ? 0.0F
                    : (float) this.progressTicks / (float) this.currentRecipeTotalTime;

            // The explosion check comes after heating and before completion, so a tick that
            // reaches MAX_HEAT explodes even if it would also finish the recipe.
            applyHeatAndCooling();

            active = true;
            dirty = true;

            if (this.heat >= MAX_HEAT) {
                explode();
                // Returning here skips the active and dirty handling that follows.
                return;
            }

            if (this.progressTicks >= this.currentRecipeTotalTime) {
                finishRecipe();
                this.guiProgress = 0.0F;
                active = false;
                dirty = true;
            }
        } else {
            // Idle ticks, including those that only previewed or reset the display, lose heat and
            // do nothing else.
            coolDownIdle();
        }

        // The active flag is sent only when it changes, and func_180500_c is called with
        // EnumSkyBlock.BLOCK for this position at the same time.
        if (getActive() != active) {
            setActive(active);
            field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c);
        }

        // func_70296_d is called only on ticks that changed stored state, which includes every
        // tick while a recipe runs.
        if (dirty) {
            this.func_70296_d();
        }
    }

    private void explode() {
        // Does nothing unless field_145850_b is set and its field_72995_K flag is false.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }

        World world = func_145831_w();
        BlockPos pos = func_174877_v();

        // Recipe state is cleared before func_175698_g and the explosion, so no progress is kept.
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

        // An IC2 explosion of the Nuclear type with power 36, 0.01 as the next argument, and no
        // source entity.
        ExplosionIC2 explosion = new ExplosionIC2(
                world,
                (Entity) null,
                pos,
                36.0F,
                0.01F,
                ExplosionIC2.Type.Nuclear
        );

        explosion.doExplosion();
    }
    
    private boolean canAcceptAnyRecipeOutput(NeutronIrradiatorRecipesHandler.Recipe recipe) {
        if (recipe == null) {
            return false;
        }

        // Both possible results must fit in output before a start, because only one is chosen when
        // the recipe ends. A recipe without an alternate output needs room only for output.
        if (!canAcceptOutput(recipe.output)) {
            return false;
        }

        if (recipe.hasAlternateOutput() && !canAcceptOutput(recipe.alternateOutput)) {
            return false;
        }

        return true;
    }

    private void applyHeatAndCooling() {
        if (this.currentRecipe == null) {
            return;
        }

        ReflectorStats stats = getReflectorStats(this.reflector.get());

        int targetHeat = stats.targetHeat;
        // Rates scale with the reflector. With a basic reflector, heatPerTick 10 becomes ceil(15)
        // = 15 and waterPerTick 4 becomes ceil(8) = 8 mB per tick. Generated heat is at least 1
        // and required water at least 0.
        int requiredWater = Math.max(0, (int) Math.ceil(this.currentBaseWaterPerTick * stats.waterMultiplier));
        int generatedHeat = Math.max(1, (int) Math.ceil(this.currentBaseHeatPerTick * stats.heatMultiplier));

        int availableWater = this.coolantTank.getFluidAmount();
        // Only the water present is drained, so a short tank is emptied rather than skipped.
        // fullyCooled records whether the full requirement was met.
        int waterToUse = Math.min(requiredWater, availableWater);

        if (waterToUse > 0) {
            this.coolantTank.drainInternal(waterToUse, true);
        }

        boolean fullyCooled = waterToUse >= requiredWater;

        if (this.heat < targetHeat) {
            // Начальный разгон до рабочей температуры
            int warmup = Math.max(1, generatedHeat / 2);
            // Below target the machine warms by half the generated heat each tick, at least 1, and
            // stops exactly at target. With 15 generated heat it gains 7 per tick, so from 0 it
            // reaches 3500 in 500 ticks. Water is still drained during warm-up.
            this.heat += warmup;

            if (this.heat > targetHeat) {
                this.heat = targetHeat;
            }
        } else if (fullyCooled) {
            // При нормальном охлаждении температура держится на уровне targetHeat
            if (this.heat > targetHeat) {
                // At or above target with full cooling, heat above target falls by one per tick
                // and heat at target stays there. After a thick reflector is swapped for a basic
                // one, 7500 heat takes 4000 ticks to fall back to 3500.
                this.heat--;
            } else {
                this.heat = targetHeat;
            }
        } else {
            // Недостаток охлаждения разгоняет температуру вверх
            int missingWater = requiredWater - waterToUse;
            // Undercooling adds three heat per missing millibucket plus a third of the generated
            // heat. Needing 8 mB with 5 in the tank gives 3 * 3 = 9 plus max(1, 15 / 3) = 5, so
            // heat rises by 14 per tick.
            int extraHeat = Math.max(1, missingWater * UNDERCOOLED_HEAT_MULTIPLIER);

            extraHeat += Math.max(1, generatedHeat / 3);

            this.heat += extraHeat;
        }

        // Heat is clamped to 0..MAX_HEAT, so the caller's MAX_HEAT check fires when heat reaches
        // the cap.
        if (this.heat < 0) {
            this.heat = 0;
        }

        if (this.heat > MAX_HEAT) {
            this.heat = MAX_HEAT;
        }

        // Reflector wear is checked on every running tick, using the stats read at the start of
        // this method.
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

    private void coolDownIdle() {
        if (this.heat > 0) {
            // One heat left becomes 0, not -1, because of the clamp below.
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

        this.heat = 5_000;
    }

    private void finishRecipe() {
        if (this.currentRecipe == null) {
            return;
        }

        // rollOutput receives field_145850_b and returns the stack to deliver.
        ItemStack finalOutput = this.currentRecipe.rollOutput(this.field_145850_b);

        if (StackUtil.isEmpty(finalOutput)) {
            return;
        }

        // The rolled stack is copied into output when output can take it. The recipe state is then
        // reset, so the next tick can look for a new recipe.
        if (canAcceptOutput(finalOutput)) {
            this.output.add(finalOutput.func_77946_l());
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

    private boolean canAcceptOutput(ItemStack stack) {
        // Empty stacks count as not acceptable.
        return !StackUtil.isEmpty(stack) && this.output.canAdd(stack);
    }

    private void previewDisplayFromSlot() {
        // Fills the display fields from the input slot without starting anything. Here the input
        // name comes from the slot stack, not from the recipe input.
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
            if (r.hasAlternateOutput()) {
                this.currentOutputName =
                        r.output.func_82833_r() + " (" + r.successChance + "%) / " +
                        r.alternateOutput.func_82833_r() + " (" + (100 - r.successChance) + "%)";
            } else {
                this.currentOutputName = r.output.func_82833_r();
            }

            this.currentRecipeCostEu = r.totalEU;
        } else {
            this.currentOutputName = "-";
            this.currentRecipeCostEu = 0;
        }
    }

    private boolean drainWaterContainerToTank() {
        // Moves the water of at most one container from coolantInput into coolantTank per call,
        // and returns true only when it did. Anything that is not water, or a tank holding another
        // fluid, is refused.
        ItemStack filled = this.coolantInput.get();

        if (filled == null || filled.func_190926_b()) {
            return false;
        }

        FluidStack contained = FluidUtil.getFluidContained(filled);
        if (contained == null || contained.amount <= 0) {
            return false;
        }

        if (contained.getFluid() != FluidRegistry.WATER) {
            return false;
        }

        FluidStack tankFluid = this.coolantTank.getFluid();
        if (tankFluid != null && tankFluid.getFluid() != FluidRegistry.WATER) {
            return false;
        }

        // The transfer is first simulated on a copy, so the emptied container can be checked
        // against coolantInputOut before the tank changes. A container that leaves an empty
        // result, or whose result does not fit, stays in the slot.
        FluidActionResult sim = FluidUtil.tryEmptyContainer(filled.func_77946_l(), this.coolantTank, Integer.MAX_VALUE, null, false);
        if (!sim.isSuccess()) {
            return false;
        }

        ItemStack result = sim.getResult();
        if (result == null || result.func_190926_b() || !this.coolantInputOut.canAdd(result)) {
            return false;
        }

        // The real transfer also works on a copy. The slot is then updated by hand with one
        // container fewer, and the emptied container goes to coolantInputOut. How much water moves
        // is decided by FluidUtil and the tank's free space.
        FluidActionResult exec = FluidUtil.tryEmptyContainer(filled.func_77946_l(), this.coolantTank, Integer.MAX_VALUE, null, true);
        if (!exec.isSuccess()) {
            return false;
        }

        ItemStack in = filled.func_77946_l();
        in.func_190918_g(1);

        this.coolantInput.put(in.func_190916_E() <= 0 ? ItemStack.field_190927_a : in);
        this.coolantInputOut.add(exec.getResult().func_77946_l());
        return true;
    }

    private void recalcTimingFromReflector() {
        // Keeps the fraction done when the reflector changes. On a 200-tick recipe, 60 of 100
        // ticks (0.6) becomes 30 of 50 after a thick reflector goes in, leaving 20 ticks; removing
        // it then gives 120 of 200. The floor can drop part of a tick.
        if (this.currentRecipe == null) {
            return;
        }

        ReflectorStats stats = getReflectorStats(this.reflector.get());
        int newTotalTime = Math.max(1, (int) Math.ceil(this.currentRecipe.totalTime / stats.speedMultiplier));
        if (newTotalTime == this.currentRecipeTotalTime) {
            return;
        }

        double progressRatio = this.currentRecipeTotalTime <= 0
                ? 0.0
                : (double) this.progressTicks / (double) this.currentRecipeTotalTime;

        this.currentRecipeTotalTime = newTotalTime;
        this.progressTicks = Math.min(this.currentRecipeTotalTime,
                (int) Math.floor(progressRatio * this.currentRecipeTotalTime));
        this.ticksRemaining = Math.max(0, this.currentRecipeTotalTime - this.progressTicks);
    }

    private void damageReflectorIfNeeded(ReflectorStats stats) {
        // Wear applies only with a positive interval, on each tick where func_82737_E is a
        // multiple of damageInterval: every 40 for the basic reflector and every 10 for the thick
        // one.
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

        // The item must be an ItemGradualInt; reaching its maximum custom damage removes it from
        // the slot.
        if (!(stack.func_77973_b() instanceof ItemGradualInt)) {
            return;
        }

        ItemGradualInt item = (ItemGradualInt) stack.func_77973_b();

        int damage = item.getCustomDamage(stack) + 1;
        int maxDamage = item.getMaxCustomDamage(stack);

        if (damage >= maxDamage) {
            this.reflector.clear();
        } else {
            item.setCustomDamage(stack, damage);
            this.reflector.put(stack);
        }
    }

    private ReflectorStats getReflectorStats(ItemStack stack) {
        // Looks up both IC2 reflector items by name on each call and compares the slot stack with
        // func_179545_c, the thick one first. Any other item, or an empty slot, gives NONE, the
        // same as no reflector.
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

    @Override
    public double injectEnergy(EnumFacing from, double amount, double voltage) {
        // Every offered amount is added to the buffer and nothing is returned as leftover,
        // whatever the voltage or side.
        this.energyBuffer += amount;
        return 0.0D;
    }

    @Override
    public double getDemandedEnergy() {
        // Demand is the part of the pending recipe's totalEU not yet buffered, so 10000 minus 2500
        // gives 7500. It is zero while a recipe runs, when no input matches, or when the outputs
        // would not fit.
        if (this.currentRecipe != null) {
            return 0.0D;
        }

        ItemStack in = this.input.get();
        NeutronIrradiatorRecipesHandler.Recipe recipe = NeutronIrradiatorRecipesHandler.find(in);

        if (recipe == null) {
            return 0.0D;
        }

        if (!canAcceptAnyRecipeOutput(recipe)) {
            return 0.0D;
        }

        return Math.max(0.0D, recipe.totalEU - this.energyBuffer);
    }

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side) {
        return true;
    }

    @Override
    public int getSinkTier() {
        return DEFAULT_SINK_TIER;
    }

    @Override
    public ContainerBase<? extends TileEntityNeutronIrradiator> getGuiContainer(EntityPlayer player) {
        // Server container and client screen are both built from GuiParser.parse for this.teBlock.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {
    }

    @Override
    public double getGuiValue(String key) {
        // progress, time01 and progress01 give the 0..1 fraction, and time gives a rounded
        // percentage (30 of 100 ticks gives 30). eut gives the buffer, countdownSeconds divides
        // ticks by 20, and coolant gives the tank fill as 0..1. Unknown keys read 0.
        switch (key) {
            case "progress":
            case "time01":
            case "progress01":
                return this.guiProgress;
            case "time":
                return this.currentRecipeTotalTime <= 0
                        ? 0.0D
                        : Math.round(((double) this.progressTicks / (double) this.currentRecipeTotalTime) * 100.0D);
            case "eut":
                return this.energyBuffer;
            case "countdownSeconds":
                return this.ticksRemaining / 20.0D;
            case "coolant":
                return this.coolantTank.getCapacity() <= 0
                        ? 0.0D
                        : (double) this.coolantTank.getFluidAmount() / (double) this.coolantTank.getCapacity();
            default:
                return 0.0D;
        }
    }

    public double getEutNow() {
        return this.energyBuffer;
    }

    public double getProgressPercent() {
        // Same rounded percentage as the time key in getGuiValue; getTimeProgressPercent and
        // getTime return the same value.
        if (this.currentRecipeTotalTime <= 0) {
            return 0.0D;
        }

        return Math.round(((double) this.progressTicks / (double) this.currentRecipeTotalTime) * 100.0D);
    }

    public double getTimeProgressPercent() {
        if (this.currentRecipeTotalTime <= 0) {
            return 0.0D;
        }

        return Math.round(((double) this.progressTicks / (double) this.currentRecipeTotalTime) * 100.0D);
    }

    public double getTime() {
        return getTimeProgressPercent();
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

    public String getCountdown() {
        // Whole seconds at 20 ticks per second, shown as minutes and two-digit seconds: 1530 ticks
        // give 76 s and "1:16".
        int totalSeconds = this.ticksRemaining / 20;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    public String getHeatText() {
        // Rounded percent of MAX_HEAT, clamped to 0..100: 3500 heat gives "35/100%".
        int percent = Math.max(0, Math.min(100, (int) Math.round((this.heat * 100.0D) / MAX_HEAT)));
        return percent + "/100%";
    }

    public int getCoolantAmount() {
        return this.coolantTank == null ? 0 : this.coolantTank.getFluidAmount();
    }

    public int getHeatRaw() {
        return this.heat;
    }

    public int getMaxHeat() {
        return MAX_HEAT;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);

        this.energyBuffer = nbt.func_74769_h("energyBuffer");
        this.progressTicks = nbt.func_74762_e("progressTicks");
        this.guiProgress = nbt.func_74760_g("guiProgress");
        this.currentRecipeTotalTime = nbt.func_74762_e("currentRecipeTotalTime");
        this.ticksRemaining = nbt.func_74762_e("ticksRemaining");
        this.heat = nbt.func_74762_e("heat");

        // currentInput is rebuilt from its tag. If it is not empty, the recipe is found again from
        // it, because only the input is stored.
        this.currentInput = new ItemStack(nbt.func_74775_l("currentInput"));
        this.currentInputName = nbt.func_74779_i("currentInputName");
        this.currentOutputName = nbt.func_74779_i("currentOutputName");
        this.currentRecipeCostEu = nbt.func_74762_e("currentRecipeCostEu");
        this.currentBaseHeatPerTick = nbt.func_74762_e("currentBaseHeatPerTick");
        this.currentBaseWaterPerTick = nbt.func_74762_e("currentBaseWaterPerTick");

        // currentOutputStack falls back to empty when its tag is absent.
        if (nbt.func_74764_b("currentOutputStack")) {
            this.currentOutputStack = new ItemStack(nbt.func_74775_l("currentOutputStack"));
        } else {
            this.currentOutputStack = ItemStack.field_190927_a;
        }

        if (!this.currentInput.func_190926_b()) {
            this.currentRecipe = BreedingStyleRecipeLookup();
        }
    }

    private NeutronIrradiatorRecipesHandler.Recipe BreedingStyleRecipeLookup() {
        // Returns null for an empty currentInput; otherwise it returns whatever
        // NeutronIrradiatorRecipesHandler.find gives for that stack.
        if (this.currentInput == null || this.currentInput.func_190926_b()) {
            return null;
        }
        return NeutronIrradiatorRecipesHandler.find(this.currentInput);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // Writes the keys that func_145839_a reads; null display names are saved as "-".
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

        nbt.func_74778_a("currentInputName", this.currentInputName == null ? "-" : this.currentInputName);
        nbt.func_74778_a("currentOutputName", this.currentOutputName == null ? "-" : this.currentOutputName);
        nbt.func_74768_a("currentRecipeCostEu", this.currentRecipeCostEu);
        nbt.func_74768_a("currentBaseHeatPerTick", this.currentBaseHeatPerTick);
        nbt.func_74768_a("currentBaseWaterPerTick", this.currentBaseWaterPerTick);

        return nbt;
    }

    @Override
    public double getEnergy() {
        return 0.0D;
    }

    @Override
    public boolean useEnergy(double amount) {
        return false;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        // Upgrade kinds the machine declares to IC2: item consuming, item producing and fluid
        // consuming.
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.FluidConsuming
        );
    }
    
    /**
     * Per-reflector constants. Speed divides the recipe time, heat and water multiply the per-tick
     * rates, targetHeat is the working temperature, and damageInterval is the number of ticks
     * between wear steps, with zero meaning no wear. A basic reflector gives 2, 1.5 and 2 for
     * speed, heat and water; a thick one gives 4, 2 and 3.
     */
    private static final class ReflectorStats {
        static final ReflectorStats NONE = new ReflectorStats(1.0D, 1.0D, 1.0D, BASE_TARGET_HEAT, 0);
        static final ReflectorStats BASIC = new ReflectorStats(2.0D, 1.5D, 2.0D, BASIC_REFLECTOR_TARGET_HEAT, 40);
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
    
    public String getStabilityTextColored() {
        // Thresholds on heat percent: below 50 (5000 heat) is green Normal, below 75 (7500) is
        // yellow Stable, and anything higher is red Danger. A thick reflector holding its 7500
        // target already shows Danger.
        float ratio = getHeatRatio() * 100F;

        if (ratio < 50F) {
            return TextFormatting.GREEN + "Normal";
        }

        if (ratio < 75F) {
            return TextFormatting.YELLOW + "Stable";
        }

        return TextFormatting.RED + "Danger";
    }
    
    @SideOnly(Side.CLIENT)
    @Override
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        // Tooltip lines come from translation keys, and the tier line passes DEFAULT_SINK_TIER
        // into its format.
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.irradiator_desc"));
        tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("tooltip.torvavio.irradiator_tip"));
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.torvavio.power_tier", DEFAULT_SINK_TIER));
    }
}
