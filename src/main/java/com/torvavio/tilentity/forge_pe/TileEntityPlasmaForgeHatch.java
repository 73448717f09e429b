/*
 * Controls a multiblock forge: it checks a fixed five-layer 7x7 layout turned to match the hatch's
 * facing, links the plasma acceptors inside it to this hatch, stores PE pushed in through
 * receivePlasma, and on each server tick crafts the recipe that matches its twelve input slots and
 * fluid tank, spending PE on every tick of progress. The fields peStored, formed, active, progress
 * and maxProgress are shared by the tick, the structure checks, the GUI and NBT. The tick only
 * runs while formed is true, and formed can only become true through checkStructure, which is
 * called from onActivated and from onLoaded. onNeighborChange can clear formed without a full
 * rescan.
 */
package com.torvavio.tilentity.forge_pe;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler;
import com.torvavio.tilentity.IPlasmaReceiver;
import com.torvavio.tilentity.TileEntityUniversalPlasmaAcceptor;

import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.comp.Fluids;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.gui.dynamic.DynamicContainer;
import com.torvavio.gui.TransparentDynamicGUI;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.gui.dynamic.IGuiValueProvider;
import ic2.core.network.GuiSynced;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileEntityPlasmaForgeHatch extends TileEntityInventory implements
        IHasGui,
        IGuiValueProvider,
        IPlasmaReceiver {
    /**
     * Upper limit for peStored; receivePlasma never takes peStored past it.
     */
    private static final int MAX_PE_STORAGE = 100_000;
    private static final int TANK_CAPACITY = 16_000;

    // --- State ---
    @GuiSynced private int peStored = 0;
    /**
     * True only after checkStructure passes; cleared by a failed check, by onNeighborChange or by
     * a failed recheck on a tick.
     */
    @GuiSynced private boolean formed = false;
    @GuiSynced private boolean active = false;
    @GuiSynced private int progress = 0;
    /**
     * Set to the current recipe's duration on each tick that makes progress; it starts at 100 so
     * the GUI ratio has a nonzero divisor before any recipe has run.
     */
    @GuiSynced private int maxProgress = 100;

    private static final int ADVANCED_MACHINE_META = 13;

    /**
     * Twelve separate InvSlot objects named input0 to input11; the tick reads them in index order
     * to find a recipe, and consumeInputs walks them in the same order.
     */
    public final InvSlot[] inputSlots = new InvSlot[12];
    public final InvSlotOutput outputSlot;

    private final Fluids fluids;
    @GuiSynced public final FluidTank fluidTank;

    // Structure — 5 layers of 7x7, indexed [y][z] with x along the string.

    // s = not checked
    // E = ic2:resource:13 (advanced machine block)
    // F = plasma fabricator
    // H = this hatch
    // C = fusion reactor PE cable
    // P = Universal Plasma Acceptor
    private static final String[][] STRUCTURE = {
            {"sssssss", "ssEEEss", "sEEEEEs", "sEEEEEs", "sEEEEEs", "ssEEEss", "sssssss"},
            {"ssEEEss", "sEPPPEs", "EPFFFPE", "EPFFFPE", "EPFFFPE", "sEPPPEs", "ssEEEss"},
            {"ssEHEss", "sEPPPEs", "EPFFFPE", "CPFFFPC", "EPFFFPE", "sEPPPEs", "ssECEss"},
            {"ssEEEss", "sEPPPEs", "EPFFFPE", "EPFFFPE", "EPFFFPE", "sEPPPEs", "ssEEEss"},
            {"sssssss", "ssEEEss", "sEEEEEs", "sEEEEEs", "sEEEEEs", "ssEEEss", "sssssss"},
    };

    public TileEntityPlasmaForgeHatch() {
        for (int i = 0; i < 12; i++) {
            // Slot names include the index, so each of the twelve inventory slots has its own
            // name.
            inputSlots[i] = new InvSlot(this, "input" + i, InvSlot.Access.I, 1);
        }
        outputSlot = new InvSlotOutput(this, "output", 1);

        fluids = addComponent(new Fluids(this));
        fluidTank =  fluids.addTankInsert("fluidTank", TANK_CAPACITY);
    }

    // --- IPlasmaReceiver ---

    @Override
    public int receivePlasma(int amount) {
        // Example: with peStored at 99_500 and amount 1_000, canAccept is 500, so 500 is accepted
        // and stored; the next call finds canAccept 0 and returns 0.
        int canAccept = MAX_PE_STORAGE - peStored;
        if (canAccept <= 0) return 0;
        int accepted = Math.min(amount, canAccept);
        peStored += accepted;
        func_70296_d();
        return accepted;
    }

    // --- Tick ---
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();

        // Short-circuit order matters: an unformed hatch skips the costly scan entirely, while a
        // formed one rescans the layout on every tick and drops progress as soon as it breaks.
        if (!formed || !checkStructure()) {
            resetProgress();
            return;
        }

        ItemStack[] currentInputs = new ItemStack[12];
        for (int i = 0; i < 12; i++) currentInputs[i] = inputSlots[i].get();

        // The recipe lookup gets a fresh array of the slots' current stacks plus the tank's fluid.
        PlasmaForgeRecipesHandler.Recipe recipe = PlasmaForgeRecipesHandler.find(currentInputs, fluidTank.getFluid());
        // No matching recipe resets progress to zero, unlike the PE, output and fluid checks
        // below, which only clear active and keep the progress made so far.
        if (recipe == null) { resetProgress(); return; }

        int pePerTick = recipe.pePerTick;
        // Lacking PE for this tick pauses the work; progress is kept, so crafting resumes where it
        // stopped once enough plasma arrives.
        if (peStored < pePerTick) {
            if (active) { active = false; func_70296_d(); }
            return;
        }
        if (!outputSlot.canAdd(recipe.output)) {
            if (active) { active = false; func_70296_d(); }
            return;
        }
        if (recipe.requiresFluids()) {
            FluidStack have = fluidTank.getFluid();
            // The fluid must be the same kind as the recipe's and at least its amount, but nothing
            // is drained until the craft finishes.
            if (have == null || !have.isFluidEqual(recipe.fluidInput) || have.amount < recipe.fluidInput.amount) {
                if (active) { active = false; func_70296_d(); }
                return;
            }
        }

        maxProgress = recipe.duration;
        // PE is deducted only after every check has passed, one pePerTick charge per tick of
        // progress; a 200-tick recipe at 50 PE per tick costs 10_000 PE.
        peStored -= pePerTick;
        progress++;
        if (!active) active = true;

        // Example: with duration 200, the 200th successful tick brings progress to 200, so inputs
        // and fluid are consumed, output is added, and progress starts again from 0.
        if (progress >= maxProgress) {
            consumeInputs(recipe);
            if (recipe.requiresFluids())
                fluidTank.drainInternal(recipe.fluidInput.amount, true);
            outputSlot.add(recipe.output.func_77946_l());
            progress = 0;
        }
        func_70296_d();
    }

    private void consumeInputs(PlasmaForgeRecipesHandler.Recipe recipe) {
        // The required stacks come from a copy of recipe.inputs, so the loop below changes only
        // slot contents.
        ItemStack[] toConsume = new ItemStack[recipe.inputs.length];
        for (int i = 0; i < recipe.inputs.length; i++) toConsume[i] = recipe.inputs[i].func_77946_l();
        for (ItemStack required : toConsume) {
            // Null or empty recipe entries are skipped.
            if (required == null || required.func_190926_b()) continue;
            int remaining = required.func_190916_E();
            for (InvSlot slot : inputSlots) {
                if (remaining <= 0) break;
                ItemStack stack = slot.get();
                if (stack.func_190926_b()) continue;
                if (!PlasmaForgeRecipesHandler.itemsMatch(stack, required)) continue;
                // Takes as much from each matching slot as is still required: needing 3 with 2 in
                // input0 and 4 in input5 removes 2 from input0 and 1 from input5.
                int toRemove = Math.min(remaining, stack.func_190916_E());
                stack.func_190918_g(toRemove);
                remaining -= toRemove;
                // A slot whose stack has been used up is given ItemStack.field_190927_a instead of
                // the drained stack.
                slot.put(stack.func_190926_b() ? ItemStack.field_190927_a : stack);
            }
        }
    }

    /**
     * Scans layer, row and column in that order and returns the first 'H' as {x, y, z}; for this
     * STRUCTURE that is {3, 2, 0}, so every offset below is measured from that cell.
     */
    private static int[] findHatch() {
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++)
                for (int x = 0; x < STRUCTURE[y][z].length(); x++)
                    if (STRUCTURE[y][z].charAt(x) == 'H') return new int[]{x, y, z};
        throw new RuntimeException("No H found in PlasmaForge STRUCTURE!");
    }

    /**
     * Turns a layout offset into a world offset by facing: NORTH keeps it, SOUTH negates both
     * parts, WEST and EAST swap them with one negated, and other facings keep it. Example: the
     * centre 'F' at lx 0, lz 3 becomes 0, -3 for SOUTH and 3, 0 for WEST.
     */
    private int[] rotate(int lx, int lz, EnumFacing facing) {
        switch (facing) {
            case NORTH: return new int[]{lx,  lz};
            case SOUTH: return new int[]{-lx, -lz};
            case WEST:  return new int[]{lz,  -lx};
            case EAST:  return new int[]{-lz, lx};
            default:    return new int[]{lx,  lz};
        }
    }

    /**
     * Characters other than E, F, C and P return null, and the scans below skip any cell whose
     * block is null.
     */
    private Block charToBlock(char c) {
        switch (c) {
            case 'E': return Block.func_149684_b("ic2:resource");
            case 'F': return BlockInit.PLASMA_FABRICATOR;
            case 'C': return TesRegistry.fusion_reactor_pe_cable.getBlock();
            case 'P': return TesRegistry.universal_plasma_acceptor.getBlock();
            default:  return null;
        }
    }

    // -1 sentinel = "don't check meta". Only entries listed here are checked.
    // Every entry in STRUCTURE must have a corresponding entry here or it will
    // be accepted at any meta silently.
    private int charToMeta(char c) {
        switch (c) {
            case 'E': return ADVANCED_MACHINE_META;
            default:  return -1;
        }
    }

    /**
     * Runs up to three passes over the layout: a rejection if any other forge hatch sits on a
     * checked cell, a block and meta match that links each 'P' acceptor as it goes, and then,
     * depending on the result, either unlinking or marking the acceptors.
     */
    public boolean checkStructure() {
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        // Check for duplicate hatches anywhere on structure footprint.
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    if (row.charAt(x) == 's') continue;
                    // The layer index becomes the vertical offset y - offY, so layers 0 to 4 sit
                    // from two below to two above the hatch.
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // The hatch's own position is skipped, or the hatch would always find itself
                    // and never form.
                    if (cp.equals(field_174879_c)) continue; // skip ourselves
                    TileEntity te = field_145850_b.func_175625_s(cp);
                    if (te instanceof TileEntityPlasmaForgeHatch) {
                        formed = false;
                        return false;
                    }
                }
            }

        boolean valid = true;
        outer:
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    // 'H' is skipped because this tile entity is at that position.
                    if (c == 's' || c == 'H') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    Block expected = charToBlock(c);
                    if (expected == null) continue;

                    net.minecraft.block.state.IBlockState state = field_145850_b.func_180495_p(cp);
                    Block found = state.func_177230_c();
                    // The first wrong block stops the whole scan through the labelled break.
                    if (found != expected) { valid = false; break outer; }

                    int expectedMeta = charToMeta(c);
                    if (expectedMeta >= 0) {
                        int foundMeta = found.func_176201_c(field_145850_b.func_180495_p(cp));
                        if (foundMeta != expectedMeta) { valid = false; break outer; }
                    }
                    // Acceptors are linked while the scan is still running, so one that precedes a
                    // later mismatch is already linked; clearChannels then unlinks it because its
                    // master is this hatch.
                    if (c == 'P') {
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te instanceof TileEntityUniversalPlasmaAcceptor) {
                            ((TileEntityUniversalPlasmaAcceptor) te).setMaster(field_174879_c);
                        }
                    }
                }
            }

        formed = valid;
        if (!valid) {
            // On failure only acceptors whose master equals this hatch's position are detached,
            // leaving any linked to another hatch alone.
            clearChannels();
        } else {
            // Mark every channel dirty now that the master knows our pos.
            for (int y = 0; y < STRUCTURE.length; y++)
                for (int z = 0; z < STRUCTURE[y].length; z++) {
                    String row = STRUCTURE[y][z];
                    for (int x = 0; x < row.length(); x++) {
                        if (row.charAt(x) != 'P') continue;
                        int[] r = rotate(x - offX, z - offZ, facing);
                        BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                        TileEntity te = field_145850_b.func_175625_s(cp);
                        if (te != null) te.func_70296_d();
                    }
                }
        }
        func_70296_d();
        return valid;
    }

    // Invalidates the structure when a changed neighbour no longer matches its
    // structure entry, without rescanning the whole structure.
    // Uses charToBlock + charToMeta to check exact block type and meta.
    @Override
    protected void onNeighborChange(Block neighbor, BlockPos neighborPos) {
        // Only the neighbour's own cell is looked at; a broken layout elsewhere is found by the
        // rescan on the next tick.
        super.onNeighborChange(neighbor, neighborPos);
        if (!formed) return;

        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];

        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++)
                for (int x = 0; x < STRUCTURE[y][z].length(); x++) {
                    char c = STRUCTURE[y][z].charAt(x);
                    if (c == 's' || c == 'H') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    // Every cell but the one at neighborPos is passed over; a neighbour outside
                    // the checked cells matches nothing and changes no state.
                    if (!cp.equals(neighborPos)) continue;

                    Block expected = charToBlock(c);
                    // A cell with no block to compare cannot break the structure here.
                    if (expected == null) return;

                    net.minecraft.block.state.IBlockState state = field_145850_b.func_180495_p(cp);
                    Block found = state.func_177230_c();
                    boolean blockWrong = found != expected;

                    // Check meta — replacing an 'E' with another meta of the same block would slip past otherwise.
                    boolean metaWrong = false;
                    if (!blockWrong) {
                        int expectedMeta = charToMeta(c);
                        if (expectedMeta >= 0) {
                            int foundMeta = found.func_176201_c(field_145850_b.func_180495_p(cp));
                            if (foundMeta != expectedMeta) metaWrong = true;
                        }
                    }

                    // A wrong block or meta unlinks the acceptors and clears formed at once, so
                    // the next tick stops without scanning.
                    if (blockWrong || metaWrong) {
                        formed = false;
                        clearChannels();
                        func_70296_d();
                    }
                    // At most one cell can equal neighborPos, so the loop ends once it has been
                    // checked.
                    return;
                }
    }

    // Detaches every plasma acceptor of the structure that is linked to this hatch.
    private void clearChannels() {
        // Only acceptors whose master is this hatch are cleared.
        EnumFacing facing = getFacing();
        int[] hPos = findHatch();
        int offX = hPos[0], offY = hPos[1], offZ = hPos[2];
        for (int y = 0; y < STRUCTURE.length; y++)
            for (int z = 0; z < STRUCTURE[y].length; z++) {
                String row = STRUCTURE[y][z];
                for (int x = 0; x < row.length(); x++) {
                    if (row.charAt(x) != 'P') continue;
                    int[] r = rotate(x - offX, z - offZ, facing);
                    BlockPos cp = field_174879_c.func_177982_a(r[0], y - offY, r[1]);
                    TileEntity te = field_145850_b.func_175625_s(cp);
                    if (!(te instanceof TileEntityUniversalPlasmaAcceptor)) continue;
                    TileEntityUniversalPlasmaAcceptor pa = (TileEntityUniversalPlasmaAcceptor) te;
                    if (pa.hasMaster() && pa.getMasterPos().equals(field_174879_c)) {
                        pa.clearMaster();
                    }
                }
            }
    }

    @Override
    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing facing,
                                  float hitX, float hitY, float hitZ) {
        // The structure check and GUI launch run only when field_72995_K is false; otherwise the
        // activation is reported as handled.
        if (field_145850_b.field_72995_K) return true;
        if (checkStructure()) {
            return IC2.platform.launchGui(player, this);
        } else {
            // An invalid layout still returns true, after sending the player a message.
            player.func_145747_a(new TextComponentString("§cInvalid Plasma Forge structure."));
            return true;
        }
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // A formed flag read from NBT is checked again against the world, which also links the
        // acceptors to this hatch again.
        if (!field_145850_b.field_72995_K && formed) checkStructure();
    }

    // --- IGuiValueProvider ---
    public String getPEText() {
        // Example: with 2_500 stored this gives "PE: 2500/100000".
        return "PE: " + peStored + "/" + MAX_PE_STORAGE;
    }

    public String getStatusText() {
        // formed is tested first, so an unformed hatch never reports Forging even if active is
        // still set.
        if (!formed) return "§cNot Formed";
        if (active)  return "§aForging";
        return "§eIdle";
    }

    @Override
    public double getGuiValue(String key) {
        switch (key) {
            // Example: 25_000 stored gives 0.25; unknown keys give 0.0.
            case "peFill":   return peStored / (double) MAX_PE_STORAGE;
            // Example: progress 50 of 200 gives 0.25; a maxProgress of zero or less gives 0
            // instead of dividing.
            case "progress": return maxProgress <= 0 ? 0 : (double) progress / maxProgress;
            default:         return 0.0;
        }
    }

    // A leading "!" negates the named state.
    @Override
    public boolean getGuiState(String name) {
        // Example: "!formed" returns the opposite of formed; for keys other than formed and active
        // the full name, including any "!", is passed to the parent.
        boolean negate = name.startsWith("!");
        String key = negate ? name.substring(1) : name;
        boolean value;
        switch (key) {
            case "formed": value = formed; break;
            case "active": value = active; break;
            default: return super.getGuiState(name);
        }
        return negate ? !value : value;
    }

    // --- IHasGui ---
    @Override
    public ContainerBase<? extends TileEntityPlasmaForgeHatch> getGuiContainer(EntityPlayer player) {
        // The container and the GUI below both parse the layout from this.teBlock, so both sides
        // are built from the same definition.
        return DynamicContainer.create(this, player, GuiParser.parse(this.teBlock));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiScreen getGui(EntityPlayer player, boolean isAdmin) {
        return TransparentDynamicGUI.create(this, player, GuiParser.parse(this.teBlock));
    }

    /**
     * Called when a Gui is being closed.
     */
    @Override
    public void onGuiClosed(EntityPlayer entityPlayer) {

    }

    // --- NBT ---
    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        // Restores the five state fields from the same keys that func_189515_b writes after
        // calling its parent.
        super.func_145839_a(nbt);
        peStored = nbt.func_74762_e("peStored");
        formed = nbt.func_74767_n("formed");
        active = nbt.func_74767_n("active");
        progress = nbt.func_74762_e("progress");
        maxProgress = nbt.func_74762_e("maxProgress");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("peStored", peStored);
        nbt.func_74757_a("formed", formed);
        nbt.func_74757_a("active", active);
        nbt.func_74768_a("progress", progress);
        nbt.func_74768_a("maxProgress", maxProgress);
        return nbt;
    }

    private void resetProgress() {
        // func_70296_d is only called when there was progress or activity to clear, so an idle
        // hatch does not report a change on every tick.
        if (progress != 0 || active) { progress = 0; active = false; func_70296_d(); }
    }

    // --- Getters ---
    public int getPeStored() { return peStored; }
    public int getMaxPeStorage() { return MAX_PE_STORAGE; }
    public int getProgress() { return progress; }
    public int getMaxProgress() { return maxProgress; }
    public boolean isFormed() { return formed; }
    public boolean isActive() { return active; }
}
