/*
 * Controller of a multiblock boiler. It takes plasma energy (PE) through receivePlasma and water
 * through fillWater. While formed, each server tick turns 150 PE and 500 mB of water into 500 mB
 * of ultraheated steam, which leaves through drainFluid. Formation comes from checkStructure: it
 * lays the STRUCTURE template around the hatch, rotated by facing, compares the blocks, and makes
 * each plasma acceptor and fluid channel in it point at this hatch as master. It runs on
 * right-click, on load, and every working tick; neighbour changes unform the boiler and release
 * those parts. The GUI and NBT read the shared peStored, formed and active fields.
 */
package com.torvavio.tilentity.boiler_pe;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.IPlasmaReceiver;
import com.torvavio.tilentity.TileEntityUniversalFluidChannel;
import com.torvavio.tilentity.TileEntityUniversalPlasmaAcceptor;

import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Fluids;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.init.Localization;
import ic2.core.network.GuiSynced;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityBoilerHatch extends TileEntityInventory implements IHasGui, IGuiValueProvider, IPlasmaReceiver {

    /**
     * Cap on the PE buffer. A full buffer alone covers 66 working ticks at 150 PE each, since
     * 10000 / 150 = 66.67.
     */
    private static final int MAX_PE_STORAGE = 10_000;
    private static final int TANK_CAPACITY  = 16_000;
    private static final int PE_PER_TICK    = 150;
    /**
     * Water used per working tick. A full 16000 mB water tank lasts 32 ticks.
     */
    private static final int WATER_PER_TICK = 500;
    private static final int STEAM_PER_TICK = 500;

    /**
     * Metadata the ic2:resource block must have in every 'E' cell, enforced through charToMeta.
     */
    private static final int ADVANCED_MACHINE_META = 13;

    /**
     * These three flags are pushed to the client GUI and saved in NBT.
     */
    @GuiSynced private int peStored         = 0;
    @GuiSynced private boolean formed       = false;
    @GuiSynced private boolean active       = false;

    /**
     * Both tanks are created through this component: water is registered for insertion and steam
     * for extraction.
     */
    private final Fluids fluids = addComponent(new Fluids(this));

    @GuiSynced public final FluidTank waterTank = fluids.addTankInsert("waterTank", TANK_CAPACITY);
    @GuiSynced public final FluidTank steamTank = fluids.addTankExtract("steamTank", TANK_CAPACITY);

    // ---- STRUCTURE ----
    // s=ignore, H=hatch, X=Heat_Exchanger, W=Water_boiler
    // E=Advanced Machine Casing(ic2:resource,13), P=Universal Plasma Acceptor
    // F=Universal Fluid Channel, C=Fusion Reactor PE Cable
    private static final String[][] STRUCTURE = {
        // layer 0
        {"sssss", "sEEEs", "sEEEs", "sEEEs", "sEEEs", "sEEEs", "sssss"},
        // layer 1
        {"sEEEs", "EXXXE", "EWWWE", "EWWWE", "EWWWE", "EPPPE", "sEEEs"},
        // layer 2 (hatch at H)
        {"sEHEs", "EXXXE", "FWWWF", "FWWWF", "FWWWF", "EPPPE", "sECEs"},
        // layer 3
        {"sEEEs", "EXXXE", "EWWWE", "EWWWE", "EWWWE", "EPPPE", "sEEEs"},
        // layer 4
        {"sssss", "sEEEs", "sEEEs", "sEEEs", "sEEEs", "sEEEs", "sssss"},
    };

    // ---- PLASMA RECEIVER ----

    @Override
    public int receivePlasma(int amount) {
        // Returns how much was taken so the sender keeps the rest. For example, with 9900 stored,
        // an offer of 300 accepts 100 and returns 100.
        int canAccept = MAX_PE_STORAGE - peStored;
        if (canAccept <= 0) return 0;
        int accepted = Math.min(amount, canAccept);
        peStored += accepted;
        func_70296_d();
        return accepted;
    }

    // ---- FLUID INPUT ----

    public int fillWater(FluidStack fluidStack) {
        // Only water is taken, and it goes straight into the tank. The result is what fit, bounded
        // by the 16000 mB capacity.
        if (fluidStack == null) return 0;
        if (fluidStack.getFluid() != FluidRegistry.WATER) return 0;
        return waterTank.fill(fluidStack, true);
    }

    // ---- SERVER TICK ----

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        // Every check runs before anything is consumed, so an idle tick leaves PE, water and steam
        // untouched. Each failure clears active so the GUI shows idle. A formed boiler re-checks its
        // structure each tick, since breaking a cell that is not adjacent to the hatch gives it no
        // neighbour update.
        if (!formed || !checkStructure()) {
            if (active) { active = false; func_70296_d(); }
            return;
        }

        if (peStored < PE_PER_TICK) {
            if (active) { active = false; func_70296_d(); }
            return;
        }

        Fluid water = FluidRegistry.WATER;
        FluidStack waterStack = waterTank.getFluid();
        if (waterStack == null
                || waterStack.getFluid() != water
                || waterStack.amount < WATER_PER_TICK) {
            if (active) { active = false; func_70296_d(); }
            return;
        }

        // The steam fluid is looked up by name each tick. If nothing is registered under that
        // name, the boiler stays idle.
        Fluid ultraheatedSteam = FluidRegistry.getFluid("ultraheated_steam");
        if (ultraheatedSteam == null) {
            if (active) { active = false; func_70296_d(); }
            return;
        }

        FluidStack steamOutput = new FluidStack(ultraheatedSteam, STEAM_PER_TICK);
        // A simulated fill that needs room for the whole 500 mB. For example, 15700 mB already
        // stored leaves 300 mB of room, so the tick idles and nothing is consumed.
        int filledAmount = steamTank.fill(steamOutput, false);
        if (filledAmount < STEAM_PER_TICK) {
            if (active) { active = false; func_70296_d(); }
            return;
        }

        // Commit step, reached only after every check passed, so PE, water and steam change
        // together.
        peStored -= PE_PER_TICK;
        waterTank.drainInternal(WATER_PER_TICK, true);
        steamTank.fillInternal(steamOutput, true);

        if (!active) { active = true; }
        // Marks the tile dirty on every working tick because PE and both tanks changed.
        func_70296_d();
    }

    // ---- STRUCTURE HELPERS ----

    private static int[] findHatch() {
        // Scans layer, then row, then column, and returns {x, y, z} of the first 'H'. With the
        // current template that is {2, 2, 0}.
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++)
                for (int x = 0; x < STRUCTURE[y][z].length(); x++)
                    if (STRUCTURE[y][z].charAt(x) == 'H') return new int[]{x, y, z};
        throw new RuntimeException("No H found in PEBoiler STRUCTURE!");
    }

    /**
     * Turns a template offset (lx across a row, lz along the rows) into world x/z offsets. NORTH
     * leaves it unchanged and SOUTH negates both. For example, EAST maps lx=1, lz=2 to {-2, 1}. UP
     * and DOWN fall back to NORTH.
     */
    private int[] rotate(int lx, int lz, EnumFacing facing) {
        switch (facing) {
            case NORTH: return new int[]{lx,  lz};
            case SOUTH: return new int[]{-lx, -lz};
            case WEST:  return new int[]{lz, -lx};
            case EAST:  return new int[]{-lz, lx};
            default:    return new int[]{lx, lz};
        }
    }

    /**
     * 's', 'H' and any other letter map to null, and checkStructure skips those cells. The casing
     * block is looked up by registry name on each call.
     */
    private Block charToBlock(char c) {
        switch (c) {
            case 'X': return BlockInit.HEAT_EXCHANGER;
            case 'W': return BlockInit.WATER_BOILER;
            case 'E': return Block.func_149684_b("ic2:resource");
            case 'P': return TesRegistry.universal_plasma_acceptor.getBlock();
            case 'F': return TesRegistry.universal_fluid_channel.getBlock();
            case 'C': return TesRegistry.fusion_reactor_pe_cable.getBlock();
            default:  return null;
        }
    }

    /**
     * Only casing cells require a metadata value; -1 means any value is accepted.
     */
    private int charToMeta(char c) {
        switch (c) {
            case 'E': return ADVANCED_MACHINE_META;
            default:  return -1;
        }
    }

    // ---- FORMATION CHECK ----

    public boolean checkStructure() {
        // Each template cell maps to hatch position plus rotate(x - offX, z - offZ) and y - offY.
        // For example, facing NORTH, the 'X' at x=2, y=1, z=1 lies at offset (0, -1, 1).
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        // First pass: any other hatch inside the footprint fails the check, so two controllers
        // cannot share cells. 's' cells are not searched.
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    if (row.charAt(x) == 's') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // Skips the hatch's own cell, which is itself a hatch tile.
                    if (cp.equals(field_174879_c)) continue;
                    if (field_145850_b.func_175625_s(cp) instanceof TileEntityBoilerHatch) {
                        formed = false;
                        return false;
                    }
                }
            }

        // Second pass checks block and metadata and stops at the first mismatch.
        boolean valid = true;
        outer:
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == 's' || c == 'H') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    Block expected = charToBlock(c);
                    if (expected == null) continue;
                    Block found = field_145850_b.func_180495_p(cp).func_177230_c();
                    if (found != expected) { valid = false; break outer; }
                    int expectedMeta = charToMeta(c);
                    if (expectedMeta >= 0) {
                        int foundMeta = found.func_176201_c(field_145850_b.func_180495_p(cp));
                        if (foundMeta != expectedMeta) { valid = false; break outer; }
                    }
                    // Masters are claimed as each cell passes. Parts claimed before a later
                    // mismatch are released again by clearChannels below.
                    if (c == 'P') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalPlasmaAcceptor)
                            ((TileEntityUniversalPlasmaAcceptor) te).setMaster(field_174879_c);
                    }
                    if (c == 'F') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel)
                            ((TileEntityUniversalFluidChannel) te).setMaster(field_174879_c);
                    }
                }
            }

        formed = valid;
        // On failure, this undoes any claims made during the pass.
        if (!valid) clearChannels();
        return valid;
    }

    /**
     * Walks the same rotated template but touches only 'P' and 'F' cells. A part is released only
     * if its master is this hatch, so a claim by another boiler stays intact.
     */
    private void clearChannels() {
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == 'P') {
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalPlasmaAcceptor) {
                            TileEntityUniversalPlasmaAcceptor pa = (TileEntityUniversalPlasmaAcceptor) te;
                            if (pa.hasMaster() && pa.getMasterPos().equals(field_174879_c))
                                pa.clearMaster();
                        }
                    }
                    if (c == 'F') {
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            TileEntityUniversalFluidChannel ch = (TileEntityUniversalFluidChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c))
                                ch.clearMaster();
                        }
                    }
                }
            }
    }

    @Override
    protected void onNeighborChange(net.minecraft.block.Block neighbor, BlockPos neighborPos) {
        super.onNeighborChange(neighbor, neighborPos);
        // Any neighbour update unforms the boiler. It forms again only when checkStructure
        // succeeds, for example on the next right-click.
        if (formed) { formed = false; clearChannels(); func_70296_d(); }
    }

    // ---- STEAM OUTPUT ----

    public FluidStack drainFluid(int maxDrain, boolean doDrain) {
        // Draining reaches only the steam tank, so stored water cannot be pulled out here.
        return steamTank.drain(maxDrain, doDrain);
    }

    // ---- RIGHT CLICK ----

    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // The client side returns at once. The server runs the full check, which also sets formed,
        // before opening the GUI, and sends a coloured chat message on failure.
        if (field_145850_b.field_72995_K) return true;
        if (checkStructure()) return IC2.platform.launchGui(player, this);
        player.func_145747_a(new TextComponentString(
                "\u00a7c" + Localization.translate("gui.torvavio.common.invalid_structure")));
        return true;
    }

    // ---- GUI ----

    public String getPEText() { return "PE: " + peStored + "/" + MAX_PE_STORAGE; }

    public String getStatusText() {
        // "Not formed" takes priority over the active flag.
        if (!formed) return "\u00a7c" + Localization.translate("gui.torvavio.common.status_not_formed");
        if (active)  return "\u00a7a" + Localization.translate("gui.torvavio.common.status_running");
        return "\u00a7e" + Localization.translate("gui.torvavio.common.status_idle");
    }

    /**
     * Shows the fixed rate while active, not a measured flow.
     */
    public String getSteamOutputText() {
        return Localization.translate("gui.torvavio.common.output_label") +
                ": " + (active ? STEAM_PER_TICK : 0) + " mB/t";
    }

    public String getWaterInputText() {
        return Localization.translate("gui.torvavio.common.input_label") +
                ": " + (active ? WATER_PER_TICK : 0) + " mB/t";
    }

    @Override
    public double getGuiValue(String field) {
        switch (field) {
            // PE fill as a 0–1 fraction, e.g. 2500 / 10000 gives 0.25. Unknown names give 0.
            case "peFill":   return (double) peStored / MAX_PE_STORAGE;
            case "progress": return active ? 1.0 : 0.0;
            default:         return 0.0;
        }
    }

    @Override
    public boolean getGuiState(String name) {
        // A leading "!" inverts the result, so "!formed" is true while unformed. Unknown keys go
        // to the superclass with the original name, "!" included.
        boolean negate = name.startsWith("!");
        String key = negate ? name.substring(1) : name;
        boolean value;
        switch (key) {
            case "formed": value = formed; break;
            case "active": value = active; break;
            default:       return super.getGuiState(name);
        }
        return negate ? !value : value;
    }

    @Override
    public ContainerBase<? extends TileEntityBoilerHatch> getGuiContainer(EntityPlayer player) {
        // The container and GUI layouts are both parsed from this tile's block.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {}

    // ---- LOADING / NBT / GETTERS ----

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Server side only: a saved formed flag is checked again against the blocks present at
        // load.
        if (!field_145850_b.field_72995_K && formed) checkStructure();
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Keys must match those written in func_189515_b. A missing key reads as 0 or false.
        peStored    = nbt.func_74762_e("peStored");
        formed      = nbt.func_74767_n("formed");
        active      = nbt.func_74767_n("active");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("peStored", peStored);
        nbt.func_74757_a("formed", formed);
        nbt.func_74757_a("active", active);
        return nbt;
    }

    /**
     * Read-only access to the PE buffer and state flags for other code.
     */
    public int getPeStored()        { return peStored; }
    public int getMaxPeStorage()    { return MAX_PE_STORAGE; }
    public boolean isFormed()       { return formed; }
    public boolean isActive()       { return active; }
}
