/*
 * Checks items that act on a player or mob by being carried, drained, eaten or wielded, each test
 * booting the mod and building its own worlds and players through ModTestSupport. Carried rods and
 * radioactive materials are judged after one world tick by the radiation effect and by burning,
 * with some players wearing the full hazmat set from wearHazmat. The tritium rod is driven through
 * its fluid handler, snus through its food-eaten call, and the mob extractor by killing a
 * registered test mob and collecting item entities with drops. Apart from the boot, the only state
 * the tests share is the entity registration made in the last test.
 */
package com.torvavio.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.FluidInit;
import com.torvavio.init.ItemInit;
import com.torvavio.objects.items.ItemMobCard;

import ic2.api.item.IC2Items;
import ic2.core.IC2Potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.junit.Test;

/** Items that act on whoever carries or uses them: rods, radioactive materials, snus, the mob extractor. */
public class CarriedItemTest {

    /** A mob registered under its own id, for the mob card. */
    public static class Mob extends EntityLivingBase {
        /**
         * Only needs to be constructible; registering Mob.class under a test id gives the mob card
         * a type to record.
         */
        public Mob(World world) {
            super(world);
        }
    }

    /**
     * Puts the item in slot 4 of the player's inventory list, not in a hand, so the effects tested
     * must come from carrying alone.
     */
    private static EntityPlayer carrying(World world, Item item) {
        EntityPlayer player = ModTestSupport.player(world);
        player.field_71071_by.field_70462_a.set(4, new ItemStack(item));
        return player;
    }

    /**
     * Fills all four armour slots; the tests use only this full set, so partial sets are not
     * covered.
     */
    private static void wearHazmat(EntityPlayer player) {
        player.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ItemInit.THERMO_HAZMAT_HELMET));
        player.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(ItemInit.THERMO_HAZMAT_CHEST));
        player.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(ItemInit.THERMO_HAZMAT_LEGGINGS));
        player.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(ItemInit.THERMO_HAZMAT_BOOTS));
    }

    @Test
    public void depletedRodsIrradiateAnUnprotectedHolderAndBurnHim() {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        EntityPlayer bare = carrying(world, ItemInit.DEPLETED_THORIUM_QUAD);
        EntityPlayer suited = carrying(world, ItemInit.DEPLETED_MOX);
        wearHazmat(suited);
        EntityPlayer creative = carrying(world, ItemInit.DEPLETED_CURIUM);
        // The third player holds yet another depleted rod and is made creative through the
        // capabilities flag, to check the exemption from burning.
        creative.field_71075_bZ.field_75098_d = true;
        ModTestSupport.tick(world, 1);

        PotionEffect rad = bare.func_70660_b(IC2Potion.radiation);
        assertNotNull("an unprotected holder is irradiated", rad);
        // Amplifier 90 is the level asserted for the quad depleted thorium rod after one tick.
        assertEquals(90, rad.func_76458_c());
        assertTrue("and set on fire by the hot rod", bare.func_70027_ad());
        assertNull("a full hazmat suit keeps radiation off", suited.func_70660_b(IC2Potion.radiation));
        // A creative player never burns.
        assertFalse(creative.func_70027_ad());
    }

    @Test
    public void theRadioactiveBaseIrradiatesItsHolder() {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        EntityPlayer bare = carrying(world, ItemInit.CALIFORNIUM_252);
        EntityPlayer suited = carrying(world, ItemInit.CALIFORNIUM_252);
        wearHazmat(suited);
        ModTestSupport.tick(world, 1);

        PotionEffect rad = bare.func_70660_b(IC2Potion.radiation);
        assertNotNull(rad);
        // Californium 252 gives amplifier 2 for 30 seconds, i.e. 30 × 20 = 600 ticks; the delta of
        // 1 allows for the tick that may already have run down the duration.
        assertEquals(2, rad.func_76458_c());
        assertEquals(30 * 20, rad.func_76459_b(), 1);
        assertFalse("radioactive material is not hot", bare.func_70027_ad());
        assertNull(suited.func_70660_b(IC2Potion.radiation));
    }

    @Test
    public void theTritiumRodDrainsItsThousandMbAndBecomesAFuelRod() {
        ModTestSupport.boot();
        IFluidHandlerItem rod = FluidUtil.getFluidHandler(new ItemStack(ItemInit.TRITIUM_ROD));
        assertNotNull(rod);
        // The rod refuses filling: fill returns 0 even for its own fluid.
        assertEquals(0, rod.fill(new FluidStack(FluidInit.TRITIUM_FLUID, 100), true));
        FluidStack first = rod.drain(400, true);
        assertEquals(FluidInit.TRITIUM_FLUID, first.getFluid());
        assertEquals(400, first.amount);
        // After 400 of the 1000 mB are drained, the container is still the tritium rod.
        assertEquals(ItemInit.TRITIUM_ROD, rod.getContainer().func_77973_b());
        // A 1000 mB request returns only the remaining 600, and the emptied container turns into
        // IC2's crafting fuel_rod, compared with ItemStack.func_179545_c.
        assertEquals(600, rod.drain(1000, true).amount);
        ItemStack fuelRod = IC2Items.getItem("crafting", "fuel_rod");
        assertTrue(ItemStack.func_179545_c(fuelRod, rod.getContainer()));
    }

    @Test
    public void snusFeeds() {
        ModTestSupport.boot();
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        // Food starts at 10, so ending at 11 pins the snus's food value at 1 point, and the stack
        // of 3 drops to 2.
        player.func_71024_bL().func_75114_a(10);
        ItemStack snus = new ItemStack(ItemInit.SNUS, 3);
        ((ItemFood) ItemInit.SNUS).func_77654_b(snus, world, player);
        assertEquals(11, player.func_71024_bL().func_75116_a());
        assertEquals(2, snus.func_190916_E());
    }

    /**
     * Gathers the stack of every item entity in world.field_72996_f, so drops from a kill are seen
     * without anyone picking them up.
     */
    private static List<ItemStack> drops(World world) {
        List<ItemStack> out = new ArrayList<>();
        for (Entity e : world.field_72996_f) {
            if (e instanceof EntityItem) out.add(((EntityItem) e).func_92059_d());
        }
        return out;
    }

    @Test
    public void aKillWithTheMobExtractorDropsACardNamingTheMob() {
        ModTestSupport.boot();
        // Registers the test mob under torvavio_test:mob before any is spawned, giving the card an
        // id to record and the assertion an id to compare.
        ResourceLocation id = new ResourceLocation("torvavio_test", "mob");
        EntityList.register(id, Mob.class);
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ItemInit.MOB_EXTRACTOR));
        Mob mob = new Mob(world);
        world.func_72838_d(mob);

        // 100 damage from a player source is used to kill the mob; exactly one item entity must
        // appear, the card, whose mob type is the registered id.
        mob.func_70097_a(DamageSource.func_76365_a(player), 100.0F);
        List<ItemStack> drops = drops(world);
        assertEquals(1, drops.size());
        assertEquals(id, ItemMobCard.getMobType(drops.get(0)));

        // Without the extractor in hand, or killed by no player, the mob leaves no card.
        World other = ModTestSupport.world();
        EntityPlayer bare = ModTestSupport.player(other);
        Mob second = new Mob(other);
        other.func_72838_d(second);
        second.func_70097_a(DamageSource.func_76365_a(bare), 100.0F);
        Mob third = new Mob(other);
        other.func_72838_d(third);
        // The third mob dies to a generic source with no player; the second's death is then
        // asserted so that the empty drop list cannot come from a survivor.
        third.func_70097_a(new DamageSource("generic"), 100.0F);
        assertTrue(drops(other).isEmpty());
        assertFalse(second.func_70089_S());
    }
}
