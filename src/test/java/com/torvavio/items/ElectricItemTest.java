/*
 * Drives IC2-electric items through ElectricItem.manager and through the calls a player's actions
 * would make: the energy shield's stored charge and creative listing, EU-paid mining by the
 * drills, the advanced drill's area mode, a worn pack topping up a held drill, and the electric
 * elytra's charging and its drain while gliding. mine() stands in for the host's block-break path,
 * so drill hooks run in that order: start-break check, removal, then the item's after-break call.
 * Stacks are charged through the manager with tier and transfer limit lifted unless the limit is
 * itself under test, and charges, being doubles, are compared with a small tolerance.
 */
package com.torvavio.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.objects.items.tool.BaseDrill;
import com.torvavio.util.electric.ElectricElytra;

import ic2.api.item.ElectricItem;

import java.lang.reflect.Method;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

/** Electric items a player holds or wears: the shield, the drills, the energy pack, the elytra. */
public class ElectricItemTest {

    /**
     * Two blocks south of a player standing at the origin, the block the single-block drill tests
     * break.
     */
    private static final BlockPos ROCK = new BlockPos(0, 64, 2);

    /**
     * Charges with an unbounded tier, the transfer limit ignored (fourth argument) and no
     * simulation (fifth), so an amount above capacity, such as infinity, fills the stack.
     */
    private static ItemStack charged(Item item, double eu) {
        ItemStack stack = new ItemStack(item);
        ElectricItem.manager.charge(stack, eu, Integer.MAX_VALUE, true, false);
        return stack;
    }

    /**
     * The host's part of a player breaking the block at pos with the main-hand item (Forge's
     * tryHarvestBlock): the item may stop the break; else the block goes and the item is told.
     */
    private static boolean mine(World world, EntityPlayer player, BlockPos pos) {
        ItemStack held = player.func_184614_ca();
        IBlockState state = world.func_180495_p(pos);
        // A true return from onBlockStartBreak means the item stopped the break, which mine
        // reports as false; a drill short of EU is expected to end here.
        if (held.func_77973_b().onBlockStartBreak(held, pos, player)) return false;
        // The block drops items only if the held item can harvest it, and the item's after-break
        // hook runs only after the block is gone.
        world.func_175655_b(pos, held.func_77973_b().canHarvestBlock(state, held));
        held.func_77973_b().func_179218_a(held, world, state, pos, player);
        return true;
    }

    @Test
    public void theEnergyShieldHoldsCharge() {
        ModTestSupport.boot();
        Item shield = ItemInit.ENERGY_SHIELD;
        ItemStack stack = charged(shield, 1000);
        assertEquals(1000, ElectricItem.manager.getCharge(stack), 1e-6);
        // It keeps its charge through a save and gives none to other items.
        ItemStack reloaded = new ItemStack(stack.func_77955_b(new NBTTagCompound()));
        assertEquals(1000, ElectricItem.manager.getCharge(reloaded), 1e-6);
        // The fifth argument marks the discharge as external, the kind another item or block would
        // ask for.
        assertEquals(0, ElectricItem.manager.discharge(reloaded, 500, Integer.MAX_VALUE, true, true, false), 1e-6);
        // Forge's durability bar runs from 0 for full to 1 for empty, so above 0.99 means 1000 EU
        // is under 1% of the shield's capacity.
        assertTrue(shield.getDurabilityForDisplay(reloaded) > 0.99);
        // The creative tab lists an empty shield and a full one.
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        // Listing into the shield's own tab must give exactly two stacks, the empty one first and
        // the full one second.
        shield.func_150895_a(shield.func_77640_w(), list);
        assertEquals(2, list.size());
        assertEquals(shield.getDurabilityForDisplay(list.get(1)), 0.0, 1e-9);
        assertEquals(ElectricItem.manager.getMaxCharge(list.get(1)), ElectricItem.manager.getCharge(list.get(1)), 1e-6);
    }

    @Test
    public void eachDrillMinesWithEuAndStopsWhenEmpty() {
        ModTestSupport.boot();
        for (Item drill : new Item[] {ItemInit.NANO_DRILL, ItemInit.QUANTUM_DRILL, ItemInit.ADVANCED_DRILL}) {
            World world = ModTestSupport.world();
            EntityPlayer player = ModTestSupport.player(world);
            ItemStack stack = new ItemStack(drill);
            double cost = ((BaseDrill) drill).getEnergyCost(stack);
            // 1.5 × cost pays for exactly one block: with a cost of 100 the drill starts at 150,
            // pays 100 for the first block, and the 50 left is too little for the second.
            ElectricItem.manager.charge(stack, cost * 1.5, Integer.MAX_VALUE, true, false);
            player.func_184611_a(EnumHand.MAIN_HAND, stack);
            world.func_175656_a(ROCK, Blocks.field_150348_b.func_176223_P());
            world.func_175656_a(ROCK.func_177984_a(), Blocks.field_150348_b.func_176223_P());

            // While charged the drill must mine stone faster than 1.0, and once empty it must fall
            // back to exactly 1.0.
            assertTrue(drill + " mines stone fast", drill.func_150893_a(stack, Blocks.field_150348_b.func_176223_P()) > 1.0F);
            assertTrue(drill + " mines", mine(world, player, ROCK));
            assertTrue(world.func_175623_d(ROCK));
            assertEquals(drill + " paid for the block", cost * 0.5, ElectricItem.manager.getCharge(stack), 1e-6);

            assertFalse(drill + " stops without EU", mine(world, player, ROCK.func_177984_a()));
            assertFalse(world.func_175623_d(ROCK.func_177984_a()));
            assertEquals(1.0F, drill.func_150893_a(stack, Blocks.field_150348_b.func_176223_P()), 0.0F);
        }
    }

    @Test
    public void theAreaModeBreaksTheFaceAroundTheBlockPayingForEach() {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        // Yaw 0 and pitch 0 face south along +z, so with eyes 1.62 above y 64 the player looks at
        // y 65 of the wall at z 2.
        player.func_70012_b(0.5, 64, 0.5, 0.0F, 0.0F);
        ItemStack stack = new ItemStack(ItemInit.ADVANCED_DRILL);
        player.func_184611_a(EnumHand.MAIN_HAND, stack);
        // Sneak + right-click picks the 3x3 mode.
        player.func_70095_a(true);
        ItemInit.ADVANCED_DRILL.func_77659_a(world, player, EnumHand.MAIN_HAND);
        // Sneaking is on only for the use call that switches modes, and off again before mining.
        player.func_70095_a(false);
        // Charge is added only after the mode switch and covers exactly four blocks, e.g. a cost
        // of 100 gives 400.
        double cost = ((BaseDrill) ItemInit.ADVANCED_DRILL).getEnergyCost(stack);
        ElectricItem.manager.charge(stack, cost * 4, Integer.MAX_VALUE, true, false);
        // A 3x3 wall facing the player, centred at eye height.
        BlockPos centre = new BlockPos(0, 65, 2);
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) world.func_175656_a(centre.func_177982_a(x, y, 0), Blocks.field_150348_b.func_176223_P());
        }

        // mine() removes only the centre itself; the other three come from the drill's area mode,
        // so four broken out of nine with the charge at 0 shows it stops when the EU runs out.
        assertTrue(mine(world, player, centre));
        int broken = 0;
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) if (world.func_175623_d(centre.func_177982_a(x, y, 0))) broken++;
        }
        // EU for four blocks breaks four, the centre among them, and no more.
        assertTrue(world.func_175623_d(centre));
        assertEquals(4, broken);
        assertEquals(0, ElectricItem.manager.getCharge(stack), 1e-6);
    }

    @Test
    public void theWornEnergyPackPowersAHeldTool() {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        // An infinite charge fills the pack; packFull records its actual maximum for the balance
        // check.
        ItemStack pack = charged(ItemInit.ADVANCED_PACK, Double.POSITIVE_INFINITY);
        double packFull = ElectricItem.manager.getCharge(pack);
        player.func_184201_a(EntityEquipmentSlot.CHEST, pack);
        ItemStack drill = new ItemStack(ItemInit.NANO_DRILL);
        double cost = ((BaseDrill) ItemInit.NANO_DRILL).getEnergyCost(drill);
        // The drill holds exactly one block's cost, so without the pack it would end at zero.
        ElectricItem.manager.charge(drill, cost, Integer.MAX_VALUE, true, false);
        player.func_184611_a(EnumHand.MAIN_HAND, drill);
        world.func_175656_a(ROCK, Blocks.field_150348_b.func_176223_P());

        assertTrue(mine(world, player, ROCK));
        // The drill drew from the pack: it is topped up and the pack paid for it.
        assertTrue(ElectricItem.manager.getCharge(drill) > 0);
        // Everything left in the drill came out of the pack, so pack = packFull − drill charge;
        // e.g. a full pack of 1000 and 80 left in the drill leave 920.
        assertEquals(packFull - ElectricItem.manager.getCharge(drill),
                ElectricItem.manager.getCharge(pack), 1e-6);
        assertTrue(ElectricItem.manager.getCharge(pack) < packFull);
    }

    /**
     * Looks up Entity's declared func_70052_a and uses setAccessible because the method cannot be
     * called directly from here; it then sets flag 7 on or off, the flag the elytra test uses for
     * gliding.
     */
    private static void setGliding(Entity entity, boolean gliding) throws Exception {
        Method setFlag = Entity.class.getDeclaredMethod("func_70052_a", int.class, boolean.class);
        setFlag.setAccessible(true);
        setFlag.invoke(entity, 7, gliding);
    }

    @Test
    public void theElectricElytraDrainsWhileGlidingAndChargesThroughTheManager() throws Exception {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        // A player takes it from the creative tab: listed empty, then charged.
        NonNullList<ItemStack> tab = NonNullList.func_191196_a();
        TorvaVioCreativeTabs.tab.func_78018_a(tab);
        int at = 0;
        while (!ElectricElytra.isElectric(tab.get(at))) at++;
        // The first stack ElectricElytra.isElectric accepts must be followed by one charged to
        // MAX_CHARGE, matching the tab's empty-then-charged listing.
        assertEquals(ElectricElytra.MAX_CHARGE, ElectricItem.manager.getCharge(tab.get(at + 1)), 1e-6);
        ItemStack elytra = tab.get(at).func_77946_l();

        // IC2's manager charges it through the backup manager: transfer-limited, tier-checked.
        assertEquals(0, ElectricItem.manager.charge(elytra, 1000, ElectricElytra.TIER - 1, false, false), 1e-6);
        assertEquals(ElectricElytra.TRANSFER_LIMIT, ElectricItem.manager.charge(elytra, 1000, ElectricElytra.TIER, false, false), 1e-6);
        // Ignoring the limit adds the full 10,000, giving TRANSFER_LIMIT + 10,000 in total.
        ElectricItem.manager.charge(elytra, 10_000, ElectricElytra.TIER, true, false);
        double charge = ElectricItem.manager.getCharge(elytra);
        assertEquals(ElectricElytra.TRANSFER_LIMIT + 10_000, charge, 1e-6);

        player.func_184201_a(EntityEquipmentSlot.CHEST, elytra);
        ModTestSupport.tick(world, 5);
        assertEquals("no drain on the ground", charge, ElectricItem.manager.getCharge(elytra), 1e-6);

        setGliding(player, true);
        ModTestSupport.tick(world, 5);
        // Five gliding ticks cost 5 × EU_PER_TICK, e.g. 5 × 20 = 100 EU if a tick costs 20.
        assertEquals(charge - 5 * ElectricElytra.EU_PER_TICK, ElectricItem.manager.getCharge(elytra), 1e-6);

        // Out of EU the flight ends.
        ElectricElytra.setCharge(elytra, ElectricElytra.EU_PER_TICK - 1);
        // The charge set just before is one EU short of a tick's cost, so this tick cannot pay and
        // the gliding state must end false.
        ModTestSupport.tick(world, 1);
        assertFalse(player.func_184613_cA());
    }

}
