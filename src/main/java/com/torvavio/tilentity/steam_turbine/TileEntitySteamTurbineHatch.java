/*
 * Controls a 3×5×3 steam turbine multiblock that turns ultraheated_steam from its tank into EU.
 * STRUCTURE describes the shape. 'H' is the hatch's own position, 'C' must be ic2:resource with
 * meta 13, and 'F' and 'E' must be universal fluid and energy channels, which are given this hatch
 * as their master. checkStructure, run on each right-click, sets formed. onNeighborChange can only
 * clear it. updateEntityServer burns steam into EU only while formed. Other code takes the EU
 * through getOfferedEnergy and drawEnergy. formed and active are saved to NBT and synced to the
 * GUI.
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

public class TileEntitySteamTurbineHatch extends TileEntityInventory implements IHasGui, IGuiValueProvider {

    private static final int TANK_CAPACITY = 32_000;
    /**
     * Each producing tick burns 5 units of steam for 12328 EU. A full 32,000 tank therefore lasts
     * 6400 ticks.
     */
    private static final int STEAM_PER_TICK = 5;
    private static final double EU_PRODUCTION = 12328.0;
    /**
     * With no draw, an empty buffer fills in about 2028 ticks at 12328 EU per tick.
     */
    private static final int MAX_STORAGE = 25_000_000;
    private static final int TIER = 3;
    private static final int ADVANCED_MACHINE_META = 13;

    @GuiSynced
    private boolean formed = false;

    @GuiSynced
    private boolean active = false;

    protected final Energy energy;
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);
    private final Fluids fluids;

    @GuiSynced
    public final FluidTank steamTank;

    /**
     * Indexed as [y][z] with each string running over x. The 'H' sits in the middle layer, first
     * row, centre column. In the same layer, 'F' takes both ends of the third row and 'E' the
     * centre of the fifth row.
     */
    private static final String[][] STRUCTURE = {
        {"CCC", "CCC", "CCC", "CCC", "CCC"},
        {"CHC", "CCC", "FCF", "CCC", "CEC"},
        {"CCC", "CCC", "CCC", "CCC", "CCC"}
    };

    public TileEntitySteamTurbineHatch() {
        // The energy buffer is a basic source of MAX_STORAGE at TIER, and the energy component
        // manages chargeSlot.
        this.energy = this.<Energy>addComponent(
            Energy.asBasicSource(this, (double) MAX_STORAGE, TIER).addManagedSlot(this.chargeSlot)
        );
        this.fluids = this.<Fluids>addComponent(new Fluids(this));
        this.steamTank = this.fluids.addTankInsert("steamTank", TANK_CAPACITY);
    }

    //how much eu is available for extraction
    public double getOfferedEnergy() {
        double stored = energy.getEnergy();
        // A stored value of zero or less reports 0, so a negative amount is never offered.
        if (stored <= 0) {
            return 0;
        }
        return stored;
    }

    //removes extracted eu from the buffer
    public void drawEnergy(double amount) {
        energy.useEnergy(amount);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
    }

    //checks the tank for ultraheated steam, then produces eu if there is room
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        // A formed turbine re-checks its structure each tick, since breaking a cell that is not
        // adjacent to the hatch gives it no neighbour update.
        if (!formed || !checkStructure()) {
            // In this branch and each one below, func_70296_d is called only when active actually
            // flips, so an idle turbine does not mark itself every tick.
            if (active) {
                active = false;
                func_70296_d();
            }
            return;
        }

        // Looked up by name on every tick. If no such fluid is registered, the turbine stays idle.
        Fluid ultraheatedSteam = FluidRegistry.getFluid("ultraheated_steam");
        if (ultraheatedSteam == null) {
            if (active) {
                active = false;
                func_70296_d();
            }
            return;
        }

        FluidStack steamStack = steamTank.getFluid();
        // The tank must hold the exact ultraheated_steam fluid and at least STEAM_PER_TICK of it.
        // Other fluids block production without being drained.
        if (steamStack == null || steamStack.getFluid() != ultraheatedSteam || steamStack.amount < STEAM_PER_TICK) {
            if (active) {
                active = false;
                func_70296_d();
            }
            return;
        }

        // Production is all or nothing. Example: with 24,990,000 stored, only 10,000 is free,
        // which is below 12328, so nothing is made that tick.
        if (energy.getFreeEnergy() < EU_PRODUCTION) {
            if (active) {
                active = false;
                func_70296_d();
            }
            return;
        }

        //consume steam and produce eu
        steamTank.drainInternal(STEAM_PER_TICK, true);
        energy.addEnergy(EU_PRODUCTION);

        if (!active) {
            active = true;
        }
        // Unlike the idle branches, a producing tick calls func_70296_d every time, because tank
        // and energy changed.
        func_70296_d();
    }

    public FluidStack drainFluid(int maxDrain, boolean doDrain) {
        return steamTank.drain(maxDrain, doDrain);
    }

    /**
     * Scans y, then z, then x and returns the first 'H' as {x, y, z}. The current STRUCTURE gives
     * {1, 1, 0}. If STRUCTURE has no 'H', it throws.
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
     * Turns offsets relative to the hatch into world x/z offsets. UP and DOWN fall back to NORTH.
     * Example: the 'E' is at local offset (0, 4). Facing NORTH gives (0, 4) and EAST gives (-4,
     * 0). The structure therefore always extends on the side opposite the facing.
     */
    private int[] rotate(int lx, int lz, EnumFacing facing) {
        switch (facing) {
            case NORTH:
                return new int[]{lx, lz};
            case SOUTH:
                return new int[]{-lx, -lz};
            case EAST:
                return new int[]{-lz, lx};
            case WEST:
                return new int[]{lz, -lx};
            default:
                return new int[]{lx, lz};
        }
    }

    /**
     * Returns null for 'H' and any unlisted character, and callers skip cells with no expected
     * block.
     */
    private Block charToBlock(char c) {
        switch (c) {
            case 'C':
                return net.minecraft.block.Block.func_149684_b("ic2:resource");
            case 'F':
                return TesRegistry.universal_fluid_channel.getBlock();
            case 'E':
                return TesRegistry.universal_energy_channel.getBlock();
            default:
                return null;
        }
    }

    //meta expectations for fixed advanced machine blocks
    private int charToMeta(char c) {
        switch (c) {
            case 'C':
                return ADVANCED_MACHINE_META;
            default:
                return -1;
        }
    }

    /**
     * Works in two passes around the hatch's position. The first fails at once if another
     * TileEntitySteamTurbineHatch occupies any of the 45 cells. The second stops at the first cell
     * with a wrong block or meta and claims each channel it passes. Because the hatch's y offset
     * is 1, layer 0 lies one block below the hatch and layer 2 one block above.
     */
    public boolean checkStructure() {
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0];
        int offY = hPos[1];
        int offZ = hPos[2];

        // fail if another hatch sits inside this structure's footprint
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    if (row.charAt(x) == 's') {
                        continue;
                    }
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // The hatch's own cell is skipped so that it does not reject itself.
                    if (cp.equals(field_174879_c)) {
                        continue;
                    }
                    if (field_145850_b.func_175625_s(cp) instanceof TileEntitySteamTurbineHatch) {
                        formed = false;
                        return false;
                    }
                }
            }
        }
        boolean valid = true;
        outer:
        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == 's' || c == 'H') {
                        continue;
                    }
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    Block expected = charToBlock(c);
                    if (expected == null) {
                        continue;
                    }

                    IBlockState state = field_145850_b.func_180495_p(cp);
                    if (state.func_177230_c() != expected) {
                        valid = false;
                        break outer;
                    }
                    int expectedMeta = charToMeta(c);
                    if (expectedMeta >= 0 && state.func_177230_c().func_176201_c(state) != expectedMeta) {
                        valid = false;
                        break outer;
                    }

                    // Channels are linked as soon as they are reached. If a later cell fails,
                    // clearChannels undoes these links.
                    if (c == 'F') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            ((TileEntityUniversalFluidChannel) te).setMaster(field_174879_c);
                        }
                    }
                    if (c == 'E') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalEnergyChannel) {
                            ((TileEntityUniversalEnergyChannel) te).setMaster(field_174879_c);
                        }
                    }
                }
            }
        }

        formed = valid;
        if (!valid) {
            clearChannels();
        }
        return valid;
    }

    /**
     * Visits every 'F' and 'E' cell and clears the master only if it points at this hatch. A
     * channel claimed by a different hatch keeps its link.
     */
    private void clearChannels() {
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0];
        int offY = hPos[1];
        int offZ = hPos[2];

        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);

                    if (c == 'F') {
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalFluidChannel) {
                            TileEntityUniversalFluidChannel ch = (TileEntityUniversalFluidChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c)) {
                                ch.clearMaster();
                            }
                        }
                    }
                    if (c == 'E') {
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalEnergyChannel) {
                            TileEntityUniversalEnergyChannel ch = (TileEntityUniversalEnergyChannel) te;
                            if (ch.hasMaster() && ch.getMasterPos().equals(field_174879_c)) {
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
        // An unformed turbine ignores neighbour changes. A neighbour change can break the
        // structure but never forms it.
        if (!formed) {
            return;
        }

        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0];
        int offY = hPos[1];
        int offZ = hPos[2];

        for (int y = 0; y < STRUCTURE.length; y++) {
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == 's' || c == 'H') {
                        continue;
                    }
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // Only the structure cell that matches the changed position is examined.
                    // Changes outside the footprint fall through the loops with no effect.
                    if (!cp.equals(neighborPos)) {
                        continue;
                    }

                    Block expected = charToBlock(c);
                    if (expected == null) {
                        // Cells with no expected block stop the check without changing anything.
                        return;
                    }
                    Block found = field_145850_b.func_180495_p(cp).func_177230_c();
                    boolean blockWrong = found != expected;
                    boolean metaWrong = false;
                    int expectedMeta = charToMeta(c);
                    // Meta is read only when the block is right and the cell requires a meta, so a
                    // wrong block is never also checked for meta.
                    if (!blockWrong && expectedMeta >= 0) {
                        metaWrong = found.func_176201_c(field_145850_b.func_180495_p(cp)) != expectedMeta;
                    }

                    // Breaking any required block unforms the turbine and releases its channels.
                    // The next producing tick then sees formed false and clears active.
                    if (blockWrong || metaWrong) {
                        formed = false;
                        clearChannels();
                        func_70296_d();
                    }
                    return;
                }
            }
        }
    }

    //gui handling
    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        if (this.field_145850_b.field_72995_K) {
            return true;
        }
        // The structure is checked again on every click. The GUI opens only when it is valid;
        // otherwise the player gets a chat message with a formatting prefix.
        if (checkStructure()) {
            return IC2.platform.launchGui(player, this);
        } else {
            player.func_145747_a(new TextComponentString(
                "§c" + Localization.translate("gui.torvavio.common.invalid_structure")));
            return true;
        }
    }

    public String getStatusText() {
        // "Not formed" takes priority over the active state, so the result is one of three labels.
        if (!formed) {
            return "§c" + Localization.translate("gui.torvavio.common.status_not_formed");
        }
        if (active) {
            return "§a" + Localization.translate("gui.torvavio.common.status_running");
        }
        return "§e" + Localization.translate("gui.torvavio.common.status_idle");
    }

    public double getEutNow() {
        // Reports the fixed per-tick production while active. There is no partial rate.
        return active ? EU_PRODUCTION : 0.0;
    }

    public double getGuiValue(String key) {
        switch (key) {
            case "progress":
                // "progress" is either full or empty, because production has no partial progress.
                return active ? 1.0 : 0.0;
            default:
                return 0.0;
        }
    }

    @Override
    public boolean getGuiState(String name) {
        // A leading "!" inverts the result, so "!formed" returns the opposite of formed. Unknown
        // keys pass the full name, including any "!", to the parent.
        boolean negate = name.startsWith("!");
        String key = negate ? name.substring(1) : name;
        boolean value;
        switch (key) {
            case "formed":
                value = formed;
                break;
            case "active":
                value = active;
                break;
            default:
                return super.getGuiState(name);
        }
        return negate ? !value : value;
    }

    public ContainerBase<? extends TileEntitySteamTurbineHatch> getGuiContainer(EntityPlayer player) {
        // The container here and the screen in getGui both build their layout by parsing teBlock.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return DynamicGui.create(this, player, GuiParser.parse(this.teBlock));
    }

    public void onGuiClosed(EntityPlayer player) {
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Because formed is restored from NBT, a reloaded turbine keeps producing without another
        // right-click, until a neighbour change or a failed check clears it.
        formed = nbt.func_74767_n("formed");
        active = nbt.func_74767_n("active");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74757_a("formed", formed);
        nbt.func_74757_a("active", active);
        return nbt;
    }

    public boolean isFormed() {
        return formed;
    }

    public boolean isActive() {
        return active;
    }
}
