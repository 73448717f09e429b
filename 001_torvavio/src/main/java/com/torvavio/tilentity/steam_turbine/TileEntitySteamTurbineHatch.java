/*
 * Runs a multiblock steam turbine from this hatch block. A right-click on the server checks a
 * 3x3x5 layout of casings and channel blocks, rotated by the hatch's facing, and links the fluid
 * and energy channel blocks inside it to this hatch's position. While the structure is formed,
 * each server tick turns 5 mB of ultraheated steam from the tank into 2048 EU in an IC2 energy
 * buffer. A change to any block in the structure unforms it and releases the channels. The formed
 * and active flags drive the GUI and status text and are saved to NBT.
 */
package com.torvavio.tilentity.steam_turbine;

import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.TileEntityUniversalEnergyChannel;
import com.torvavio.tilentity.TileEntityUniversalFluidChannel;

import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Energy;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.init.Localization;
import ic2.core.network.GuiSynced;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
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

public class TileEntitySteamTurbineHatch extends TileEntityInventory
        implements IHasGui, IGuiValueProvider {

    /**
     * Tank size in mB. At STEAM_PER_TICK a full tank lasts 32000 / 5 = 6400 working ticks.
     */
    private static final int TANK_CAPACITY = 32000;
    private static final int STEAM_PER_TICK = 5;
    /**
     * EU added on each working tick. A full tank therefore yields 6400 * 2048 = 13,107,200 EU,
     * about half of MAX_STORAGE.
     */
    private static final double EU_PRODUCTION = 2048.0;
    private static final int MAX_STORAGE = 25_000_000;
    private static final int TIER = 3;

    /**
     * Metadata required for 'C' cells. It is read only through charToMeta.
     */
    private static final int ADVANCED_MACHINE_META = 13;

    /**
     * formed is set true only by checkStructure. active records whether the last server tick
     * generated energy.
     */
    @GuiSynced private boolean formed = false;
    @GuiSynced private boolean active = false;

    protected final Energy energy;

    public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);

    private final Fluids fluids;

    @GuiSynced public final FluidTank steamTank;

    // 3x3x5 Steam Turbine, face direction maps to NORTH
    // H = hatch (this TE)
    // C = ic2:resource meta13 (advanced machine casing)
    // E = universal_energy_channel
    // F = universal_fluid_channel
    // s = ignored position
    private static final String[][] STRUCTURE = new String[][] {
            { "CCC","CCC","CCC","CCC","CCC" },
            { "CHC","CCC","FCF","CCC","CEC" },
            { "CCC","CCC","CCC","CCC","CCC" },
    };

    /**
     * The energy component is a basic source that holds up to MAX_STORAGE EU at TIER and also
     * manages chargeSlot. The steam tank is created through the Fluids component, so that
     * component owns it.
     */
    public TileEntitySteamTurbineHatch() {
        this.energy = this.addComponent(
                Energy.asBasicSource(this, (double) MAX_STORAGE, TIER)
                        .addManagedSlot(this.chargeSlot));
        this.fluids = this.addComponent(new Fluids(this));
        this.steamTank = this.fluids.addTankInsert("steamTank", TANK_CAPACITY);
    }

    /**
     * Returns the whole stored amount, and 0 when the buffer is empty or negative.
     */
    public double getOfferedEnergy() {
        double stored = this.energy.getEnergy();
        if (stored <= 0.0) return 0.0;
        return stored;
    }

    /**
     * Passes straight to the energy component, with no bound checked here.
     */
    public void drawEnergy(double amount) {
        this.energy.useEnergy(amount);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        // Each early exit clears active and marks the tile changed only when active was true. Idle
        // ticks therefore cause no repeated change marks.
        if (!this.formed) {
            if (this.active) {
                this.active = false;
                this.func_70296_d();
            }
            return;
        }

        // The fluid is looked up by name on every tick. If nothing registers "ultraheated_steam",
        // the turbine never runs.
        Fluid ultraheatedSteam = FluidRegistry.getFluid("ultraheated_steam");
        if (ultraheatedSteam == null) {
            if (this.active) {
                this.active = false;
                this.func_70296_d();
            }
            return;
        }

        FluidStack steamStack = this.steamTank.getFluid();
        if (steamStack == null || steamStack.getFluid() != ultraheatedSteam || steamStack.amount < STEAM_PER_TICK) {
            if (this.active) {
                this.active = false;
                this.func_70296_d();
            }
            return;
        }

        // Generation needs room for a whole 2048 EU chunk. For example, with 24,999,000 EU stored
        // only 1000 EU is free, so the turbine idles until the stored energy falls to 24,997,952
        // or below.
        if (this.energy.getFreeEnergy() < EU_PRODUCTION) {
            if (this.active) {
                this.active = false;
                this.func_70296_d();
            }
            return;
        }

        // The check above guarantees at least 5 mB of the right fluid, so this drain always takes
        // the full amount. The tile is marked changed on every working tick, not only when active
        // flips.
        this.steamTank.drainInternal(STEAM_PER_TICK, true);
        this.energy.addEnergy(EU_PRODUCTION);
        if (!this.active) {
            this.active = true;
        }
        this.func_70296_d();
    }

    public FluidStack drainFluid(int maxDrain, boolean doDrain) {
        return this.steamTank.drain(maxDrain, doDrain);
    }

    /**
     * Scans y, then z, then x, and returns the first 'H' as {x, y, z}. For the current layout the
     * result is {1, 1, 0}, so the hatch sits in the middle layer, front row, centre column.
     */
    private static int[] findHatch() {
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                for (int x = 0; x < STRUCTURE[y][z].length(); x++) {
                    if (STRUCTURE[y][z].charAt(x) == 'H') {
                        return new int[]{x, y, z};
                    }
                }
            }
        }
        throw new RuntimeException("No H found in SteamTurbine STRUCTURE!");
    }

    /**
     * Maps a local offset (x across a row, z along the rows) to world x/z offsets for the given
     * facing. For the 'E' cell, local (0, 4) becomes (0, 4) for NORTH, (0, -4) for SOUTH, (-4, 0)
     * for EAST and (4, 0) for WEST. UP and DOWN fall back to the NORTH mapping.
     */
    private int[] rotate(int lx, int lz, EnumFacing facing) {
        switch (facing) {
            case NORTH: return new int[]{lx, lz};
            case SOUTH: return new int[]{-lx, -lz};
            case EAST:  return new int[]{-lz, lx};
            case WEST:  return new int[]{lz, -lx};
            default:    return new int[]{lx, lz};
        }
    }

    /**
     * Returns null for 'H' and for any character not listed. Callers treat null as "do not check
     * this cell".
     */
    private Block charToBlock(char c) {
        switch (c) {
            case 'C': return Block.func_149684_b("ic2:resource");
            case 'E': return TesRegistry.universal_energy_channel.getBlock();
            case 'F': return TesRegistry.universal_fluid_channel.getBlock();
            default:  return null;
        }
    }

    /**
     * -1 means any metadata is accepted. Only casing cells carry a metadata requirement.
     */
    private int charToMeta(char c) {
        switch (c) {
            case 'C': return ADVANCED_MACHINE_META;
            default:  return -1;
        }
    }

    /**
     * The vertical offset y - offY runs from -1 to 1, so the structure spans one block below the
     * hatch to one block above it. Two passes run: one rejects other hatches, the other matches
     * blocks and links channels.
     */
    public boolean checkStructure() {
        EnumFacing facing = this.getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        // Phase 1: verify no foreign SteamTurbineHatch blocks inside the space (except self)
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    if (row.charAt(x) == 's') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = this.field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // The hatch's own cell is skipped so that it does not count as a foreign
                    // hatch. Any other hatch tile entity inside the footprint makes this hatch
                    // unformed at once, without clearing channels.
                    if (cp.equals(this.field_174879_c)) continue;
                    if (this.field_145850_b.func_175625_s(cp) instanceof TileEntitySteamTurbineHatch) {
                        this.formed = false;
                        return false;
                    }
                }
            }
        }

        // Phase 2: verify blocks
        boolean valid = true;
        outer:
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    // The hatch cell holds this block, so it is never compared against the table.
                    if (c == 's' || c == 'H') continue;

                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = this.field_174879_c.func_177982_a(r[0], y - offY, r[1]);

                    Block expected = charToBlock(c);
                    if (expected == null) continue;

                    IBlockState state = this.field_145850_b.func_180495_p(cp);
                    // The first mismatching block ends both loops through the label. Cells after
                    // it are never visited.
                    if (state.func_177230_c() != expected) {
                        valid = false;
                        break outer;
                    }

                    int expectedMeta = charToMeta(c);
                    // Metadata is read from the state only after the block itself has matched.
                    if (expectedMeta >= 0 && state.func_177230_c().func_176201_c(state) != expectedMeta) {
                        valid = false;
                        break outer;
                    }

                    // Channels are linked as soon as their cell matches, before the whole
                    // structure is confirmed. A later mismatch can therefore leave some channels
                    // linked, and clearChannels below undoes that.
                    if (c == 'F') {
                        TileEntity te = this.field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            ((TileEntityUniversalFluidChannel) te).setMaster(this.field_174879_c);
                        }
                    }

                    if (c == 'E') {
                        TileEntity te = this.field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalEnergyChannel) {
                            ((TileEntityUniversalEnergyChannel) te).setMaster(this.field_174879_c);
                        }
                    }
                }
            }
        }

        this.formed = valid;
        // Releasing every channel this hatch may have linked keeps no channel pointing at an
        // unformed hatch.
        if (!valid) clearChannels();
        return valid;
    }

    /**
     * Walks the same rotated layout as checkStructure. It clears a channel's master only when that
     * master is this hatch's position, so channels bound to another hatch keep their link.
     */
    private void clearChannels() {
        EnumFacing facing = this.getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == 'F') {
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = this.field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = this.field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            TileEntityUniversalFluidChannel ch = (TileEntityUniversalFluidChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(this.field_174879_c)) {
                                ch.clearMaster();
                            }
                        }
                    }
                    if (c == 'E') {
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = this.field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = this.field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalEnergyChannel) {
                            TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(this.field_174879_c)) {
                                ch.clearMaster();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onNeighborChange(Block neighbor, BlockPos neighborPos) {
        super.onNeighborChange(neighbor, neighborPos);
        // Only formed structures are watched. An unformed turbine is re-formed only through a
        // right-click.
        if (!this.formed) return;

        EnumFacing facing = this.getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == 's' || c == 'H') continue;

                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = this.field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // Only the cell at neighborPos is examined. Changes outside the footprint, or
                    // to the hatch cell, leave the loops with no effect.
                    if (!cp.equals(neighborPos)) continue;

                    Block expected = charToBlock(c);
                    if (expected == null) return;

                    Block found = this.field_145850_b.func_180495_p(cp).func_177230_c();
                    boolean blockWrong = (found != expected);
                    boolean metaWrong  = false;
                    int expectedMeta = charToMeta(c);
                    // As in checkStructure, metadata is compared only when the block already
                    // matches and the cell has a metadata requirement.
                    if (!blockWrong && expectedMeta >= 0) {
                        // plain IC2 resource meta
                        metaWrong = found.func_176201_c(this.field_145850_b.func_180495_p(cp)) != expectedMeta;
                    }

                    if (blockWrong || metaWrong) {
                        this.formed = false;
                        clearChannels();
                        this.func_70296_d();
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand,
                                  EnumFacing side, float hitX, float hitY, float hitZ) {
        // On the client this returns true without checking. On the server every right-click
        // rescans the structure, which is also how a broken turbine re-forms.
        if (this.field_145850_b.field_72995_K) return true;
        if (this.checkStructure()) {
            return IC2.platform.launchGui(player, this);
        }
        // The §c prefix colours the chat message red.
        player.func_145747_a(new TextComponentString("\u00a7c" +
                Localization.translate("gui.torvavio.common.invalid_structure")));
        return true;
    }

    /**
     * Uses Minecraft colour codes: red for not formed, green for running and yellow for formed but
     * idle.
     */
    public String getStatusText() {
        if (!this.formed) {
            return "\u00a7c" + Localization.translate("gui.torvavio.common.status_not_formed");
        }
        if (this.active) {
            return "\u00a7a" + Localization.translate("gui.torvavio.common.status_running");
        }
        return "\u00a7e" + Localization.translate("gui.torvavio.common.status_idle");
    }

    public double getEutNow() {
        return this.active ? EU_PRODUCTION : 0.0;
    }

    @Override
    public double getGuiValue(String key) {
        switch (key) {
            // progress is binary: 1.0 on a working tick and 0.0 otherwise.
            case "progress": return this.active ? 1.0 : 0.0;
            default:         return 0.0;
        }
    }

    @Override
    public boolean getGuiState(String name) {
        // A leading "!" negates the flag. Unknown keys go to the superclass with the original
        // name, "!" included.
        boolean negate = name.startsWith("!");
        String key = negate ? name.substring(1) : name;
        boolean value;
        switch (key) {
            case "formed": value = this.formed; break;
            case "active": value = this.active; break;
            default: return super.getGuiState(name);
        }
        return negate ? !value : value;
    }

    @Override
    public ContainerBase<? extends TileEntitySteamTurbineHatch> getGuiContainer(EntityPlayer player) {
        // The container layout is parsed from the GUI description of this tile's block. getGui
        // builds the client screen from that same description.
        return (ContainerBase<? extends TileEntitySteamTurbineHatch>)
                DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    public void onGuiClosed(EntityPlayer player) {}

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // formed is restored without a rescan. A structure broken while unloaded stays formed
        // until a neighbour change or a right-click checks it again.
        this.formed = nbt.func_74767_n("formed");
        this.active = nbt.func_74767_n("active");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        // Both flags are written after the superclass data, under the same keys that the read
        // method uses.
        nbt.func_74757_a("formed", this.formed);
        nbt.func_74757_a("active", this.active);
        return nbt;
    }

    public boolean isFormed() { return this.formed; }
    public boolean isActive() { return this.active; }
}
