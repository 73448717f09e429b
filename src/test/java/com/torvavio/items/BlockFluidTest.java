/*
 * Boots the mod through ModTestSupport in each test and checks its registered content in a test
 * world: cable placement and neighbour links, the creative tab's order, the recipe handlers filled
 * by the inits, and the fluids with their buckets, blocks and effects on living entities. Every
 * test calls ModTestSupport.boot() before it reads any init field, so the registries are filled
 * first. Worlds come from ModTestSupport.world() and advance with ModTestSupport.tick. The helpers
 * placeCable, arm, indexOf and walker build or read world and list state for the tests and keep no
 * fields of their own.
 */
package com.torvavio.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.BlockInit;
import com.torvavio.init.FluidInit;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.objects.blocks.BlockCable;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;
import com.torvavio.recipes.vat.LeachingVatRecipesHandler;
import com.torvavio.tilentity.TileEntityCable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;

import org.junit.Test;

/** Cables, the creative tab, the recipe inits and the fluids, after the mod booted. */
public class BlockFluidTest {

    /** A plain living thing to stand in a fluid. */
    public static class Walker extends EntityLivingBase {
        /**
         * Adds nothing to EntityLivingBase; the fluid test only needs a concrete living entity
         * that it can build with a world and spawn.
         */
        public Walker(World world) {
            super(world);
        }
    }

    /** As a player placing the cable's item: the block goes in, then its placement hook runs. */
    private static TileEntityCable placeCable(World world, BlockPos pos) {
        // Sets the block first and then calls the block's placement hook with a null placer and a
        // stack of the cable itself, so the tile entity's placement logic runs; the object read
        // back at pos is cast to TileEntityCable, so anything else there fails the cast.
        Block cable = BlockInit.SUPER_CONDUCT_CABLE;
        world.func_175656_a(pos, cable.func_176223_P());
        cable.func_180633_a(world, pos, cable.func_176223_P(), null, new ItemStack(cable));
        return (TileEntityCable) world.func_175625_s(pos);
    }

    /**
     * Reads the state at pos and lets its block derive a state from the world around pos, then
     * returns the given side's boolean from that derived state rather than from the stored one.
     */
    private static boolean arm(World world, BlockPos pos, net.minecraft.block.properties.PropertyBool side) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c().func_176221_a(state, world, pos).func_177229_b(side);
    }

    @Test
    public void cableConnectivityFollowsItsNeighbours() {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        BlockPos at = new BlockPos(0, 64, 0);
        TileEntityCable cable = placeCable(world, at);
        // A cable placed with no linkable neighbours starts at connectivity 0.
        assertEquals(0, cable.getConnectivity());

        // An energy storage east, another cable west.
        ModTestSupport.place(world, at.func_177974_f(), TesRegistry.plasmatronmfe);
        TileEntityCable west = placeCable(world, at.func_177976_e());
        // The side bits follow from these two checks: the middle cable sees storage east and a
        // cable west, giving 0x20 | 0x10 = 0x30, while the west cable sees only the middle cable
        // on its east, so 0x20 is east and 0x10 is west.
        assertEquals(0x20 | 0x10, cable.getConnectivity());
        assertEquals(0x20, west.getConnectivity());
        assertTrue(arm(world, at, BlockCable.EAST));
        assertTrue(arm(world, at, BlockCable.WEST));
        assertFalse(arm(world, at, BlockCable.UP));

        // A plain block is no link; a neighbour that goes drops its link.
        world.func_175656_a(at.func_177984_a(), Blocks.field_150348_b.func_176223_P());
        world.func_175698_g(at.func_177974_f());
        // Removing the east storage clears 0x20 and leaves 0x10, and the plain block placed above
        // added no bit at all.
        assertEquals(0x10, cable.getConnectivity());
        world.func_175698_g(at.func_177976_e());
        // Removing the west cable clears the last bit, and the derived state's WEST arm drops with
        // it, so bits and arms change together.
        assertEquals(0, cable.getConnectivity());
        assertFalse(arm(world, at, BlockCable.WEST));
    }

    @Test
    public void theCreativeTabOrdersByOrderedItems() {
        ModTestSupport.boot();
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        TorvaVioCreativeTabs.tab.func_78018_a(list);

        // Starts below every index so the first stack always passes; indexOf gives -1 for an item
        // missing from ORDERED_ITEMS, so such an item passes only ahead of every listed one, e.g.
        // indices -1, 0, 3 pass but 0, -1 fails.
        int last = Integer.MIN_VALUE;
        for (ItemStack stack : list) {
            int index = ItemInit.ORDERED_ITEMS.indexOf(stack.func_77973_b());
            assertTrue(stack + " is out of order", index >= last);
            last = index;
        }
        // The tab must end on the last ordered item, so nothing is appended after the ordered
        // list.
        assertEquals(ItemInit.ORDERED_ITEMS.get(ItemInit.ORDERED_ITEMS.size() - 1), list.get(list.size() - 1).func_77973_b());
        // The rifle is listed empty, then charged, next to each other.
        int rifle = indexOf(list, ItemInit.LASER_RIFLE);
        // The stack right after the first rifle must also be a rifle; the magazine must sort
        // before the rifle and SNUS after it.
        assertEquals(ItemInit.LASER_RIFLE, list.get(rifle + 1).func_77973_b());
        assertTrue(indexOf(list, ItemInit.LASER_RIFLE_MAG) < rifle);
        assertTrue(rifle < indexOf(list, ItemInit.SNUS));
    }

    /**
     * Returns the first position whose item is the same object as the given one; a missing item
     * throws AssertionError, so the test fails with the item's name instead of working with -1.
     */
    private static int indexOf(NonNullList<ItemStack> list, Item item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).func_77973_b() == item) return i;
        }
        throw new AssertionError(item + " is not on the tab");
    }

    @Test
    public void eachRecipeInitFilledItsHandler() {
        ModTestSupport.boot();
        // find returns null when no recipe matches the stack, hence the non-null check before
        // output is read.
        NeutronIrradiatorRecipesHandler.Recipe irradiate = NeutronIrradiatorRecipesHandler.find(new ItemStack(ItemInit.THORIUM_232));
        assertNotNull(irradiate);
        assertEquals(ItemInit.URANIUM_233_NUGGET, irradiate.output.func_77973_b());

        LeachingVatRecipesHandler.Recipe leach = LeachingVatRecipesHandler.find(new ItemStack(Blocks.field_150366_p));
        assertNotNull(leach);
        assertEquals(ItemInit.CRYSTALLIZED_IRON, leach.output.func_77973_b());
        // The leaching recipe also takes sulfuric acid, read through its fluidInput stack.
        assertEquals(FluidInit.SULFURIC_ACID, leach.fluidInput.getFluid());

        AdvancedCentrifugeRecipesHandler.Recipe spin = AdvancedCentrifugeRecipesHandler.find(new ItemStack(ItemInit.CRYSTALLIZED_IRON));
        assertNotNull(spin);
        // Only the first centrifuge output is checked, and only for being non-empty.
        assertFalse(spin.outputs[0].func_190926_b());
        // DEPLETED_THORIUM is checked only as an accepted input; its outputs are not examined.
        AdvancedCentrifugeRecipesHandler.Recipe rod = AdvancedCentrifugeRecipesHandler.find(new ItemStack(ItemInit.DEPLETED_THORIUM));
        assertNotNull("depleted rods are centrifuge inputs", rod);
    }

    @Test
    public void theFluidsAreRegisteredWithBucketsAndTheirBlocks() {
        ModTestSupport.boot();
        Fluid[] fluids = {FluidInit.HYDROGEN_PEROXIDE, FluidInit.SULFURIC_ACID, FluidInit.COMPOSITE_SLURRY,
                FluidInit.TRITIUM_FLUID, FluidInit.DEUTERIUM_FLUID, FluidInit.PLASMA_FLUID, FluidInit.ULTRAHEATED_STEAM};
        // Each fluid must be registered, listed among bucket fluids, and give a universal bucket
        // that holds exactly 1000 mB of itself; its block must also map to an item different from
        // that of Blocks.field_150350_a.
        for (Fluid fluid : fluids) {
            assertTrue(fluid.getName(), FluidRegistry.isFluidRegistered(fluid));
            assertTrue(fluid.getName(), FluidRegistry.getBucketFluids().contains(fluid));
            ItemStack bucket = FluidRegistry.getUniversalBucket().getFilledBucket(fluid);
            FluidStack inside = FluidUtil.getFluidContained(bucket);
            assertEquals(fluid, inside.getFluid());
            assertEquals(1000, inside.amount);
            assertNotNull(fluid.getName() + " has a block", fluid.getBlock());
            assertTrue(fluid.getName() + " has a block item", Item.func_150898_a(fluid.getBlock()) != Item.func_150898_a(Blocks.field_150350_a));
        }

        World world = ModTestSupport.world();
        BlockPos plasma = new BlockPos(0, 64, 0);
        BlockPos steam = new BlockPos(5, 64, 0);
        // The plasma, steam and dry spots sit five blocks apart along x, so each walker stands
        // only in its own block.
        world.func_175656_a(plasma, BlockInit.PLASMA_FLUID.func_176223_P());
        world.func_175656_a(steam, BlockInit.ULTRAHEATED_STEAM.func_176223_P());
        Walker inPlasma = walker(world, plasma);
        Walker inSteam = walker(world, steam);
        Walker dry = walker(world, new BlockPos(10, 64, 0));
        // A single tick must be enough for every effect: plasma has killed its walker, while the
        // steam walker lives but burns and carries the effect the message calls blinding; the dry
        // walker is the control.
        ModTestSupport.tick(world, 1);

        assertFalse("plasma kills on contact", inPlasma.func_70089_S());
        assertTrue(inSteam.func_70089_S());
        assertTrue("steam burns", inSteam.func_70027_ad());
        assertTrue("and blinds", inSteam.func_70644_a(MobEffects.field_76440_q));
        assertFalse(dry.func_70027_ad());
        assertTrue(dry.func_70089_S());
    }

    /**
     * Centres the walker on the block with the +0.5 offsets on x and z, puts its feet at the
     * block's y, then spawns it so the world's ticks update it.
     */
    private static Walker walker(World world, BlockPos pos) {
        Walker w = new Walker(world);
        w.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        world.func_72838_d(w);
        return w;
    }
}
