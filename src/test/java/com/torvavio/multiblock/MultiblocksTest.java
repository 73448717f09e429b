/*
 * Builds each hatch multiblock cell by cell in a fresh test world and drives it end to end. Each
 * hatch class keeps its layout in a private static STRUCTURE grid of strings, read by reflection
 * and indexed by y, then z, then character position as x; build places the hatch at HATCH and
 * every other cell from a legend mapping layout characters to block states or registry types.
 * click replays a right-click, which is how the tests make a hatch form; channels are then fed
 * through their fluid capability, and energy comes from storage blocks or PE cables. Each test
 * ends by removing the cell farthest from the hatch and checking that the structure unforms and
 * stops working. setUp gives every test its own world, player and casing state.
 */
package com.torvavio.multiblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.BlockInit;
import com.torvavio.init.FluidInit;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.TileEntityDeuteriumTowerHatch;
import com.torvavio.tilentity.TileEntityPECable;
import com.torvavio.tilentity.TileEntityPlasmaHeaterHatch;
import com.torvavio.tilentity.TileEntityUniversalEnergyChannel;
import com.torvavio.tilentity.TileEntityUniversalFluidChannel;
import com.torvavio.tilentity.TileEntityUniversalPlasmaAcceptor;
import com.torvavio.tilentity.boiler_pe.TileEntityBoilerHatch;
import com.torvavio.tilentity.energystorage.TileEntityTestMfe;
import com.torvavio.tilentity.forge_pe.TileEntityPlasmaForgeHatch;
import com.torvavio.tilentity.fusion_reactor.TileEntityFusionReactorHatch;
import com.torvavio.tilentity.steam_turbine.TileEntitySteamTurbineHatch;

import ic2.api.item.ElectricItem;
import ic2.api.item.IC2Items;
import ic2.core.block.TeBlockRegistry;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;

/** The hatch multiblocks: each forms around its hatch, binds its channels and runs. */
public class MultiblocksTest {

    /**
     * All structure offsets are applied from this one position, with no rotation, matching a hatch
     * facing north.
     */
    private static final BlockPos HATCH = new BlockPos(0, 64, 0);

    private World world;
    private EntityPlayer player;
    private IBlockState casing;

    @Before
    public void setUp() {
        world = ModTestSupport.world();
        player = ModTestSupport.player(world);
        // The casing state every legend uses; the turbine test shows another state of the same
        // block is not accepted.
        casing = Block.func_149684_b("ic2:resource").func_176203_a(13);
    }

    @Test
    public void fusionReactorTakesEuIgnitesCoolsAndEmitsPe() {
        // Pairs of character, then block or registry type; characters not listed, such as the
        // hatch's own 'H', are left untouched by build.
        Map<Character, Object> legend = legend('P', casing, 'M', BlockInit.MAGNETIC_RING,
                'C', BlockInit.FUSION_REACTOR_COIL, 'G', Block.func_149684_b("ic2:glass").func_176223_P(),
                'F', TesRegistry.universal_fluid_channel, 'E', TesRegistry.universal_energy_channel);
        TileEntityFusionReactorHatch hatch = build(TileEntityFusionReactorHatch.class, TesRegistry.fusion_reactor_hatch, legend);
        // pos gives the first cell of a character in scan order, so e and f are single chosen
        // cells.
        BlockPos e = pos(TileEntityFusionReactorHatch.class, 'E');
        BlockPos f = pos(TileEntityFusionReactorHatch.class, 'F');
        // EU from a storage block above the energy channel; PE to a receiver in front of the hatch.
        TileEntityTestMfe mfe = ModTestSupport.place(world, e.func_177984_a(), TesRegistry.testmfe);
        mfe.setFacing(EnumFacing.DOWN);
        mfe.energy.addEnergy(2.0e8);
        TileEntityBoilerHatch receiver = ModTestSupport.place(world, HATCH.func_177978_c(), TesRegistry.boiler_hatch);
        // The energy channel is bound when the reactor forms, the fluid channels too; a missing
        // block unforms it and releases them.
        TileEntityUniversalEnergyChannel energyChannel = (TileEntityUniversalEnergyChannel) world.func_175625_s(e);
        // A click on the hatch forms it and binds both channels to it as master.
        click(HATCH);
        assertTrue(hatch.isFormed());
        assertEquals(HATCH, energyChannel.getMasterPos());
        assertEquals(HATCH, ((TileEntityUniversalFluidChannel) world.func_175625_s(f)).getMasterPos());
        BlockPos coil = pos(TileEntityFusionReactorHatch.class, 'C');
        // Swapping one coil for a magnetic ring breaks the layout: the next click unforms and
        // releases the energy channel, and restoring the coil lets it form again.
        world.func_175656_a(coil, BlockInit.MAGNETIC_RING.func_176223_P());
        click(HATCH);
        assertFalse(hatch.isFormed());
        assertFalse(energyChannel.hasMaster());
        world.func_175656_a(coil, BlockInit.FUSION_REACTOR_COIL.func_176223_P());
        click(HATCH);
        assertTrue(hatch.isFormed());

        // Plasma and coolant through a fluid channel, sheathing in its slot.
        IFluidHandler in = fluidHandler(f);
        in.fill(new FluidStack(FluidInit.PLASMA_FLUID, 1000), true);
        ModTestSupport.tick(world, 2);
        in.fill(new FluidStack(FluidRegistry.getFluid("ic2coolant"), 1000), true);
        ModTestSupport.tick(world, 2);
        hatch.sheathingSlot.put(new ItemStack(ItemInit.CARBON_SHEATHING));

        // Event 1 from the player starts the run, which must report running at once.
        hatch.onNetworkEvent(player, 1);
        assertTrue(hatch.isRunning());
        // The storage block holds 2e8 EU; within 200 ticks the hatch must have drawn the 100M EU
        // it needs to ignite through the energy channel.
        ModTestSupport.tick(world, 200);
        assertTrue("ignites once 100M EU came through the channel", hatch.isIgnited());
        // 20 more ticks of burn: coolant drops under 1000 mB, hot coolant appears, PE reaches the
        // boiler hatch in front and the storage block has lost energy.
        ModTestSupport.tick(world, 20);
        assertTrue(hatch.isIgnited());
        assertTrue(hatch.hotCoolantTank.getFluidAmount() > 0);
        assertTrue(hatch.coolantTank.getFluidAmount() < 1000);
        assertTrue(receiver.getPeStored() > 0);
        assertTrue(mfe.energy.getEnergy() < 2.0e8);

        // A ring broken away from the hatch, which gets no neighbour update, stops the burn.
        world.func_175698_g(farthest(TileEntityFusionReactorHatch.class, 'M'));
        // One tick is enough: with no update reaching it, the hatch must notice the removed ring
        // itself and drop both formed and ignited.
        ModTestSupport.tick(world, 1);
        assertFalse(hatch.isFormed());
        assertFalse(hatch.isIgnited());
    }

    @Test
    public void boilerTurnsPeAndWaterIntoSteam() {
        Map<Character, Object> legend = legend('X', BlockInit.HEAT_EXCHANGER, 'W', BlockInit.WATER_BOILER,
                'E', casing, 'P', TesRegistry.universal_plasma_acceptor, 'F', TesRegistry.universal_fluid_channel,
                'C', TesRegistry.fusion_reactor_pe_cable);
        TileEntityBoilerHatch hatch = build(TileEntityBoilerHatch.class, TesRegistry.boiler_hatch, legend);
        BlockPos w = pos(TileEntityBoilerHatch.class, 'W');
        // Without a water boiler cell a click must not form; putting it back and clicking forms
        // the boiler and binds its plasma acceptor.
        world.func_175698_g(w);
        click(HATCH);
        assertFalse(hatch.isFormed());
        world.func_175656_a(w, BlockInit.WATER_BOILER.func_176223_P());
        click(HATCH);
        assertTrue(hatch.isFormed());
        assertEquals(HATCH, ((TileEntityUniversalPlasmaAcceptor) world.func_175625_s(pos(TileEntityBoilerHatch.class, 'P'))).getMasterPos());

        // PE into the cable behind the acceptors, water into a channel, steam out of a channel.
        TileEntityPECable cable = (TileEntityPECable) world.func_175625_s(pos(TileEntityBoilerHatch.class, 'C'));
        // The cable must accept all 1000 PE offered.
        assertEquals(1000, cable.receivePlasma(1000));
        IFluidHandler channel = fluidHandler(pos(TileEntityBoilerHatch.class, 'F'));
        channel.fill(new FluidStack(FluidRegistry.WATER, 1000), true);
        // Five ticks must be enough for both runs.
        ModTestSupport.tick(world, 5);
        // 1000 mB of water is two runs of 150 PE and 500 mB each.
        assertEquals(1000 - 2 * 150, hatch.getPeStored());
        // The channel holds steam, so asking it for water returns null; draining up to 16000 then
        // yields all 1000 mB as ultraheated steam.
        assertNull("a channel holding steam gives no water", channel.drain(new FluidStack(FluidRegistry.WATER, 16000), true));
        FluidStack steam = channel.drain(16000, true);
        assertEquals(FluidInit.ULTRAHEATED_STEAM, steam.getFluid());
        assertEquals(1000, steam.amount);

        // A heat exchanger broken away from the hatch, which gets no neighbour update, unforms it too.
        hatch.waterTank.fill(new FluidStack(FluidRegistry.WATER, 1000), true);
        world.func_175698_g(farthest(TileEntityBoilerHatch.class, 'X'));
        ModTestSupport.tick(world, 5);
        assertFalse(hatch.isFormed());
        // PE stays at 700, so no run started after the exchanger was removed.
        assertEquals("no PE burnt", 1000 - 2 * 150, hatch.getPeStored());
    }

    @Test
    public void steamTurbineTurnsSteamIntoEuThroughItsChannel() {
        Map<Character, Object> legend = legend('C', casing, 'F', TesRegistry.universal_fluid_channel,
                'E', TesRegistry.universal_energy_channel);
        TileEntitySteamTurbineHatch hatch = build(TileEntitySteamTurbineHatch.class, TesRegistry.steam_turbine, legend);
        BlockPos c = pos(TileEntitySteamTurbineHatch.class, 'C');
        // One C cell gets another state of the ic2:resource block; the turbine must stay unformed
        // until the casing state returns.
        world.func_175656_a(c, Block.func_149684_b("ic2:resource").func_176203_a(12));
        click(HATCH);
        assertFalse("plain machine casing is not the advanced one", hatch.getGuiState("formed"));
        world.func_175656_a(c, casing);
        click(HATCH);
        assertTrue(hatch.getGuiState("formed"));

        BlockPos e = pos(TileEntitySteamTurbineHatch.class, 'E');
        assertEquals(HATCH, ((TileEntityUniversalEnergyChannel) world.func_175625_s(e)).getMasterPos());
        // A storage block behind the energy channel takes what the turbine makes.
        TileEntityTestMfe mfe = ModTestSupport.place(world, e.func_177968_d(), TesRegistry.testmfe);
        mfe.setFacing(EnumFacing.SOUTH);
        // 1000 mB of steam into the fluid channel; after 10 ticks some is used and the storage
        // block holds at least 12328 EU.
        fluidHandler(pos(TileEntitySteamTurbineHatch.class, 'F')).fill(new FluidStack(FluidInit.ULTRAHEATED_STEAM, 1000), true);
        ModTestSupport.tick(world, 10);
        assertTrue(hatch.steamTank.getFluidAmount() < 1000);
        assertTrue(mfe.energy.getEnergy() >= 12328.0);

        // A casing broken away from the hatch, which gets no neighbour update, unforms it too.
        world.func_175698_g(farthest(TileEntitySteamTurbineHatch.class, 'C'));
        // Read after the casing is removed but before any tick, so the equality below shows no
        // steam was used once unformed.
        int steam = hatch.steamTank.getFluidAmount();
        ModTestSupport.tick(world, 10);
        assertFalse(hatch.getGuiState("formed"));
        assertEquals("no steam burnt", steam, hatch.steamTank.getFluidAmount());
    }

    @Test
    public void plasmaForgeMakesAnItemFromPeAndInputs() {
        Map<Character, Object> legend = legend('E', casing, 'F', BlockInit.PLASMA_FABRICATOR,
                'C', TesRegistry.fusion_reactor_pe_cable, 'P', TesRegistry.universal_plasma_acceptor);
        TileEntityPlasmaForgeHatch hatch = build(TileEntityPlasmaForgeHatch.class, TesRegistry.pe_forge, legend);
        BlockPos fab = pos(TileEntityPlasmaForgeHatch.class, 'F');
        // The fabricator cell is swapped for casing to show the forge will not form without it.
        world.func_175656_a(fab, casing);
        click(HATCH);
        assertFalse(hatch.getGuiState("formed"));
        world.func_175656_a(fab, BlockInit.PLASMA_FABRICATOR.func_176223_P());
        click(HATCH);
        assertTrue(hatch.getGuiState("formed"));

        // 4 tritanium plates + a quantum crystal of any charge (a wildcard input) -> photon crystal.
        hatch.inputSlots[0].put(new ItemStack(ItemInit.TRITANIUM_PLATE, 4));
        // Damage value 7 on the crystal, accepted by the recipe's wildcard input.
        hatch.inputSlots[1].put(new ItemStack(ItemInit.QUANTUM_CRYSTAL, 1, 7));
        TileEntityPECable cable = (TileEntityPECable) world.func_175625_s(pos(TileEntityPlasmaForgeHatch.class, 'C'));
        // Seven offers of 10000 PE; the cable's return values are not checked, only that 610 ticks
        // later a photon crystal is out and both inputs are used up.
        for (int i = 0; i < 7; i++) cable.receivePlasma(10000);
        ModTestSupport.tick(world, 610);
        assertEquals(ItemInit.PHOTON_CRYSTAL, hatch.outputSlot.get().func_77973_b());
        assertTrue(hatch.inputSlots[0].isEmpty());
        assertTrue(hatch.inputSlots[1].isEmpty());

        // A fabricator broken away from the hatch stops the next craft.
        world.func_175656_a(farthest(TileEntityPlasmaForgeHatch.class, 'F'), casing);
        hatch.inputSlots[0].put(new ItemStack(ItemInit.TRITANIUM_PLATE, 4));
        hatch.inputSlots[1].put(new ItemStack(ItemInit.QUANTUM_CRYSTAL, 1, 7));
        for (int i = 0; i < 7; i++) cable.receivePlasma(10000);
        ModTestSupport.tick(world, 610);
        assertFalse(hatch.getGuiState("formed"));
        assertEquals(1, hatch.outputSlot.get().func_190916_E());
    }

    @Test
    public void plasmaHeaterHatchMakesPlasmaFromDeuteriumAndTritium() {
        Map<Character, Object> legend = legend('I', BlockInit.IRIDIUM_COIL, 'C', casing,
                'E', TesRegistry.universal_energy_channel, 'F', TesRegistry.universal_fluid_channel);
        TileEntityPlasmaHeaterHatch hatch = build(TileEntityPlasmaHeaterHatch.class, TesRegistry.plasma_heater_hatch, legend);
        BlockPos coil = pos(TileEntityPlasmaHeaterHatch.class, 'I');
        // Without a coil a click must not form; restoring it and clicking forms the heater and
        // binds its energy channel.
        world.func_175698_g(coil);
        click(HATCH);
        assertFalse(hatch.isFormed());
        world.func_175656_a(coil, BlockInit.IRIDIUM_COIL.func_176223_P());
        click(HATCH);
        assertTrue(hatch.isFormed());

        BlockPos e = pos(TileEntityPlasmaHeaterHatch.class, 'E');
        assertEquals(HATCH, ((TileEntityUniversalEnergyChannel) world.func_175625_s(e)).getMasterPos());
        // 1e6 EU in a storage block beside the energy channel.
        TileEntityTestMfe mfe = ModTestSupport.place(world, e.func_177978_c(), TesRegistry.testmfe);
        mfe.setFacing(EnumFacing.SOUTH);
        mfe.energy.addEnergy(1.0e6);
        IFluidHandler channel = fluidHandler(pos(TileEntityPlasmaHeaterHatch.class, 'F'));
        channel.fill(new FluidStack(FluidInit.DEUTERIUM_FLUID, 1000), true);
        // Deuterium first, tritium two ticks later; after 130 ticks the channel must yield plasma
        // and input A must be empty.
        ModTestSupport.tick(world, 2);
        channel.fill(new FluidStack(FluidInit.TRITIUM_FLUID, 1000), true);
        ModTestSupport.tick(world, 130);
        FluidStack out = channel.drain(8000, true);
        assertNotNull("plasma comes out of the channel", out);
        assertEquals(FluidInit.PLASMA_FLUID, out.getFluid());
        assertEquals(0, hatch.getInputA().getFluidAmount());

        // A coil broken away from the hatch, which gets no neighbour update, unforms it too.
        hatch.getInputA().fill(new FluidStack(FluidInit.DEUTERIUM_FLUID, 1000), true);
        // Both inputs are refilled directly before the coil goes, so only the removed coil can
        // stop the next batch.
        hatch.getInputB().fill(new FluidStack(FluidInit.TRITIUM_FLUID, 1000), true);
        world.func_175698_g(farthest(TileEntityPlasmaHeaterHatch.class, 'I'));
        ModTestSupport.tick(world, 130);
        assertFalse(hatch.getGuiState("formed"));
        assertEquals("no deuterium used", 1000, hatch.getInputA().getFluidAmount());
    }

    @Test
    public void deuteriumTowerMakesHeavyWater() {
        Map<Character, Object> legend = legend('C', casing, 'A', BlockInit.DEUTERIUM_FILTER,
                'F', TesRegistry.universal_fluid_channel);
        TileEntityDeuteriumTowerHatch hatch = build(TileEntityDeuteriumTowerHatch.class, TesRegistry.deuterium_hatch, legend);
        // One 'F' cell takes an energy channel instead, as the tower allows.
        BlockPos ef = pos(TileEntityDeuteriumTowerHatch.class, 'F');
        world.func_175698_g(ef);
        ModTestSupport.place(world, ef, TesRegistry.universal_energy_channel);
        BlockPos filter = pos(TileEntityDeuteriumTowerHatch.class, 'A');
        // The filter cell is swapped for casing to show forming needs it; once restored, the click
        // forms the tower and binds the energy channel placed in the F cell.
        world.func_175656_a(filter, casing);
        click(HATCH);
        assertFalse(hatch.isFormed());
        world.func_175656_a(filter, BlockInit.DEUTERIUM_FILTER.func_176223_P());
        click(HATCH);
        assertTrue(hatch.isFormed());
        assertEquals(HATCH, ((TileEntityUniversalEnergyChannel) world.func_175625_s(ef)).getMasterPos());

        // 1e6 EU in a storage block next to that energy channel.
        TileEntityTestMfe mfe = ModTestSupport.place(world, ef.func_177976_e(), TesRegistry.testmfe);
        mfe.setFacing(EnumFacing.EAST);
        mfe.energy.addEnergy(1.0e6);
        // The water channel is taken at a fixed offset from the hatch rather than looked up with
        // pos.
        BlockPos water = HATCH.func_177982_a(1, 0, 1);
        IFluidHandler channel = fluidHandler(water);
        // Five 1000 mB fills with a tick after each; after 110 more ticks the channel must yield
        // exactly 1000 mB of heavy water.
        for (int i = 0; i < 5; i++) {
            channel.fill(new FluidStack(FluidRegistry.WATER, 1000), true);
            ModTestSupport.tick(world, 1);
        }
        ModTestSupport.tick(world, 110);
        FluidStack out = channel.drain(1000, true);
        assertNotNull(out);
        assertEquals("ic2heavy_water", out.getFluid().getName());
        assertEquals(1000, out.amount);

        // A filter broken away from the hatch, which gets no neighbour update, unforms it too.
        hatch.waterTank.fill(new FluidStack(FluidRegistry.WATER, 5000), true);
        // Recorded with 5000 mB of water waiting and before the filter goes, so an unchanged
        // amount shows no work after unforming.
        int heavyWater = hatch.heavyWaterTank.getFluidAmount();
        world.func_175698_g(farthest(TileEntityDeuteriumTowerHatch.class, 'A'));
        ModTestSupport.tick(world, 110);
        assertFalse(hatch.isFormed());
        assertEquals("no heavy water made", heavyWater, hatch.heavyWaterTank.getFluidAmount());
    }

    @Test
    public void hatchChargeSlotsChargeTheirItems() {
        // Two bare hatches 4 blocks apart with no structure around them, so charging must work
        // without forming.
        TileEntityPlasmaHeaterHatch heater = ModTestSupport.place(world, HATCH, TesRegistry.plasma_heater_hatch);
        TileEntityDeuteriumTowerHatch tower = ModTestSupport.place(world, HATCH.func_177982_a(4, 0, 0), TesRegistry.deuterium_hatch);
        heater.chargeSlot.put(IC2Items.getItem("energy_crystal"));
        tower.chargeSlot.put(IC2Items.getItem("energy_crystal"));
        // 12800 EU each; a single tick must move some charge into each energy crystal.
        heater.addEnergy(12800);
        tower.addEnergy(12800);
        ModTestSupport.tick(world, 1);
        assertTrue(ElectricItem.manager.getCharge(heater.chargeSlot.get()) > 0);
        assertTrue(ElectricItem.manager.getCharge(tower.chargeSlot.get()) > 0);
    }

    // ---- helpers ----

    private static Map<Character, Object> legend(Object... pairs) {
        // Reads arguments in pairs, character then value; an odd count throws an index error and a
        // non-Character key a cast error, and a repeated key keeps its last value.
        Map<Character, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            // Blocks become a block state here because build casts every non-registry value to
            // IBlockState.
            m.put((Character) pairs[i], v instanceof Block ? ((Block) v).func_176223_P() : v);
        }
        return m;
    }

    private static String[][] structure(Class<?> hatch) {
        // Reads the hatch class's private static STRUCTURE field; if there is no such field or it
        // can't be read, the test fails with an AssertionError carrying the cause.
        try {
            Field f = hatch.getDeclaredField("STRUCTURE");
            f.setAccessible(true);
            return (String[][]) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The world position of the first cell marked {@code c}, for a hatch at HATCH facing north. */
    private static BlockPos pos(Class<?> hatch, char c) {
        // Offsets from the 'H' cell to the first c cell in y, z, x scan order: 'H' at x 2, y 0, z
        // 4 and c at x 0, y 1, z 0 give HATCH + (-2, 1, -4) = (-2, 65, -4).
        String[][] s = structure(hatch);
        int[] h = find(s, 'H');
        int[] p = find(s, c);
        return HATCH.func_177982_a(p[0] - h[0], p[1] - h[1], p[2] - h[2]);
    }

    /** The cell {@code c} farthest from the hatch. */
    private static BlockPos farthest(Class<?> hatch, char c) {
        String[][] s = structure(hatch);
        int[] h = find(s, 'H');
        BlockPos best = null;
        int bestDistance = -1;
        for (int y = 0; y < s.length; y++)
            for (int z = 0; z < s[y].length; z++)
                for (int x = 0; x < s[y][z].length(); x++) {
                    // Squared distances are compared; the strict greater-than keeps the cell
                    // scanned first on ties, so offsets (3,0,0) and (0,0,-3), both 9, resolve to
                    // whichever comes first, and null is returned if c never appears.
                    int d = (x - h[0]) * (x - h[0]) + (y - h[1]) * (y - h[1]) + (z - h[2]) * (z - h[2]);
                    if (s[y][z].charAt(x) != c || d <= bestDistance) continue;
                    best = HATCH.func_177982_a(x - h[0], y - h[1], z - h[2]);
                    bestDistance = d;
                }
        return best;
    }

    private static int[] find(String[][] s, char c) {
        // Returns {x, y, z} of the first match in y, z, x order; an absent character throws, so a
        // wrong legend character fails at once.
        for (int y = 0; y < s.length; y++)
            for (int z = 0; z < s[y].length; z++)
                for (int x = 0; x < s[y][z].length(); x++)
                    if (s[y][z].charAt(x) == c) return new int[]{x, y, z};
        throw new AssertionError("no " + c);
    }

    /** Places the hatch at HATCH (facing north) and every cell of its structure by the legend. */
    private <T extends ic2.core.block.TileEntityBlock> T build(Class<T> hatchClass, TesRegistry type, Map<Character, Object> legend) {
        // The hatch goes in first, then each cell the legend maps; cells whose character has no
        // entry, such as 'H', stay as they are.
        T hatch = ModTestSupport.place(world, HATCH, type);
        String[][] s = structure(hatchClass);
        int[] h = find(s, 'H');
        for (int y = 0; y < s.length; y++)
            for (int z = 0; z < s[y].length; z++)
                for (int x = 0; x < s[y][z].length(); x++) {
                    Object what = legend.get(s[y][z].charAt(x));
                    if (what == null) continue;
                    BlockPos p = HATCH.func_177982_a(x - h[0], y - h[1], z - h[2]);
                    // Registry types go through place so they get their tile entity; every other
                    // value must already be a block state.
                    if (what instanceof TesRegistry) ModTestSupport.place(world, p, (TesRegistry) what);
                    else world.func_175656_a(p, (IBlockState) what);
                }
        return hatch;
    }

    /** A right-click as the game does it: Forge's event first, then the block unless cancelled. */
    private void click(BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player,
                EnumHand.MAIN_HAND, pos, EnumFacing.NORTH, new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p()));
        // Posted on Forge's bus first; the block is activated only if no handler cancelled the
        // event and the player check beside it passes, and the activation result is ignored.
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled() || player.func_70093_af()) return;
        IBlockState state = world.func_180495_p(pos);
        state.func_177230_c().func_180639_a(world, pos, state, player, EnumHand.MAIN_HAND, EnumFacing.NORTH, 0.5F, 0.5F, 0F);
    }

    private IFluidHandler fluidHandler(BlockPos pos) {
        // Queries the fluid capability with a null side; a position with no tile entity throws
        // NullPointerException.
        return world.func_175625_s(pos).getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
    }
}
