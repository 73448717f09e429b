/*
 * Runs a multiblock fusion reactor from a single hatch block. The hatch validates a five-layer,
 * eleven-by-eleven pattern around itself, rotated by its facing, and binds the fluid and energy
 * channel blocks in that pattern to itself as master. On each server tick a formed reactor
 * rechecks the structure. When running, it either waits for the energy buffer to reach the
 * ignition cost or burns plasma: wearing the sheathing item, turning coolant into hot coolant and
 * pushing plasma energy to receivers. Missing plasma or wrong sheathing at any check, or
 * overheating, calls explode(), which stops and unforms the reactor; GUI flags, values and texts
 * all read the same synced state, which is also saved to NBT.
 */
package com.torvavio.tilentity.fusion_reactor;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.objects.fluids.FluidPlasma;
import com.torvavio.objects.items.ItemSheathing;
import com.torvavio.tilentity.TileEntityPECable;
import com.torvavio.tilentity.TileEntityUniversalEnergyChannel;
import com.torvavio.tilentity.TileEntityUniversalFluidChannel;

import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.core.ContainerBase;
import ic2.core.ExplosionIC2;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.init.Localization;
import ic2.core.network.GuiSynced;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Controller tile for the reactor; energy arrives through addEnergyBuffer and fluids through
 * fillFluid, while updateEntityServer drives the ignition and burn phases.
 */
public class TileEntityFusionReactorHatch extends TileEntityInventory
        implements IHasGui, IGuiValueProvider, INetworkClientTileEntityEventListener {

    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    private static final int  TANK_CAPACITY            = 32_000;
    /**
     * Millibuckets burned per tick; a full 32,000 mB plasma tank lasts 6,400 burn ticks if it is
     * not refilled.
     */
    private static final int  PLASMA_PER_TICK          = 5;
    /**
     * Used when no positive cost is stored; a save without an ignitionCost key reads as 0 and
     * falls back to this value in readFromNBT.
     */
    private static final double DEFAULT_IGNITION_EU    = 100_000_000;
    /**
     * Burn ticks between produceSecondaryOutput calls; the GUI shows secondaryProgress divided by
     * this.
     */
    private static final int  SECONDARY_TOTAL_TICKS    = 200;
    /**
     * Reaching this temperature without coolant detonates the reactor; it is also the top of the
     * getTempFill scale.
     */
    private static final int  MAX_CORE_TEMP            = 3600;
    /**
     * Cooling while not ignited: for example, 3000 °C falls to 0 in 600 ticks.
     */
    private static final int  TEMP_PASSIVE_COOL_PER_TICK = 5;
    /**
     * Metadata the 'P' cells must have; charToMeta returns it for 'P' only.
     */
    private static final int  ADVANCED_MACHINE_META    = 13;
    /**
     * One damage point per 20 burn ticks, so a sheathing with max damage 100 and no prior wear is
     * removed after 100 hits, that is 2,000 ticks.
     */
    private static final int  SHEATHING_DAMAGE_TICK_INTERVAL = 20;
    /**
     * Number of random placements; positions may repeat, so fewer distinct blocks can change.
     */
    private static final int  PLASMA_SPILL_COUNT       = 16;
    /**
     * One generator shared by all hatches, used only to pick spill positions.
     */
    private static final Random EXPLODE_RANDOM         = new Random();

    // -----------------------------------------------------------------------
    // Structure definition
    // -----------------------------------------------------------------------
    private static final String[][] STRUCTURE = {
        {"sssssssssss","sssPPPPPsss","ssPPPPPPPss","sPPPPPPPPPs","sPPPPPPPPPs","sPPPPPPPPPs","sPPPPPPPPPs","sPPPPPPPPPs","ssPPPPPPPss","sssPPPPPsss","sssssssssss"},
        {"sssPPPPPsss","ssPsssssPss","sPssMMMssPs","PssMMMMMssP","PsMMMMMMMsP","PsMMMMMMMsP","PsMMMMMMMsP","PssMMMMMssP","sPssMMMssPs","ssPsssssPss","sssPPPPPsss"},
        {"sssPPHPPsss","ssGsssssGss","sGssMMMssGs","PssMCCCMssP","FsMCCCCCMsF","FsMCCCCCMsF","FsMCCCCCMsF","PssMCCCMssP","sGssMMMssGs","ssGsssssGss","sssPFFFPsss"},
        {"sssPPPPPsss","ssPsssssPss","sPssMMMssPs","PssMMMMMssP","PsMMMMMMMsP","PsMMMMMMMsP","PsMMMMMMMsP","PssMMMMMssP","sPssMMMssPs","ssPsssssPss","sssPPPPPsss"},
        {"sssssssssss","sssPPPPPsss","ssPPPPPPPss","sPPPPPPPPPs","sPPPPPPPPPs","sPPPPEPPPPs","sPPPPPPPPPs","sPPPPPPPPPs","ssPPPPPPPss","sssPPPPPsss","sssssssssss"}
    };

    /**
     * Positions of 'F' cells that hold a TileEntityPECable, rebuilt on every checkStructure and
     * emptied by clearChannels; pushPlasmaEnergy offers energy to these before adjacent blocks. It
     * is not saved, so onLoaded's recheck refills it.
     */
    private final List<BlockPos> peCablePositions = new ArrayList<BlockPos>();

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    private boolean formed = false;

    /**
     * Player toggle (network event 1); required for ignition and burning, but not for passive
     * cooling.
     */
    @GuiSynced private boolean running = false;
    /**
     * EU collected for ignition; ignition subtracts ignitionCost and any surplus stays in the
     * buffer.
     */
    @GuiSynced private double  energyBuffer = 0;
    /**
     * True during the burn phase; while set, getEnergyDemand reports 0 and passive cooling is
     * skipped.
     */
    @GuiSynced private boolean ignited = false;
    @GuiSynced private int     secondaryProgress = 0;
    /**
     * Degrees Celsius; ignition sets it to the plasma's base temperature, and stopping the reactor
     * leaves it unchanged so passive cooling brings it down.
     */
    @GuiSynced private int     coreTemp = 0;
    /**
     * Not final because readFromNBT restores it from the save.
     */
    private double ignitionCost = DEFAULT_IGNITION_EU;

    // Counter for damaging the containment sheathing every N ticks during plasma burn.
    private int sheathingDamageTimer = 0;

    // -----------------------------------------------------------------------
    // Fluid tanks
    // -----------------------------------------------------------------------

    private final Fluids fluids = addComponent(new Fluids(this));

    /**
     * Insert tank; fillFluid routes every FluidPlasma here, and the burn phase takes the plasma
     * type from its contents.
     */
    @GuiSynced public final FluidTank plasmaTank    = fluids.addTankInsert("plasmaTank",    TANK_CAPACITY);
    /**
     * Insert tank that fillFluid fills only with the registered "ic2coolant" fluid.
     */
    @GuiSynced public final FluidTank coolantTank   = fluids.addTankInsert("coolantTank",   TANK_CAPACITY);
    /**
     * Extract tank filled during the burn and emptied through drainFluid.
     */
    @GuiSynced public final FluidTank hotCoolantTank = fluids.addTankExtract("hotCoolantTank", TANK_CAPACITY);
    @GuiSynced public final FluidTank outTankA      = fluids.addTankExtract("outTankA",     TANK_CAPACITY);

    /**
     * The reactor's containment sheathing. Starts empty — the player must insert the
     * correct tier of sheathing before the reactor can be ignited.
     * The plasma's minSheathingTier determines which sheathing is required.
     */
    public final InvSlot sheathingSlot = new InvSlot(
            this, "sheathing", InvSlot.Access.IO, 1
    );

    /** Output slot for fusion output items. Not used yet. */
    public final InvSlotOutput itemOutput = new InvSlotOutput(this, "itemOutput", 1);

    // -----------------------------------------------------------------------
    // Energy helpers
    // -----------------------------------------------------------------------

    public void addEnergyBuffer(double amount) {
        // No cap is applied, so energy beyond ignitionCost keeps accumulating and is left over
        // after ignition.
        this.energyBuffer += amount;
        func_70296_d();
    }

    /**
     * Energy still needed to ignite: for example, with a buffer of 40M and a cost of 100M it
     * returns 60M. It returns 0 once the buffer exceeds the cost or while ignited.
     */
    public double getEnergyDemand() {
        if (ignited) return 0;
        return Math.max(0, ignitionCost - energyBuffer);
    }

    // -----------------------------------------------------------------------
    // Fluid helpers
    // -----------------------------------------------------------------------

    public int fillFluid(FluidStack fs) {
        // Returns the amount accepted; null input and unrelated fluids are refused with 0.
        if (fs == null) return 0;
        Fluid f = fs.getFluid();
        // Fills for real (doFill true), so the caller cannot simulate here.
        if (f instanceof FluidPlasma) {
            return plasmaTank.fill(fs, true);
        }
        // Looked up by name on every call; if no such fluid is registered, nothing can enter the
        // coolant tank.
        Fluid ic2coolant = FluidRegistry.getFluid("ic2coolant");
        if (ic2coolant != null && f == ic2coolant) {
            return coolantTank.fill(fs, true);
        }
        return 0;
    }

    /**
     * Only hot coolant can be drained; doDrain false simulates the drain without changing the
     * tank.
     */
    public FluidStack drainFluid(int maxDrain, boolean doDrain) {
        return hotCoolantTank.drain(maxDrain, doDrain);
    }

    // -----------------------------------------------------------------------
    // Server tick
    // -----------------------------------------------------------------------

    @Override
    protected void updateEntityServer() {
        // The superclass tick runs first, even for an unformed reactor.
        super.updateEntityServer();

        // An unformed reactor does nothing, including passive cooling. A formed reactor re-checks its
        // structure each tick, since breaking a cell that is not adjacent to the hatch gives it no
        // neighbour update.
        if (!formed || !checkStructure()) return;

        // Passive cooling runs whether or not the reactor is in running mode.
        // !ignited guards against overriding active plasma-burn heat management.
        if (!ignited && coreTemp > 0) {
            // Clamped at zero, so 3 °C cools to 0 rather than -2.
            coreTemp -= TEMP_PASSIVE_COOL_PER_TICK;
            if (coreTemp < 0) coreTemp = 0;
            func_70296_d();
        }

        // A reactor that is not running still cools above, but neither ignites nor burns.
        if (!running) return;

        if (!ignited) {
            // Ignition phase — consume energy from the hull hatches.
            if (energyBuffer >= ignitionCost) {
                // Plasma and sheathing are checked only once the buffer is full; before that the
                // reactor just waits.
                FluidPlasma fp = getActivePlasma();
                if (fp == null || !isCorrectSheathing(fp)) {
                    // Missing plasma or wrong/missing sheathing — detonation.
                    explode();
                    return;
                }
                // For example, a buffer of 120M against a cost of 100M leaves 20M.
                energyBuffer -= ignitionCost;
                ignited = true;
                // The core jumps straight to the plasma's base temperature, which is the floor
                // that coolant can bring it down to.
                coreTemp = fp.getBaseCoreTemp();
                setActive(true);
                // Recomputes block light at the hatch after it becomes active, matching the call
                // in stopReactor.
                field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c);
                func_70296_d();
            }
            // Returning here means no plasma is burned on the tick of ignition.
            return;
        }

        // Burn phase — consume PLASMA_PER_TICK mB of plasma each tick.
        FluidStack plasmaStack = plasmaTank.getFluid();
        // Running short is a clean stop, not a detonation: with 4 mB left the reactor stops and
        // the 4 mB remain in the tank.
        if (plasmaStack == null || plasmaStack.amount < PLASMA_PER_TICK
                || !(plasmaStack.getFluid() instanceof FluidPlasma)) {
            stopReactor();
            return;
        }

        // Safe cast: the check above rejects non-plasma fluids.
        FluidPlasma fp = (FluidPlasma) plasmaStack.getFluid();

        // Prerequisite: containment sheathing must match this plasma. Wrong or missing
        // sheathing triggers a detonation.
        if (!isCorrectSheathing(fp)) {
            explode();
            return;
        }

        // Drained only after the sheathing check, so a tick that explodes consumes no plasma.
        plasmaTank.drainInternal(PLASMA_PER_TICK, true);

        // Gradually erode the sheathing while burning; a broken sheathing stops the reactor.
        if (++sheathingDamageTimer >= SHEATHING_DAMAGE_TICK_INTERVAL) {
            // The timer is not saved or reset by stopReactor, so the interval can carry over
            // between burns within a session.
            sheathingDamageTimer = 0;
            // A false return means the sheathing has just been removed; the reactor stops rather
            // than exploding.
            if (!damageSheathing()) {
                stopReactor();
                return;
            }
        }

        // Coolant management — without enough coolant the core heats up until it explodes.
        Fluid ic2coolant    = FluidRegistry.getFluid("ic2coolant");
        // If this fluid is not registered, coolant is still consumed but no hot coolant is
        // produced.
        Fluid ic2hotcoolant = FluidRegistry.getFluid("ic2hot_coolant");

        FluidStack coolant = coolantTank.getFluid();
        // Only the full per-tick amount counts; a smaller remainder is treated as no coolant and
        // is left in the tank.
        boolean hasCoolant = ic2coolant != null
                && coolant != null
                && coolant.getFluid() == ic2coolant
                && coolant.amount >= fp.getCoolantPerTick();

        if (hasCoolant) {
            // Coolant is consumed even when the hot coolant tank is full; FluidTank accepts only
            // what fits, so the excess hot coolant is discarded.
            coolantTank.drainInternal(fp.getCoolantPerTick(), true);
            if (ic2hotcoolant != null)
                hotCoolantTank.fillInternal(new FluidStack(ic2hotcoolant, fp.getHotCoolantPerTick()), true);
            // Gradually drop core temp toward base.
            if (coreTemp > fp.getBaseCoreTemp()) {
                // Cooling stops at the base temperature: with base 1000, a fall of 30 and a core
                // at 1010, the result 980 is clamped back to 1000.
                coreTemp -= fp.getTempFallPerTick();
                if (coreTemp < fp.getBaseCoreTemp()) coreTemp = fp.getBaseCoreTemp();
            }
        } else {
            // No coolant — heat rises toward the core temp limit (3600 °C).
            coreTemp += fp.getTempRisePerTick();
            // For example, 3590 plus a rise of 20 gives 3610, which triggers the detonation before
            // any plasma energy is pushed this tick.
            if (coreTemp >= MAX_CORE_TEMP) {
                explode();
                return;
            }
        }

        // Push plasma energy (Plasma Energy) to connected buses.
        pushPlasmaEnergy(fp.getPeOutputPerTick());

        // Secondary output.
        secondaryProgress++;
        // Every 200 burn ticks the counter resets and produceSecondaryOutput runs; stopReactor
        // also resets it to 0.
        if (secondaryProgress >= SECONDARY_TOTAL_TICKS) {
            secondaryProgress = 0;
            produceSecondaryOutput();
        }

        func_70296_d();
    }

    // -----------------------------------------------------------------------
    // Secondary output
    // -----------------------------------------------------------------------

    private void produceSecondaryOutput() {
        // Secondary output is not implemented yet.
    }

    // -----------------------------------------------------------------------
    // Plasma Energy push
    // -----------------------------------------------------------------------

    private void pushPlasmaEnergy(int amount) {
        // A plasma with zero or negative output pushes nothing.
        if (amount <= 0) return;
        // Each receiver is offered what is still left and returns what it took; anything
        // undelivered after both loops is discarded, not stored.
        int remaining = amount;

        // Prefer PE logistics cables first, then fall back to adjacent blocks
        for (net.minecraft.util.math.BlockPos cablePos : peCablePositions) {
            if (remaining <= 0) break;
            // Positions come from the most recent checkStructure, so a cable added since then is
            // not offered energy until the next check.
            net.minecraft.tileentity.TileEntity te = field_145850_b.func_175625_s(cablePos);
            if (te instanceof com.torvavio.tilentity.IPlasmaReceiver) {
                remaining -= ((com.torvavio.tilentity.IPlasmaReceiver) te).receivePlasma(remaining);
            }
        }

        // Next, each of the six blocks directly around the hatch is tried. A PE cable that is both
        // adjacent and in the list can be offered energy twice.
        for (net.minecraft.util.EnumFacing face : net.minecraft.util.EnumFacing.field_82609_l) {
            if (remaining <= 0) break;
            net.minecraft.tileentity.TileEntity te =
                    field_145850_b.func_175625_s(field_174879_c.func_177972_a(face));
            if (te instanceof com.torvavio.tilentity.IPlasmaReceiver) {
                remaining -= ((com.torvavio.tilentity.IPlasmaReceiver) te).receivePlasma(remaining);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Sheathing
    // -----------------------------------------------------------------------

    /**
     * Returns true when the sheathing slot contains a {@link ItemSheathing}
     * whose tier meets the plasma's minimum requirement.
     * An empty slot or a sheathing below the required tier causes ignition to fail.
     */
    private boolean isCorrectSheathing(FluidPlasma fp) {
        // With no plasma there is no requirement to meet, and the check fails.
        if (fp == null) return false;
        ItemStack stack = sheathingSlot.get();
        if (stack.func_190926_b()) return false;
        if (!(stack.func_77973_b() instanceof ItemSheathing)) return false;
        // For example, a tier 2 sheathing satisfies a minimum of 1 or 2 but not 3.
        return ((ItemSheathing) stack.func_77973_b()).getTier() >= fp.getMinSheathingTier();
    }

    /**
     * Deals one point of wear to the sheathing item currently in the slot.
     * Directly increments the ItemStack damage. If the item's max damage is
     * reached, the slot is set to {@link ItemStack#field_190927_a}.
     *
     * @return true  if sheathing is still present after the hit
     *         false if the sheathing broke and the reactor should shut down
     */
    private boolean damageSheathing() {
        ItemStack stack = sheathingSlot.get();
        // An empty slot counts as already broken.
        if (stack.func_190926_b()) return false;

        int newDamage = stack.func_77952_i() + 1;
        // For example, with max damage 100 and current damage 99, the new value 100 removes the
        // item instead of storing the damage.
        if (newDamage >= stack.func_77958_k()) {
            // The sheathing is worn out — remove it from the slot.
            sheathingSlot.put(ItemStack.field_190927_a);
            func_70296_d();
            return false;
        }

        // The stack in the slot is modified in place.
        stack.func_77964_b(newDamage);
        func_70296_d();
        return true;
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    private void stopReactor() {
        // Clears the ignition and running state only. energyBuffer, coreTemp and the tanks are
        // left unchanged, so a later restart needs a full buffer again only if the earlier
        // ignition consumed it.
        ignited = false;
        running  = false;
        secondaryProgress = 0;
        setActive(false);
        field_145850_b.func_180500_c(EnumSkyBlock.BLOCK, field_174879_c); // update block lighting
        func_70296_d();
    }

    /**
     * Containment failure detonation.
     *
     * 1. Stop the reactor (resets ignition, running state and secondary progress).
     * 2. Run a small IC2 nuclear explosion via {@link ExplosionIC2#doExplosion()}.
     * 3. Spill plasma fluid into the structure.
     * 4. Clear the {@code formed} flag and release the channels.
     * 5. Show a warning to nearby players in chat.
     */
    private void explode() {
        // Does nothing on the client side or without a world; the calling tick still returns right
        // after.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;

        // Stopping first clears ignited, so passive cooling can resume once the reactor is formed
        // again.
        stopReactor();

        ExplosionIC2 explosion = new ExplosionIC2(
                field_145850_b,
                null,
                field_174879_c,
                0.01F,
                0F,
                ExplosionIC2.Type.Nuclear
        );
        // The explosion is triggered at the hatch's own position.
        explosion.doExplosion();

        // Spill a small scatter of plasma fluid blocks at random structure positions.
        spillPlasma();

        // Mark the structure as unformed and release the channels.
        formed = false;
        // With formed false, every later tick returns immediately until a player activates the
        // hatch or presses the toggle, both of which run checkStructure. Spilled plasma may have
        // replaced structure blocks, so those cells may need rebuilding first.
        clearChannels();
        func_70296_d();

        // Warn nearby players.
        field_145850_b.func_175661_b(net.minecraft.entity.player.EntityPlayer.class,
                p -> p.func_174818_b(field_174879_c) < 256.0)
              .forEach(p -> p.func_145747_a(new TextComponentString("§c" +
                        Localization.translate("gui.torvavio.fusion_reactor_hatch.containment_failure"))));
    }

    /**
     * Spills {@value #PLASMA_SPILL_COUNT} plasma fluid blocks at random
     * structure positions (any non-'s' position except the hatch itself).
     * The same position may be picked more than once.
     */
    private void spillPlasma() {
        // The default state of the plasma fluid's block is what gets placed.
        net.minecraft.block.state.IBlockState plasmaState =
                com.torvavio.init.FluidInit.PLASMA_FLUID.getBlock().func_176223_P();

        // Uses the same anchor and rotation as checkStructure, so the candidate cells match the
        // validated structure.
        EnumFacing facing = getFacing();
        int[] hPos   = findHatch();
        int   offX   = hPos[0], offY = hPos[1], offZ = hPos[2];

        // Build list of candidate positions (structure positions other than the hatch).
        List<BlockPos> candidatePositions = new ArrayList<BlockPos>();
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    // Empty cells are skipped; the 'H' cell maps onto the hatch itself and is
                    // dropped by the equality test below.
                    if (c == 's') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    if (!cp.equals(field_174879_c)) candidatePositions.add(cp);
                }
            }
        }

        // Guards nextInt, which rejects a bound of zero.
        if (candidatePositions.isEmpty()) return;

        // Each of the 16 draws picks uniformly among the candidates, with repeats allowed.
        for (int i = 0; i < PLASMA_SPILL_COUNT; i++) {
            BlockPos spillPos = candidatePositions.get(
                    EXPLODE_RANDOM.nextInt(candidatePositions.size()));
            field_145850_b.func_180501_a(spillPos, plasmaState, 3);
        }
    }

    // -----------------------------------------------------------------------
    // Network
    // -----------------------------------------------------------------------

    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        // Toggles are handled on the server only.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;

        // Event 1 is the toggle; other event ids are ignored.
        if (event == 1) { // Toggle button
            // checkStructure also rebinds the channels and sets formed. On failure, running is
            // left unchanged and the player gets the invalid-structure message.
            if (!checkStructure()) {
                player.func_145747_a(new TextComponentString("§c" + Localization.translate("gui.torvavio.common.invalid_structure")));
                return;
            }
            running = !running;
            // Turning on only sets running; ignition waits in the tick until the buffer is full.
            // Turning off goes through stopReactor, which also clears ignited.
            if (!running) stopReactor();
            func_70296_d();
        }
    }

    // -----------------------------------------------------------------------
    // GUI variables
    // -----------------------------------------------------------------------

    @Override
    public boolean getGuiState(String name) {
        // A leading "!" inverts the result: "!running" is true when the reactor is not running.
        boolean negate = name.startsWith("!");
        String key = negate ? name.substring(1) : name;

        switch (key) {
            case "running":    return negate ? !running   : running;
            case "ignited":    return negate ? !ignited   : ignited;
            case "formed":     return negate ? !formed    : formed;
            // 6-frame core temp progress bar: exactly one frame is active at a time.
            case "tempFrame0": { boolean v = coreTemp <= 0; return negate ? !v : v; }
            // A core above 0 but at or below base temperature gives a fill of 0, so this frame is
            // shown rather than frame 0.
            case "tempFrame1": { boolean v = coreTemp > 0  && getTempFill() < 0.2; return negate ? !v : v; }
            case "tempFrame2": { boolean v = getTempFill() >= 0.2 && getTempFill() < 0.4; return negate ? !v : v; }
            case "tempFrame3": { boolean v = getTempFill() >= 0.4 && getTempFill() < 0.6; return negate ? !v : v; }
            case "tempFrame4": { boolean v = getTempFill() >= 0.6 && getTempFill() < 0.8; return negate ? !v : v; }
            case "tempFrame5": { boolean v = getTempFill() >= 0.8; return negate ? !v : v; }
            // Unknown keys, including "active", go to the superclass with their "!" prefix kept.
            default:
                if ("active".equals(key)) return super.getGuiState(negate ? "!" + key : key);
                return super.getGuiState(name);
        }
    }

    /**
     * Normalised core temperature fill: 0 at the plasma's base core temperature,
     * 1 at MAX_CORE_TEMP. When no plasma is loaded, the base is 0.
     */
    private double getTempFill() {
        // Zero or below reads as empty, before any plasma lookup.
        if (coreTemp <= 0) return 0.0;
        FluidPlasma fp = getActivePlasma();
        // Without plasma the scale runs from 0: after the tank empties, a core at 1800 gives a
        // fill of 0.5.
        int base = (fp != null) ? fp.getBaseCoreTemp() : 0;
        // Clamped to 0..1, so a core below the plasma's base reads as 0.
        return Math.max(0.0, Math.min(1.0, (double)(coreTemp - base) / (MAX_CORE_TEMP - base)));
    }

    @Override
    public double getGuiValue(String key) {
        switch (key) {
            case "energyBuffer":
                return energyBuffer;
            case "ignitionCost":
                return ignitionCost;
            case "ignitionFill":
                // For example, 25M out of 100M gives 0.25; the value is capped at 1 once the
                // buffer exceeds the cost.
                return ignitionCost <= 0 ? 0 : Math.min(1.0, energyBuffer / ignitionCost);
            case "secondaryProgress":
                // For example, 50 ticks gives 0.25.
                return (double) secondaryProgress / SECONDARY_TOTAL_TICKS;
            case "plasmaFill":
                // Only on or off; it does not reflect the tank's fill level.
                return ignited ? 1.0 : 0.0;
            case "tempFill":
                return getTempFill();
            // Unrecognised keys read as 0.
            default:
                return 0.0;
        }
    }

    // -----------------------------------------------------------------------
    // GUI text helpers
    // -----------------------------------------------------------------------

    /** Returns e.g. "EU:1.5M/100.0M". */
    public String getEnergyText() {
        // Both values are cast to long first, so fractional EU is dropped before abbreviation.
        return "EU:" + abbreviate((long) energyBuffer) + "/" + abbreviate((long) ignitionCost);
    }

    /** Abbreviates large numbers: 1,500,000 -> "1.5M", 100,000,000 -> "100.0M". */
    private static String abbreviate(long val) {
        // For example, 2,500,000,000 gives "2.5G" and 999 gives "999"; String.format uses the
        // default locale, so the decimal separator can vary.
        if (val >= 1_000_000_000L) return String.format("%.1fG", val / 1_000_000_000.0);
        if (val >= 1_000_000L)     return String.format("%.1fM", val / 1_000_000.0);
        if (val >= 1_000L)         return String.format("%.1fk", val / 1_000.0);
        return String.valueOf(val);
    }

    /** Returns the Plasma Energy output rate as a formatted string, e.g. "PE: 200/t". */
    public String getPlasmaEnergyText() {
        FluidPlasma fp = getActivePlasma();
        // Shows 0 whenever the reactor is not ignited, even if plasma is loaded.
        int pe = (ignited && fp != null) ? fp.getPeOutputPerTick() : 0;
        return "PE: " + pe + "/t";
    }

    /** Returns the localized "running" or "idle" status. */
    public String getIgnitionText() {
        // Based on ignited, unlike getStatusText, which is based on running.
        return ignited
                ? Localization.translate("gui.torvavio.common.status_running")
                : Localization.translate("gui.torvavio.common.status_idle");
    }

    /** Returns the current core temperature as a string. */
    public String getCoreTempText() {
        return coreTemp + " °C";
    }

    /**
     * Returns the localized name of the plasma currently loaded in the tank,
     * or the localized "none" text if the tank is empty.
     */
    public String getPlasmaTypeText() {
        FluidStack plasma = plasmaTank.getFluid();
        // An empty or zero-amount tank gives the "none" text.
        if (plasma == null || plasma.amount <= 0) {
            return Localization.translate("gui.torvavio.fusion_reactor_hatch.plasma_none");
        }
        return plasma.getLocalizedName();
    }

    /**
     * Returns the temperature text of the plasma currently loaded in the tank.
     * Returns "0 °C" when the tank is empty and a localized "unknown" text
     * when the fluid is not a plasma.
     */
    public String getPlasmaTemperatureText() {
        FluidStack fs = plasmaTank.getFluid();
        if (fs == null || fs.amount <= 0) {
            return "0 \u00b0C";
        }
        if (fs.getFluid() instanceof FluidPlasma) {
            return ((FluidPlasma) fs.getFluid()).getPlasmaTemperatureText();
        }
        return Localization.translate("gui.torvavio.fusion_reactor_hatch.temp_unknown");
    }

    /** Returns a status string: "Not Formed", "Idle", or "Running". */
    public String getStatusText() {
        // Uses the § colour codes: red for not formed, green for running and yellow for idle. A
        // running reactor still waiting for energy already shows as running.
        if (!formed) return "§c" + Localization.translate("gui.torvavio.common.status_not_formed");
        if (running)  return "§a" + Localization.translate("gui.torvavio.common.status_running");
        return "§e" + Localization.translate("gui.torvavio.common.status_idle");
    }

    // -----------------------------------------------------------------------
    // Structure checking
    // -----------------------------------------------------------------------

    private static int[] findHatch() {
        // Scans layer, then row, then column, and returns the first 'H' as {x, y, z}; for this
        // pattern that is {5, 2, 0}.
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++)
                for (int x = 0; x < STRUCTURE[y][z].length(); x++)
                    if (STRUCTURE[y][z].charAt(x) == 'H')
                        return new int[]{x, y, z};
        // Every structure walk depends on this anchor, so a pattern without an 'H' makes each
        // check throw.
        throw new RuntimeException("No H in STRUCTURE!");
    }

    /**
     * Legend: 'P' is ic2:resource with meta 13, 'M' the magnetic ring, 'C' the coil, 'G'
     * ic2:glass, 'F' a fluid channel or PE cable, 'E' an energy channel, 'H' the hatch and 's' any
     * block. A cell (x, y, z) sits at the hatch plus rotate(x-5, z) horizontally and y-2
     * vertically. For example, the 'E' cell at layer 4, row 5, column 5 lies at (0, +2, +5) when
     * facing north.
     */
    public boolean checkStructure() {
        // Emptied first so that cables from an earlier check never remain in the list.
        peCablePositions.clear();
        
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        // Pre-pass: reject if another reactor hatch occupies any structure position.
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    if (row.charAt(x) == 's') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    if (!cp.equals(field_174879_c)
                            && field_145850_b.func_175625_s(cp) instanceof TileEntityFusionReactorHatch) {
                        formed = false;
                        return false;
                    }
                }
            }
        }

        // The walk stops at the first mismatch; channels bound earlier in the same walk are
        // released by clearChannels below.
        boolean valid = true;
        outer:
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    // The hatch's own cell is not checked.
                    if (c == 's' || c == 'H') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);

                    // Either block is accepted in an 'F' cell. Fluid channels are bound to this
                    // hatch, and PE cables are remembered for pushPlasmaEnergy.
                    if (c == 'F') {
                        net.minecraft.block.Block found = field_145850_b.func_180495_p(cp).func_177230_c();
                        net.minecraft.block.Block fluidChannel = TesRegistry.universal_fluid_channel.getBlock();
                        net.minecraft.block.Block peCable = TesRegistry.fusion_reactor_pe_cable.getBlock();

                        if (found != fluidChannel && found != peCable) {
                            valid = false;
                            break outer;
                        }

                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            ((TileEntityUniversalFluidChannel) te).setMaster(field_174879_c);
                        }
                        if (te instanceof TileEntityPECable) {
                            peCablePositions.add(cp);
                        }
                        continue;
                    }

                    net.minecraft.block.Block expected = charToBlock(c);
                    // Characters with no block mapping are not checked.
                    if (expected == null) continue;

                    net.minecraft.block.Block found = field_145850_b.func_180495_p(cp).func_177230_c();
                    int expectedMeta = charToMeta(c);

                    if (found != expected) {
                        valid = false;
                        break outer;
                    }
                    // Only 'P' has a required meta; the other characters return -1, meaning any
                    // meta is accepted.
                    if (expectedMeta >= 0) {
                        int foundMeta = found.func_176201_c(field_145850_b.func_180495_p(cp));
                        if (foundMeta != expectedMeta) {
                            valid = false;
                            break outer;
                        }
                    }
                    // Energy channels in 'E' cells are bound to this hatch as master.
                    if (c == 'E' && field_145850_b.func_175625_s(cp) instanceof TileEntityUniversalEnergyChannel)
                        ((TileEntityUniversalEnergyChannel) field_145850_b.func_175625_s(cp)).setMaster(field_174879_c);
                }
            }
        }

        // On success the bindings made above stay in place.
        formed = valid;
        
        if (!valid) {
            // A failed check releases the channels and stops a running reactor without exploding,
            // so a broken structure during a burn ends it quietly.
            clearChannels();
            if (running) stopReactor();
        }
        return valid;
    }

    @Override
    protected void onLoaded() {
        // Only a reactor saved as formed is rechecked; this rebinds its channels and rebuilds
        // peCablePositions, which are not saved.
        super.onLoaded();
        // On server, recheck the structure of a formed reactor after loading
        if (!field_145850_b.field_72995_K && formed) {
            checkStructure();
        }
    }

    /**
     * Maps pattern offsets to world x/z offsets. NORTH keeps them as they are, SOUTH turns them
     * 180°, EAST and WEST make quarter turns, and vertical facings fall back to NORTH. For
     * example, EAST maps (2, 3) to (-3, 2).
     */
    private int[] rotate(int lx, int lz, EnumFacing facing) {
        switch (facing) {
            case NORTH: return new int[]{ lx,  lz};
            case SOUTH: return new int[]{-lx, -lz};
            case EAST:  return new int[]{-lz,  lx};
            case WEST:  return new int[]{ lz, -lx};
            default:    return new int[]{ lx,  lz};
        }
    }

    /**
     * Walks every cell, including empty and hatch cells. A channel is released only if its master
     * is this hatch, so channels bound to another reactor are left alone.
     */
    private void clearChannels() {
        peCablePositions.clear();
        
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    
                    if (c == 'F') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            TileEntityUniversalFluidChannel ch = (TileEntityUniversalFluidChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c))
                                ch.clearMaster();
                        }
                    }
                    
                    if (c == 'E') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalEnergyChannel) {
                            TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c))
                                ch.clearMaster();
                        }
                    }
                }
            }
        }
    }

    private net.minecraft.block.Block charToBlock(char c) {
        switch (c) {
            case 'P': return net.minecraft.block.Block.func_149684_b("ic2:resource");
            case 'M': return BlockInit.MAGNETIC_RING;
            case 'C': return BlockInit.FUSION_REACTOR_COIL;
            case 'G': return net.minecraft.block.Block.func_149684_b("ic2:glass");
            // Listed for completeness; checkStructure handles 'F' cells before calling this.
            case 'F': return TesRegistry.universal_fluid_channel.getBlock();
            case 'E': return TesRegistry.universal_energy_channel.getBlock();
            default:  return null;
        }
    }

    /**
     * -1 means any metadata is accepted.
     */
    private int charToMeta(char c) {
        switch (c) {
            case 'P': return ADVANCED_MACHINE_META;
            default:  return -1;
        }
    }

    // -----------------------------------------------------------------------
    // Interactions
    // -----------------------------------------------------------------------

    @Override
    protected void onNeighborChange(net.minecraft.block.Block neighbor,
                                    net.minecraft.util.math.BlockPos neighborPos) {
        super.onNeighborChange(neighbor, neighborPos);
        // Any neighbour change unforms the reactor without checking what changed. It stays inert
        // until activation or the toggle re-forms it.
        if (formed) {
            formed = false;
            clearChannels();
            if (running) stopReactor();
            func_70296_d();
        }
    }

    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand,
                                  EnumFacing side, float hitX, float hitY, float hitZ) {
        // The client returns true without doing anything; the server decides whether to open the
        // GUI.
        if (field_145850_b.field_72995_K) return true;
        // Opening the GUI also validates and rebinds the structure, so activating the hatch is how
        // an unformed reactor re-forms.
        if (checkStructure()) {
            return IC2.platform.launchGui(player, this);
        } else {
            player.func_145747_a(new TextComponentString("§c" + Localization.translate("gui.torvavio.common.invalid_structure")));
            return true;
        }
    }

    // -----------------------------------------------------------------------
    // GUI
    // -----------------------------------------------------------------------

    @Override
    public ContainerBase<? extends TileEntityFusionReactorHatch> getGuiContainer(EntityPlayer player) {
        // Both sides parse the layout from the same teBlock, so container and screen stay
        // consistent.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {}

    // -----------------------------------------------------------------------
    // NBT
    // -----------------------------------------------------------------------

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // sheathingDamageTimer and the cable list are not stored: the timer restarts at 0 and the
        // list is rebuilt by onLoaded.
        formed            = nbt.func_74767_n("formed");
        running           = nbt.func_74767_n("running");
        ignited           = nbt.func_74767_n("ignited");
        energyBuffer      = nbt.func_74769_h("energyBuffer");
        secondaryProgress = nbt.func_74762_e("secondaryProgress");
        coreTemp          = nbt.func_74762_e("coreTemp");
        ignitionCost      = nbt.func_74769_h("ignitionCost");
        // A stored cost of zero or less falls back to the default.
        if (ignitionCost <= 0) ignitionCost = DEFAULT_IGNITION_EU;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74757_a("formed",            formed);
        nbt.func_74757_a("running",           running);
        nbt.func_74757_a("ignited",           ignited);
        nbt.func_74780_a("energyBuffer",      energyBuffer);
        nbt.func_74768_a("secondaryProgress", secondaryProgress);
        nbt.func_74768_a("coreTemp",          coreTemp);
        nbt.func_74780_a("ignitionCost",      ignitionCost);
        return nbt;
    }

    // -----------------------------------------------------------------------
    // Getters
    // -----------------------------------------------------------------------

    /**
     * Returns the active {@link FluidPlasma} instance from the plasma tank,
     * or {@code null} if no plasma is loaded.
     */
    private FluidPlasma getActivePlasma() {
        FluidStack fs = plasmaTank.getFluid();
        // An empty tank, or one holding a non-plasma fluid, yields null; callers treat null as no
        // plasma.
        if (fs == null || fs.amount <= 0) return null;
        if (fs.getFluid() instanceof FluidPlasma) return (FluidPlasma) fs.getFluid();
        return null;
    }

    public boolean isFormed()   { return formed;  }
    public boolean isRunning()  { return running; }
    public boolean isIgnited()  { return ignited; }
}
