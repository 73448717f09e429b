/*
 * Scans a square footprint of blocks below the machine for ore-dictionary "ore" blocks, then digs
 * them one by one while extending a pipe shaft downward. A single int state drives
 * updateEntityServer, which either sweeps a bounded batch of positions or, while mining, pays
 * per-tick energy and calls tickMining. foundOres is the shared record: the sweep fills it
 * top-down, rebuildTally groups it into the fixed-size synced tally plus a find-to-row map, and
 * mining walks it by mineIndex, decrementing rows. Client button events start scans, toggle mining
 * and swap screens by reopening the GUI two ticks later.
 */
package com.torvavio.tilentity;

import com.torvavio.client.gui.GuiDigitalMinerMain;

import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.network.INetworkClientTileEntityEventListener;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotConsumable;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.BlockMiningPipe;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Digital Miner: scans the area below itself for ores, then mines them while laying a pipe shaft.
 *
 * IDLE → SCANNING → SCAN_COMPLETE → MINING. Once scanned, button 3 toggles MINING on and off.
 */
public class TileEntityDigitalMiner extends TileEntityElectricMachine
        implements IEnergySink, IHasGui, IGuiValueProvider, IUpgradableBlock,
        INetworkClientTileEntityEventListener {

    // --- Machine states ---
    public static final int STATE_IDLE = 0;
    /**
     * The numeric order matters: both progress getters treat any state greater than STATE_SCANNING
     * as a finished scan, so SCAN_COMPLETE and MINING must stay above SCANNING.
     */
    public static final int STATE_SCANNING = 1;
    public static final int STATE_SCAN_COMPLETE = 2;
    public static final int STATE_MINING = 3;

    /**
     * Passed to the parent constructor and also returned by getSinkTier, so the accepted input
     * tier and the parent's tier are the same value.
     */
    private static final int DEFAULT_TIER = 4;
    /**
     * At 1,000,000 EU per scan, a full buffer pays for four scans; startScan fails unless the
     * whole cost is present at once.
     */
    private static final int DEFAULT_ENERGY_STORAGE = 4_000_000;
    /** Block positions checked per server tick while scanning. */
    private static final int SCAN_BUDGET_PER_TICK = 4096;
    /** EU drawn up front when a scan starts. */
    private static final double SCAN_ENERGY_COST = 1_000_000.0;

    /**
     * Holds one item that DigitalMinerDrills.isDrill accepts; its stats set the scan radius, bite
     * speed and per-tick energy, and swapping it while not IDLE discards the job.
     */
    public final InvSlotConsumable drillSlot;
    /**
     * Holds pipe items; tickMining consumes one per block of shaft and pauses while the slot is
     * empty.
     */
    public final InvSlotConsumable pipeSlot;
    /**
     * Receives every drop from digAndCollectInto; when a drop does not fit, digging stalls rather
     * than discarding items.
     */
    public final InvSlotOutput outputInv;
    public final InvSlotUpgrade upgradeSlot;

    /** A single ore block found during a scan. Ordered by discovery (Y from the top down, footprint index inner). */
    private static final class OreFind {
        /**
         * Kept exactly as scanned, so mining later targets this position even if the world
         * changed; tickMining re-checks it with oreNameOf before digging.
         */
        final BlockPos pos;
        final String oreName;
        /**
         * Item form of the block, built from its block and metadata at scan time; used as the
         * tally icon and written to NBT.
         */
        final ItemStack sample;
        OreFind(BlockPos pos, String oreName, ItemStack sample) {
            this.pos = pos;
            this.oreName = oreName;
            this.sample = sample;
        }
    }

    // --- Synced scan state ---
    @GuiSynced
    private int state = STATE_IDLE;
    /** Set by MINING when the pipe reaches bedrock; cleared when a new scan starts or the drill changes. */
    @GuiSynced
    private boolean hitBedrock = false;
    /** Max distinct ore rows the results screen renders. */
    public static final int TALLY_SLOTS = 128;
    /** Full find list in memory — drives mining. Results screen reads only the synced top-N tally. */
    private final List<OreFind> foundOres = new ArrayList<>();
    /** Top-{@link #TALLY_SLOTS} ores: parallel item samples and counts, synced to the results screen. */
    @GuiSynced
    private ItemStack[] tallyItems = newEmptyTallyItems();
    /**
     * Index i here pairs with tallyItems[i]; both arrays always hold TALLY_SLOTS entries, and an
     * unused row is an empty stack with count 0.
     */
    @GuiSynced
    private Integer[] tallyCounts = newZeroTallyCounts();

    /**
     * Filled with ItemStack.field_190927_a so no row is ever null; getTallyLine renders such rows
     * as an empty string.
     */
    private static ItemStack[] newEmptyTallyItems() {
        ItemStack[] items = new ItemStack[TALLY_SLOTS];
        Arrays.fill(items, ItemStack.field_190927_a);
        return items;
    }

    /**
     * Boxed zeros rather than nulls, so getTallyCount can unbox any slot without a null check.
     */
    private static Integer[] newZeroTallyCounts() {
        Integer[] counts = new Integer[TALLY_SLOTS];
        Arrays.fill(counts, 0);
        return counts;
    }
    /** For foundOres index i: which tally slot (0..127) it belongs to, or -1 if below the cap.
     *  Lets each mined block decrement O(1) and lets NBT restore rebuild tally from mine progress. */
    private final List<Integer> oreSlotIndexByFind = new ArrayList<>();
    /**
     * Copied from the drill when a scan starts and persisted, so the footprint width stays fixed
     * for the whole scan and across a reload.
     */
    @GuiSynced
    private int scanRadius = 0;
    // Scan iteration state — used only in STATE_SCANNING; persisted to NBT (foundOres included).
    private int scanCenterX;
    /**
     * The scan centre X and Z are taken from the miner's position at scan start; the footprint
     * spans centre minus scanRadius to centre plus scanRadius on each axis.
     */
    private int scanCenterZ;
    /**
     * scanTopY is the layer directly under the miner; together with scanCursorY it feeds both
     * progress getters.
     */
    @GuiSynced
    private int scanTopY;
    /**
     * Layer being swept; it counts down from scanTopY, and the scan ends once it drops below 0.
     */
    @GuiSynced
    private int scanCursorY;
    /**
     * Position within the current layer, 0 to footprintSize - 1, row-major: index % width gives
     * the X offset and index / width gives the Z offset.
     */
    private int scanCursorIndex;

    // --- Mining state ---
    /** Game-ticks per bite at speed 1.0. Divided by the drill's speed multiplier. */
    private static final int MINE_TICKS_PER_ORE_BASE = 20;
    /** Per-tick EU cost when no drill is in the slot. */
    private static final double MINE_EU_PER_TICK_BASE = 4.0;
    /** Index into foundOres of the next target. Incremented when the current block is mined. */
    private int mineIndex;
    /** Bite cooldown — decrements once per tick once pipe is fully laid down to the target Y. */
    private int mineTicksRemaining;
    /** How many pipe blocks have been laid below the miner. */
    private int pipeDepth;
    /** 0..1 progress of the current job; exposed to the GUI via GuiValueProvider + {@code "progress"} */
    @GuiSynced
    private float miningProgress = 0f;
    /** True iff MINING is active or was stopped mid-batch — drives the "Resume" vs "Start Mining" label. */
    @GuiSynced
    private boolean miningStarted = false;
    /** Drill in the slot at last tick — change detection resets when the player swaps drills mid-job. */
    private Item lastSeenDrill = null;

    /** Whether the results screen is shown instead of the main screen. */
    @GuiSynced
    private boolean viewingResults = false;

    /**
     * Loaded instead of the block's own GUI definition whenever viewingResults is true.
     */
    private static final ResourceLocation RESULTS_GUIDEF = new ResourceLocation(
            "torvavio", "guidef/digital_miner_results.xml");

    // Player whose GUI is reopened after a short delay, once viewingResults has changed.
    private EntityPlayer pendingScreenSwapPlayer = null;
    /**
     * Ticks left before pendingScreenSwapPlayer's GUI is reopened; counted down in
     * updateEntityServer only while a player is pending.
     */
    private int pendingScreenSwapDelay = 0;
    /**
     * With 2, the first server tick takes the counter to 1 and the second reaches 0 and reopens
     * the screen.
     */
    private static final int SCREEN_SWAP_DELAY_TICKS = 2;

    public TileEntityDigitalMiner() {
        super(DEFAULT_ENERGY_STORAGE, DEFAULT_TIER);

        this.drillSlot = new InvSlotConsumable(this, "drill", 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                // Only the item is checked; count and damage play no part.
                return DigitalMinerDrills.isDrill(stack.func_77973_b());
            }
        };
        this.pipeSlot = new InvSlotConsumable(this, "pipe", 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                // Empty stacks are rejected before the block lookup.
                if (stack.func_190926_b()) return false;
                net.minecraft.block.Block block =
                        net.minecraft.block.Block.func_149634_a(stack.func_77973_b());
                // Any subclass of BlockMiningPipe is accepted; pipeBlock later places whatever
                // block this item maps to.
                return block instanceof BlockMiningPipe;
            }
        };
        // Eighteen output slots; drops must fit here in full, or the target is left in place.
        this.outputInv = new InvSlotOutput(this, "output", 18);
        this.upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    // ---------------------------------------------------------------- Scan logic

    public int getState() {
        return this.state;
    }

    public boolean isViewingResults() {
        return this.viewingResults;
    }

    /** State line for the main GUI. */
    public String getStateText() {
        switch (this.state) {
            case STATE_SCANNING:
                return "Scanning...";
            case STATE_SCAN_COMPLETE:
                return "Scan complete";
            case STATE_MINING:
                return "Mining...";
            default:
                return "Idle";
        }
    }

    /** Stats of the drill in the slot, or null if the slot is empty. */
    protected DigitalMinerDrills.Stats getDrill() {
        // An empty slot gives null, and a filled slot is looked up by item in DigitalMinerDrills;
        // callers treat null as "no drill" and skip scanning or mining work.
        ItemStack stack = this.drillSlot.get();
        return stack.func_190926_b() ? null : DigitalMinerDrills.get(stack.func_77973_b());
    }

    /** Drill summary line for the main GUI. */
    public String getDrillStatsText() {
        // The bedrock notice outranks the drill stats and stays until a new scan or a drill change
        // clears hitBedrock.
        if (this.hitBedrock) {
            return I18n.func_74838_a("gui.torvavio.digital_miner.bedrock");
        }
        DigitalMinerDrills.Stats drill = getDrill();
        if (drill == null) {
            return I18n.func_74838_a("gui.torvavio.digital_miner.no_drill");
        }
        // Locale.ROOT keeps the decimal point fixed whatever the JVM locale, so speed 1.5 prints
        // as "1.5x"; energy per tick is truncated to an int for the label.
        String speed = String.format(Locale.ROOT, "%.1fx", drill.speedMultiplier);
        return I18n.func_74837_a("gui.torvavio.digital_miner.stats",
                drill.radius, speed, (int) drill.energyPerTick);
    }

    /** Returns the ore-dictionary "oreXxx" name of {@code pos}, or null if not ore. */
    private static String oreNameOf(World world, BlockPos pos) {
        // Each guard returns null before any ore-dictionary lookup: the func_175667_e check, air,
        // and an empty probe stack.
        if (!world.func_175667_e(pos)) return null;
        IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c().isAir(state, world, pos)) return null;
        // The probe carries the block's metadata from func_176201_c, so ore-dictionary entries
        // registered for a specific metadata variant are matched.
        ItemStack probe = new ItemStack(state.func_177230_c(), 1,
                state.func_177230_c().func_176201_c(state));
        if (probe.func_190926_b()) return null;
        // The first name starting with "ore" is returned; a block also registered under other
        // prefixes still counts, and one with several "ore" names is grouped by whichever id comes
        // first.
        for (int id : OreDictionary.getOreIDs(probe)) {
            String name = OreDictionary.getOreName(id);
            if (name.startsWith("ore")) return name;
        }
        return null;
    }

    /**
     * The player is kept only so their GUI can be reopened later.
     */
    private void startScan(EntityPlayer player) {
        if (this.state == STATE_IDLE) {          // a scan only starts from IDLE
            DigitalMinerDrills.Stats drill = getDrill();
            // With no drill there is no radius, so nothing changes and the screen does not switch.
            if (drill == null) return;
            if (!this.energy.useEnergy(SCAN_ENERGY_COST)) return;     // not enough EU; stay IDLE

            // starting a scan clears any previous bedrock flag
            this.hitBedrock = false;

            // Drops finds left over from an earlier job before the new sweep appends to the list;
            // oreSlotIndexByFind is rebuilt by rebuildTally when the sweep ends.
            this.foundOres.clear();
            this.scanRadius = drill.radius;
            this.scanCenterX = this.field_174879_c.func_177958_n();
            this.scanCenterZ = this.field_174879_c.func_177952_p();
            // The sweep starts one layer below the miner, so the miner's own block is never
            // checked.
            this.scanTopY = this.field_174879_c.func_177956_o() - 1;
            this.scanCursorY = this.scanTopY;
            this.scanCursorIndex = 0;
            // From the next server tick, updateEntityServer routes to tickScanning.
            this.state = STATE_SCANNING;
        }
        // Switch to the results screen, whether a scan just started or one was already past IDLE.
        this.viewingResults = true;
        this.pendingScreenSwapPlayer = player;
        this.pendingScreenSwapDelay = SCREEN_SWAP_DELAY_TICKS;
    }

    /**
     * Work is spread over ticks: each call checks at most SCAN_BUDGET_PER_TICK positions and
     * resumes from the cursors. For radius 16 (width 33, 1089 positions a layer) and scanTopY 63,
     * the 64 layers hold 69,696 positions, which takes 18 ticks.
     */
    private void tickScanning() {
        int footprintWidth = this.scanRadius * 2 + 1;
        int footprintSize = footprintWidth * footprintWidth;
        int budget = SCAN_BUDGET_PER_TICK;
        while (budget > 0 && this.scanCursorY >= 0) {
            // Example with scanRadius 2: the width is 5, so index 7 gives dx = 7 % 5 - 2 = 0 and
            // dz = 7 / 5 - 2 = -1.
            int dx = (this.scanCursorIndex % footprintWidth) - this.scanRadius;
            int dz = (this.scanCursorIndex / footprintWidth) - this.scanRadius;
            BlockPos checkPos = new BlockPos(this.scanCenterX + dx, this.scanCursorY,
                    this.scanCenterZ + dz);
            String oreName = oreNameOf(this.field_145850_b, checkPos);
            if (oreName != null) {
                // The sample is built from the block state in the same way as the probe in
                // oreNameOf.
                IBlockState bs = this.field_145850_b.func_180495_p(checkPos);
                ItemStack sample = new ItemStack(bs.func_177230_c(), 1,
                        bs.func_177230_c().func_176201_c(bs));
                // Finds are appended in sweep order, so foundOres runs from the highest layer
                // down; tickMining relies on this so the pipe only ever extends downward.
                this.foundOres.add(new OreFind(checkPos, oreName, sample));
            }
            budget--;
            this.scanCursorIndex++;
            // The budget counts positions, not layers, so a tick can stop mid-layer and the next
            // tick resumes at the same index.
            if (this.scanCursorIndex >= footprintSize) {
                this.scanCursorIndex = 0;
                this.scanCursorY--;
            }
        }
        // Checked after the loop, so completion happens on the same tick as the last position, and
        // the tally is built once rather than during the sweep.
        if (this.scanCursorY < 0) {
            this.state = STATE_SCAN_COMPLETE;
            rebuildTally();
        }
    }

    /** Regroups foundOres into the top-{@link #TALLY_SLOTS} synced tally, descending by count. */
    private void rebuildTally() {
        // LinkedHashMap keeps first-seen order, which is the top-down discovery order; List.sort
        // is stable, so ores with equal counts keep that order.
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, ItemStack> samples = new LinkedHashMap<>();
        for (OreFind f : this.foundOres) {
            counts.merge(f.oreName, 1, Integer::sum);
            // Each ore name's icon is the sample from its first, highest find.
            samples.putIfAbsent(f.oreName, f.sample);
        }
        List<String> topNames = new ArrayList<>(counts.keySet());
        // Sorted by descending count: with oreCopper 30 and oreIron 12, copper takes row 0 and
        // iron row 1.
        topNames.sort((a, b) -> counts.get(b) - counts.get(a));
        // Names past the 128th are dropped from the display only; their finds stay in foundOres
        // and are still mined.
        if (topNames.size() > TALLY_SLOTS) {
            topNames = topNames.subList(0, TALLY_SLOTS);
        }

        // Fresh arrays are filled and then assigned, so rows beyond topNames.size() are empty.
        ItemStack[] items = newEmptyTallyItems();
        Integer[] countsArr = newZeroTallyCounts();
        for (int i = 0; i < topNames.size(); i++) {
            items[i] = samples.get(topNames.get(i));
            countsArr[i] = counts.get(topNames.get(i));
        }
        this.tallyItems = items;
        this.tallyCounts = countsArr;

        // Build foundOres index → tally slot map; -1 if the ore isn't in the top-128.
        this.oreSlotIndexByFind.clear();
        // indexOf on the capped list gives the 0-based row, or -1 for names that were cut off; the
        // result runs parallel to foundOres, one entry per find.
        for (OreFind f : this.foundOres) {
            this.oreSlotIndexByFind.add(topNames.indexOf(f.oreName));
        }
    }

    /** Clears the synced tally — used when a new job invalidates the results list. */
    private void clearTally() {
        // Only the display arrays are reset; callers clear foundOres and oreSlotIndexByFind
        // themselves.
        this.tallyItems = newEmptyTallyItems();
        this.tallyCounts = newZeroTallyCounts();
    }

    /** Sets one 1-based tally slot, replacing the arrays with fresh copies. */
    private void setTallySlot(int slot, ItemStack item, int count) {
        // The slot must be 1..128. Callers pass a 0-based row plus one, which stays in range
        // because indexOf on the capped list never returns more than 127.
        ItemStack[] items = this.tallyItems.clone();
        Integer[] counts = this.tallyCounts.clone();
        items[slot - 1] = item;
        counts[slot - 1] = count;
        this.tallyItems = items;
        this.tallyCounts = counts;
    }

    // ---- Per-slot hooks for the results screen. 1-based slot index → 0-based tally array. ----

    public ItemStack getTallyItem(int slot) {
        // Out-of-range slots, including 0, give an empty stack instead of throwing, so the results
        // screen can ask for any row.
        return (slot >= 1 && slot <= TALLY_SLOTS) ? this.tallyItems[slot - 1] : ItemStack.field_190927_a;
    }

    public int getTallyCount(int slot) {
        return (slot >= 1 && slot <= TALLY_SLOTS) ? this.tallyCounts[slot - 1] : 0;
    }

    /** Row line "<display name> x<count>", or "" for an empty slot. */
    public String getTallyLine(int slot) {
        ItemStack item = getTallyItem(slot);
        int count = getTallyCount(slot);
        // A row counted down to 0 renders as empty, so an ore leaves the list once its last block
        // is mined.
        if (item.func_190926_b() || count <= 0) return "";
        return item.func_82833_r() + " x" + count;
    }

    /** 0..100 scan progress as text: 0 at IDLE, rising with the cursor, 100 at SCAN_COMPLETE and beyond. */
    public String getScanProgressText() {
        // States above SCANNING mean the sweep finished, so progress is pinned at 100.
        if (this.state > STATE_SCANNING) return "100";
        // The scanTopY > 0 guard keeps the divisor positive. Example: scanTopY 63 and scanCursorY
        // 31 give doneRows 32 of 64 layers, so 50.
        if (this.state == STATE_SCANNING && this.scanTopY > 0) {
            double doneRows = this.scanTopY - this.scanCursorY;
            // Math.min caps the value at 100 once scanCursorY reaches -1, where doneRows equals
            // scanTopY + 1.
            long pct = Math.round(Math.min(100.0, (doneRows / (this.scanTopY + 1)) * 100.0));
            return String.valueOf(pct);
        }
        return "0";
    }

    /** 0..1 scan progress for the results-screen progress bar. 0 at IDLE/scan
     *  start, rising with the cursor, 1 at SCAN_COMPLETE and beyond. */
    public float getScanProgressFraction() {
        // Same arithmetic as getScanProgressText but as a 0..1 fraction for a bar; the 50 percent
        // example gives 0.5.
        if (this.state > STATE_SCANNING) return 1.0f;
        if (this.state == STATE_SCANNING && this.scanTopY > 0) {
            double doneRows = this.scanTopY - this.scanCursorY;
            return (float) Math.min(1.0, doneRows / (this.scanTopY + 1));
        }
        return 0.0f;
    }

    /** Resets job + scan + miningStarted when the player changes the drill slot. Scan results are
     *  stale (different radius); tally + progress gone; paused job is aborted. */
    private void onDrillChanged() {
        // Everything derived from the old drill's radius is discarded, including a paused job;
        // pipe blocks already placed are not removed here, but pipeDepth restarts at 0.
        this.state = STATE_IDLE;
        this.hitBedrock = false;
        this.foundOres.clear();
        this.oreSlotIndexByFind.clear();
        clearTally();
        this.mineIndex = 0;
        this.mineTicksRemaining = 0;
        this.pipeDepth = 0;
        this.miningProgress = 0f;
        this.miningStarted = false;
    }

    /** Button label — "Stop" while mining, "Resume" after a previous start, "Start Mining" otherwise. */
    public String getMineButtonText() {
        // MINING takes priority over miningStarted, so while the job is active the button always
        // reads Stop.
        String key = this.state == STATE_MINING ? "gui.torvavio.stopMining"
                : (this.miningStarted ? "gui.torvavio.resumeMining"
                        : "gui.torvavio.startMining");
        return I18n.func_74838_a(key);
    }

    /**
     * Looks up the block for the item in the pipe slot; tickMining calls it only after confirming
     * that slot is not empty.
     */
    private net.minecraft.block.Block pipeBlock() {
        return net.minecraft.block.Block.func_149634_a(this.pipeSlot.get().func_77973_b());
    }

    /** Button 3 toggle: STATE_MINING → STATE_SCAN_COMPLETE (pause), SCAN_COMPLETE → STATE_MINING
     *  (start or resume). */
    private void toggleMining() {
        // Pausing keeps mineIndex, pipeDepth and the cooldown, so a later toggle resumes at the
        // same ore.
        if (this.state == STATE_MINING) {
            this.state = STATE_SCAN_COMPLETE;
            return;
        }
        // IDLE and SCANNING ignore the button; mining needs a finished scan.
        if (this.state != STATE_SCAN_COMPLETE) return;

        // miningStarted is false when no job has run on this scan, so the counters are zeroed; a
        // resume skips this reset.
        if (!this.miningStarted) {
            // Fresh start: reset positions.
            this.mineIndex = 0;
            this.mineTicksRemaining = 0;
            this.pipeDepth = 0;
            this.miningStarted = true;
        }
        // No energy gate here; energy is drawn each tick while mining.

        this.state = STATE_MINING;
    }

    /** Dig a single block AT {@code target} and collect its drops into {@code outputInv}, atomically.
     *  Returns true iff the block is now air (broken, or was already air). All-or-nothing: if any
     *  drop wouldn't fit, the block is NOT broken — no items can be lost. */
    private boolean digAndCollectInto(BlockPos target) {
        // Drops are computed and checked before the block is touched, so a refused target leaves
        // both the world and outputInv unchanged.
        IBlockState bs = this.field_145850_b.func_180495_p(target);
        if (bs.func_177230_c().isAir(bs, this.field_145850_b, target)) return true;
        // A block with a negative func_185887_b value is reported as not cleared, and no drops are
        // gathered.
        if (bs.func_185887_b(this.field_145850_b, target) < 0) return false;  // bedrock, etc.

        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        // Drops are requested with a fortune level of 0.
        bs.func_177230_c().getDrops(drops, this.field_145850_b, target, bs, 0);
        // All non-empty drops are tested together against outputInv.canAdd before any drop is added.
        List<ItemStack> toAdd = new ArrayList<>();
        for (ItemStack drop : drops) {
            if (!drop.func_190926_b()) toAdd.add(drop);
        }
        if (!toAdd.isEmpty() && !this.outputInv.canAdd(toAdd)) return false;
        // The block is replaced only after every drop has passed the fit test, and the drops are
        // added afterwards.
        this.field_145850_b.func_175656_a(target, Blocks.field_150350_a.func_176223_P());
        for (ItemStack drop : drops) {
            if (!drop.func_190926_b()) this.outputInv.add(drop);
        }
        return true;
    }

    /** Called when the current job completes (or gets aborted) — resets back to IDLE and clears
     *  miningStarted, so the next run starts fresh. */
    private void finishMiningJob() {
        // mineIndex and pipeDepth are left as they are; because miningStarted becomes false, the
        // next toggleMining after a fresh scan zeroes them. hitBedrock is not touched, so a flag
        // set just before this call survives.
        this.state = STATE_IDLE;
        this.foundOres.clear();
        this.oreSlotIndexByFind.clear();
        clearTally();             // results list goes empty — re-run Scan to populate again
        this.miningProgress = 0f;
        this.miningStarted = false;
    }

    /** One step per tick: lay pipe downward until {@code pipeDepth} reaches the target's level,
     *  then wait out the cooldown, mine the ore and advance to the next one. */
    private void tickMining() {
        // Passing the end of foundOres, including an empty scan, ends the job on the next paid
        // mining tick.
        if (this.mineIndex >= this.foundOres.size()) {
            finishMiningJob();
            return;
        }
        DigitalMinerDrills.Stats drill = getDrill();
        if (drill == null) return;

        OreFind target = this.foundOres.get(this.mineIndex);
        // Pipe depth needed to reach the ore's Y level.
        int neededDepth = this.field_174879_c.func_177956_o() - target.pos.func_177956_o();
        // Example: a miner at Y 70 with a target at Y 40 needs depth 30, so pipes go at Y 69 down
        // to Y 40. Because foundOres runs top-down, neededDepth never shrinks, so the shaft only
        // grows and earlier pipe is reused.
        if (this.pipeDepth < neededDepth) {
            // Empty pipe slot → paused.
            if (this.pipeSlot.get().func_190926_b()) return;

            // Next pipe position in the column below the miner.
            BlockPos pipePos = this.field_174879_c.func_177982_a(0, -1 - this.pipeDepth, 0);
            // Each call lays at most one pipe and returns, so the shaft grows by one block per
            // paid tick.
            IBlockState pipeBs = this.field_145850_b.func_180495_p(pipePos);
            // Air never ends the job; only a non-air block with a negative func_185887_b value
            // does.
            if (!pipeBs.func_177230_c().isAir(pipeBs, this.field_145850_b, pipePos)
                    && pipeBs.func_185887_b(this.field_145850_b, pipePos) < 0) {
                // We've reached bedrock — abort this job, flag the dead-end for the UI.
                this.hitBedrock = true;
                finishMiningJob();
                return;
            }
            // Drop safety: verify the terrain can be cleared BEFORE consuming a pipe.
            if (!digAndCollectInto(pipePos)) return;          // can't clear → don't waste the pipe, retry
            // The pipe goes in only after the position was cleared and its drops stored, and the
            // item is consumed after placement.
            this.field_145850_b.func_175656_a(pipePos, pipeBlock().func_176223_P());
            this.pipeSlot.consume(1);
            this.pipeDepth++;
            return;
        }
        // Pipe fully laid down to target. Check cooldown, then bite.
        if (this.mineTicksRemaining > 0) {
            // The cooldown runs only once the shaft has reached the target depth; after a fresh
            // start it is 0, so the first bite is immediate.
            this.mineTicksRemaining--;
            return;
        }
        // The live world is re-checked at bite time, so a block that changed since the scan is
        // passed over, costs no cooldown and leaves its tally row unchanged.
        String currentOreName = oreNameOf(this.field_145850_b, target.pos);
        if (currentOreName == null) {
            // Ore is already gone — skip to the next ore without counting a bite.
            this.mineIndex++;
            return;
        }
        // Drop safety: only fire the bite if its drops actually fit. Otherwise hold (retry
        // next tick / after the player frees space) — the ore stays, mineIndex doesn't advance.
        if (!digAndCollectInto(target.pos)) return;
        // Drops fit — decrement tally (only for top-128 entries) + advance.
        int slotIdx = this.oreSlotIndexByFind.get(this.mineIndex);
        // Finds outside the top 128 have row -1 and change no row.
        if (slotIdx >= 0) {
            setTallySlot(slotIdx + 1,
                    getTallyItem(slotIdx + 1),
                    getTallyCount(slotIdx + 1) - 1);
        }
        this.mineIndex++;
        // The cooldown is 20 / speedMultiplier rounded, with a minimum of 1: speed 2.0 gives 10
        // ticks, speed 0.5 gives 40, and speed 50 gives round(0.4) = 0, which is raised to 1.
        this.mineTicksRemaining = (int) Math.max(1,
                Math.round(MINE_TICKS_PER_ORE_BASE / drill.speedMultiplier));
        // Progress counts finds passed, whether mined or skipped: 3 of 12 gives 0.25.
        this.miningProgress = this.foundOres.isEmpty() ? 0f
                : (float) this.mineIndex / this.foundOres.size();
    }

    // ---------------------------------------------------------------- Energy

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, EnumFacing side) {
        // Energy is accepted from every side and every emitter.
        return true;
    }

    @Override
    public int getSinkTier() {
        return DEFAULT_TIER;
    }

    /**
     * Demand equals the free space in the buffer, so a full buffer asks for nothing.
     */
    @Override
    public double getDemandedEnergy() {
        return this.energy.getFreeEnergy();
    }

    @Override
    public double injectEnergy(EnumFacing from, double amount, double voltage) {
        // Returns the amount that did not fit: offering 500 with 300 of room gives back 200. The
        // voltage argument is not checked here.
        double added = this.energy.addEnergy(amount);
        return amount - added;
    }

    @Override
    public double getEnergy() {
        return this.energy.getEnergy();
    }

    @Override
    public boolean useEnergy(double amount) {
        return this.energy.useEnergy(amount);
    }

    // ---------------------------------------------------------------- Upgrades

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(
                UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing,
                UpgradableProperty.Transformer);
    }

    // ---------------------------------------------------------------- Tooltip

    @Override
    @SideOnly(Side.CLIENT)
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
        super.addInformation(stack, tooltip, advanced);
        tooltip.add(TextFormatting.GRAY + net.minecraft.client.resources.I18n.func_135052_a(
                "tooltip.torvavio.digital_miner_desc"));
    }

    // ---------------------------------------------------------------- Tick

    @Override
    protected void updateEntityServer() {
        // Order matters: the GUI swap and the upgrade tick run first, then the drill check, so a
        // drill change resets the job before any scan or mining work in the same tick.
        super.updateEntityServer();

        // Deferred screen swap: once SCREEN_SWAP_DELAY_TICKS have passed, reopen the GUI for the
        // pending player.
        if (this.pendingScreenSwapPlayer != null) {
            // A new request while one is pending overwrites both the player and the delay, so only
            // the latest swap happens.
            this.pendingScreenSwapDelay--;
            if (this.pendingScreenSwapDelay <= 0) {
                EntityPlayer player = this.pendingScreenSwapPlayer;
                // Reopening makes getGuiContainer and getGui run again, and they pick the layout
                // from the now-changed viewingResults. The player field is cleared only after it,
                // so the closing of the old screen can still see it.
                IC2.platform.launchGui(player, this);
                this.pendingScreenSwapPlayer = null;
            }
        }

        // Tick the upgrade slot.
        if (IC2.platform.isSimulating()) {
            this.upgradeSlot.tickNoMark();
        }

        // Drill change check: any state other than IDLE resets so stale scan/tally/paused-job can't linger.
        Item currentDrill = this.drillSlot.get().func_190926_b() ? null
                : this.drillSlot.get().func_77973_b();
        // Swaps while IDLE only update lastSeenDrill. The comparison is by Item identity, so
        // replacing a drill with another stack of the same item does not reset the job.
        if (currentDrill != this.lastSeenDrill && this.state != STATE_IDLE) {
            onDrillChanged();
        }
        // Updated every tick, including right after a reset, so each change triggers one reset.
        this.lastSeenDrill = currentDrill;

        // Scanning costs nothing per tick; its energy was taken in full by startScan.
        if (this.state == STATE_SCANNING) {
            tickScanning();
            return;
        }
        if (this.state == STATE_MINING) {
            DigitalMinerDrills.Stats drill = getDrill();
            // With no drill, the cost falls back to 4 EU per tick.
            double need = drill != null ? drill.energyPerTick : MINE_EU_PER_TICK_BASE;
            // Energy is taken before tickMining runs, whatever step follows, including a step that
            // waits on pipe or output room; if the buffer is short, the whole tick is skipped.
            if (this.energy.useEnergy(need)) {
                tickMining();
            }
            return;
        }
    }

    // ---------------------------------------------------------------- Button

    @Override
    public void onNetworkEvent(EntityPlayer player, int event) {
        // Event 1 starts a scan or shows results, 3 toggles mining, and 4 returns to the main
        // screen only while results are shown; other ids are ignored.
        if (event == 1) {
            startScan(player);
        } else if (event == 3) {
            toggleMining();
        } else if (event == 4 && this.viewingResults) {
            // "Back to miner" — swap back to the main screen after a short delay.
            this.viewingResults = false;
            this.pendingScreenSwapPlayer = player;
            this.pendingScreenSwapDelay = SCREEN_SWAP_DELAY_TICKS;
        }
    }

    // ---------------------------------------------------------------- IHasGui

    private GuiParser.GuiNode parseGuiDef() {
        // Both the server container and the client screen call this, so both pick the same layout
        // from viewingResults, which is GUI-synced.
        if (!this.viewingResults) {
            return GuiParser.parse(this.teBlock);
        }
        try {
            return GuiParser.parse(RESULTS_GUIDEF, this.getClass());
        } catch (Exception e) {
            // Parse errors are rethrown unchecked with the definition location attached, since
            // getGuiContainer and getGui declare no checked exceptions.
            throw new RuntimeException("Failed to parse " + RESULTS_GUIDEF, e);
        }
    }

    @Override
    public ContainerBase<? extends TileEntityDigitalMiner> getGuiContainer(EntityPlayer player) {
        return DynamicContainer.create(this, player, parseGuiDef());
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        GuiParser.GuiNode guiNode = parseGuiDef();
        // Results use the generic DynamicGui; the main screen uses GuiDigitalMinerMain wrapped
        // around its own container built from the same node.
        if (this.viewingResults) {
            return DynamicGui.create(this, player, guiNode);
        }
        return new GuiDigitalMinerMain<>(player,
                DynamicContainer.create(this, player, guiNode), guiNode);
    }

    /** Called when the player closes the machine GUI (main OR results). Reset viewingResults so the
     *  next open is the main screen. */
    public void onGuiClosed(EntityPlayer player) {
        // Together with onActivated, this makes the next ordinary open start on the main screen.
        // The closing caused by a swap-driven relaunch keeps the flag.
        if (player != this.pendingScreenSwapPlayer) {
            this.viewingResults = false;
        }
    }

    /** Any player activation opens the main screen rather than the results screen. */
    @Override
    protected boolean onActivated(EntityPlayer player, net.minecraft.util.EnumHand hand,
            net.minecraft.util.EnumFacing side, float hitX, float hitY, float hitZ) {
        // Cleared before delegating to the parent, so any GUI opened by that call is built from
        // the main layout.
        this.viewingResults = false;
        return super.onActivated(player, hand, side, hitX, hitY, hitZ);
    }

    // ---------------------------------------------------------------- IGuiValueProvider

    @Override
    public double getGuiValue(String key) {
        // Unknown keys give 0 rather than failing.
        switch (key) {
            case "state":
                return this.state;
            case "progress":
                return this.miningProgress;
            default:
                return 0;
        }
    }

    // ---------------------------------------------------------------- NBT

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        // The scan cursors are restored, so a reload during SCANNING continues mid-layer where it
        // stopped.
        super.func_145839_a(nbt);
        this.state = nbt.func_74762_e("state");
        this.scanRadius = nbt.func_74762_e("scanRadius");
        this.scanCenterX = nbt.func_74762_e("scanCenterX");
        this.scanCenterZ = nbt.func_74762_e("scanCenterZ");
        this.scanTopY = nbt.func_74762_e("scanTopY");
        this.scanCursorY = nbt.func_74762_e("scanCursorY");
        this.scanCursorIndex = nbt.func_74762_e("scanCursorIndex");

        // foundOres: restored from NBT; the tally and oreSlotIndexByFind rebuild from the list
        // so post-load mining still decrements.
        this.foundOres.clear();
        // Entries are read in stored order, which keeps the top-down order that mining depends on.
        NBTTagList oreList = nbt.func_150295_c("foundOres", 10);
        for (int i = 0; i < oreList.func_74745_c(); i++) {
            NBTTagCompound t = oreList.func_150305_b(i);
            BlockPos p = new BlockPos(t.func_74762_e("x"), t.func_74762_e("y"), t.func_74762_e("z"));
            String name = t.func_74779_i("oreName");
            ItemStack sample = new ItemStack(t.func_74775_l("sample"));
            this.foundOres.add(new OreFind(p, name, sample));
        }
        // rebuildTally produces full counts and the find-to-row map, and the finds already mined
        // are subtracted below. It runs even for a partial scan, so a reload during SCANNING shows
        // the finds so far.
        rebuildTally();

        this.mineIndex = nbt.func_74762_e("mineIndex");
        this.mineTicksRemaining = nbt.func_74762_e("mineTicksRemaining");
        this.pipeDepth = nbt.func_74762_e("pipeDepth");
        this.miningStarted = nbt.func_74767_n("miningStarted");
        // Progress is recomputed rather than stored: mineIndex 5 of 20 gives 0.25.
        this.miningProgress = this.foundOres.isEmpty() ? 0f
                : (float) this.mineIndex / this.foundOres.size();

        // Restore decrements: each ore we already mined past is a tally hit.
        for (int i = 0; i < this.mineIndex && i < this.oreSlotIndexByFind.size(); i++) {
            int slotIdx = this.oreSlotIndexByFind.get(i);
            if (slotIdx >= 0) {
                setTallySlot(slotIdx + 1,
                        getTallyItem(slotIdx + 1),
                        getTallyCount(slotIdx + 1) - 1);
            }
        }

        // Avoid spurious onDrillChanged right after a restore.
        this.lastSeenDrill = this.drillSlot.get().func_190926_b() ? null
                : this.drillSlot.get().func_77973_b();
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // The keys match those read in func_145839_a. The tally arrays and viewingResults are not
        // written; the tally is rebuilt from foundOres on load.
        super.func_189515_b(nbt);
        nbt.func_74768_a("state", this.state);
        nbt.func_74768_a("scanRadius", this.scanRadius);
        nbt.func_74768_a("scanCenterX", this.scanCenterX);
        nbt.func_74768_a("scanCenterZ", this.scanCenterZ);
        nbt.func_74768_a("scanTopY", this.scanTopY);
        nbt.func_74768_a("scanCursorY", this.scanCursorY);
        nbt.func_74768_a("scanCursorIndex", this.scanCursorIndex);

        NBTTagList oreList = new NBTTagList();
        // Each find stores its coordinates, ore name and sample item in its own compound, in list
        // order.
        for (OreFind f : this.foundOres) {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74768_a("x", f.pos.func_177958_n());
            t.func_74768_a("y", f.pos.func_177956_o());
            t.func_74768_a("z", f.pos.func_177952_p());
            t.func_74778_a("oreName", f.oreName);
            NBTTagCompound sampleTag = new NBTTagCompound();
            f.sample.func_77955_b(sampleTag);
            t.func_74782_a("sample", sampleTag);
            oreList.func_74742_a(t);
        }
        nbt.func_74782_a("foundOres", oreList);

        nbt.func_74768_a("mineIndex", this.mineIndex);
        nbt.func_74768_a("mineTicksRemaining", this.mineTicksRemaining);
        nbt.func_74768_a("pipeDepth", this.pipeDepth);
        nbt.func_74757_a("miningStarted", this.miningStarted);
        return nbt;
    }
}
