/*
 * Fires the three laser guns and uses their magazines as a player would in ModTestSupport worlds,
 * checking damage, reach, blocking, EU cost and reloading. guns() boots the mod before it builds
 * the gun list, so every test reads ItemInit only after boot. shooter and target put a
 * south-facing player and living targets on one line along +z, and charged fills a stack through
 * ElectricItem.manager. Each scenario takes a fresh world and player, since per the test's own
 * note a used gun leaves its player under a cooldown. Guns are cast to StandartWeapon to read
 * their EU per shot and their required magazine.
 */
package com.torvavio.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.interfaces.StandartWeapon;

import ic2.api.item.ElectricItem;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

import org.junit.Test;

/** The three laser guns and their magazines, used by a player in a server world. */
public class LaserGunTest {

    /** A plain living target standing in the line of fire. */
    public static class Target extends EntityLivingBase {
        /**
         * Spawns at full health, so any health below its maximum counts as a hit.
         */
        public Target(World world) {
            super(world);
        }
    }

    /**
     * Boots first so the ItemInit fields are filled when the array is built; each test loops over
     * this fixed order.
     */
    private static Item[] guns() {
        ModTestSupport.boot();
        return new Item[] {ItemInit.LASER_RIFLE, ItemInit.LASER_AUTO_RIFLE, ItemInit.LASER_SHOTGUN};
    }

    /** A player at the origin looking south (+z), eyes 1.62 above y 64. */
    private static EntityPlayer shooter(World world) {
        EntityPlayer player = ModTestSupport.player(world);
        // Yaw 0 faces +z and pitch 0 is level, so the line of fire runs straight down z at eye
        // height.
        player.func_70012_b(0.5, 64, 0.5, 0.0F, 0.0F);
        return player;
    }

    /**
     * Targets share the shooter's x of 0.5 and its feet height of 64, so only z sets their
     * distance.
     */
    private static Target target(World world, double z) {
        Target t = new Target(world);
        t.func_70107_b(0.5, 64, z);
        world.func_72838_d(t);
        return t;
    }

    private static ItemStack charged(Item item) {
        ItemStack stack = new ItemStack(item);
        // Infinity with an unbounded tier and the transfer limit ignored fills the stack to its
        // maximum.
        ElectricItem.manager.charge(stack, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
        return stack;
    }

    private static EnumActionResult fire(World world, EntityPlayer player, Item gun) {
        // Keeps only the action result of the use call and discards the stack it returns.
        return gun.func_77659_a(world, player, EnumHand.MAIN_HAND).func_188397_a();
    }

    @Test
    public void eachGunFiresOnChargeAtTheNearestTargetInRange() {
        for (Item gun : guns()) {
            World world = ModTestSupport.world();
            EntityPlayer player = shooter(world);
            ItemStack stack = charged(gun);
            player.func_184611_a(EnumHand.MAIN_HAND, stack);
            double full = ElectricItem.manager.getCharge(stack);
            // Both targets stand on the line of fire, 3 and 5 blocks ahead of the shooter at z
            // 0.5; only the nearer one may lose health, so a shot hits a single target.
            Target near = target(world, 3.5);
            Target behind = target(world, 5.5);

            assertEquals(gun + " fires", EnumActionResult.SUCCESS, fire(world, player, gun));
            assertTrue(gun + " hits the nearest target", near.func_110143_aJ() < near.func_110138_aP());
            assertEquals(gun + " spares the one behind", behind.func_110138_aP(), behind.func_110143_aJ(), 0.0F);
            // One shot must lower the charge by exactly getEuPerShot.
            assertEquals(gun + " pays for the shot", full - ((StandartWeapon) gun).getEuPerShot(),
                    ElectricItem.manager.getCharge(stack), 1e-6);

            // Out of range: a fresh player (no cooldown) fires at a target past the range.
            World far = ModTestSupport.world();
            EntityPlayer other = shooter(far);
            other.func_184611_a(EnumHand.MAIN_HAND, charged(gun));
            // The target stands 3 blocks past the gun's configured range, measured from the
            // shooter at z 0.5; e.g. a range of 20 puts it at z 23.5.
            Target beyond = target(far, 0.5 + rangeOf(gun) + 3);
            fire(far, other, gun);
            assertEquals(gun + " does not reach past its range", beyond.func_110138_aP(), beyond.func_110143_aJ(), 0.0F);

            // A block in the way stops the beam.
            World walled = ModTestSupport.world();
            EntityPlayer third = shooter(walled);
            third.func_184611_a(EnumHand.MAIN_HAND, charged(gun));
            // Stone at y 65, z 2 covers the eye line at y 65.62 between shooter and target; the
            // fire still reports SUCCESS, yet no damage may land.
            walled.func_175656_a(new net.minecraft.util.math.BlockPos(0, 65, 2), net.minecraft.init.Blocks.field_150348_b.func_176223_P());
            Target hidden = target(walled, 3.5);
            assertEquals(EnumActionResult.SUCCESS, fire(walled, third, gun));
            assertEquals(gun + " does not shoot through blocks", hidden.func_110138_aP(), hidden.func_110143_aJ(), 0.0F);
        }
    }

    /**
     * Maps each gun to its IC2AConfig range; any gun other than the rifle or the auto rifle gets
     * the shotgun range.
     */
    private static float rangeOf(Item gun) {
        if (gun == ItemInit.LASER_RIFLE) return com.torvavio.util.config.IC2AConfig.laserRifleRange;
        if (gun == ItemInit.LASER_AUTO_RIFLE) return com.torvavio.util.config.IC2AConfig.autoRifleRange;
        return com.torvavio.util.config.IC2AConfig.shotgunRange;
    }

    @Test
    public void anEmptyGunReloadsFromItsMagazineAndFailsWithoutOne() {
        for (Item gun : guns()) {
            Item magItem = ((StandartWeapon) gun).getRequiredMagazine();
            World world = ModTestSupport.world();
            EntityPlayer player = shooter(world);
            ItemStack stack = new ItemStack(gun);
            player.func_184611_a(EnumHand.MAIN_HAND, stack);
            Target near = target(world, 3.5);

            // No magazine: the click fails and the gun cools down.
            assertEquals(gun + " fails empty", EnumActionResult.FAIL, fire(world, player, gun));
            // After the failed click, the player's cooldown tracker must report the gun.
            assertTrue(player.func_184811_cZ().func_185141_a(gun));

            World world2 = ModTestSupport.world();
            EntityPlayer player2 = shooter(world2);
            ItemStack stack2 = new ItemStack(gun);
            player2.func_184611_a(EnumHand.MAIN_HAND, stack2);
            Target near2 = target(world2, 3.5);
            // A fully charged magazine goes into inventory slot 5 of a second player, while the
            // hand keeps the empty gun.
            player2.field_71071_by.field_70462_a.set(5, charged(magItem));

            // The reloading click succeeds but does not fire: the gun gains at least one shot of
            // EU and the target keeps full health.
            assertEquals(gun + " reloads", EnumActionResult.SUCCESS, fire(world2, player2, gun));
            assertTrue(gun + " got charge", ElectricItem.manager.getCharge(stack2) >= ((StandartWeapon) gun).getEuPerShot());
            assertEquals(gun + ": a reload fires nothing", near2.func_110138_aP(), near2.func_110143_aJ(), 0.0F);
            // The magazine stays in the inventory after the reload, drained to zero.
            ItemStack spent = findInInventory(player2, magItem);
            assertFalse(gun + ": the magazine comes back", spent.func_190926_b());
            assertEquals(gun + ": it comes back empty", 0.0, ElectricItem.manager.getCharge(spent), 1e-6);
            // The target in the first world was not hurt by the failed click either.
            assertEquals(near.func_110138_aP(), near.func_110143_aJ(), 0.0F);
        }
    }

    /**
     * Returns the first non-empty stack of the item in the inventory list, or
     * ItemStack.field_190927_a when none matches.
     */
    private static ItemStack findInInventory(EntityPlayer player, Item item) {
        for (ItemStack s : player.field_71071_by.field_70462_a) {
            if (!s.func_190926_b() && s.func_77973_b() == item) return s;
        }
        return ItemStack.field_190927_a;
    }

    @Test
    public void aMagazineReloadsItsGun() {
        for (Item gun : guns()) {
            Item magItem = ((StandartWeapon) gun).getRequiredMagazine();
            World world = ModTestSupport.world();
            EntityPlayer player = shooter(world);

            // No gun anywhere: the magazine refuses and says so.
            ItemStack lonely = charged(magItem);
            // A charged magazine in hand with no gun of its type anywhere fails, and the player
            // has received at least one message.
            player.func_184611_a(EnumHand.MAIN_HAND, lonely);
            assertEquals(EnumActionResult.FAIL, magItem.func_77659_a(world, player, EnumHand.MAIN_HAND).func_188397_a());
            assertFalse(player.getReceivedMessages().isEmpty());

            ItemStack empty = new ItemStack(gun);
            // The empty gun in slot 7 is what the magazine then finds; one full magazine brings it
            // to its maximum and is left at 0 in the hand.
            player.field_71071_by.field_70462_a.set(7, empty);
            assertEquals(gun + " mag", EnumActionResult.SUCCESS,
                    magItem.func_77659_a(world, player, EnumHand.MAIN_HAND).func_188397_a());
            assertEquals(gun + " is full after one full magazine", ElectricItem.manager.getMaxCharge(empty),
                    ElectricItem.manager.getCharge(empty), 1e-6);
            assertEquals(0.0, ElectricItem.manager.getCharge(player.func_184614_ca()), 1e-6);

            // From a stack only one magazine is drawn; the partly drained one goes to the inventory.
            World world2 = ModTestSupport.world();
            EntityPlayer player2 = shooter(world2);
            ItemStack half = charged(gun);
            double max = ElectricItem.manager.getMaxCharge(half);
            // Discharging max / 2 leaves the gun half full; e.g. a max of 10,000 leaves 5,000.
            ElectricItem.manager.discharge(half, max / 2, Integer.MAX_VALUE, true, false, false);
            player2.field_71071_by.field_70462_a.set(7, half);
            ItemStack mags = charged(magItem);
            // Two magazines charged alike form one stack of 2 held in the main hand.
            mags.func_190920_e(2);
            player2.func_184611_a(EnumHand.MAIN_HAND, mags);
            magItem.func_77659_a(world2, player2, EnumHand.MAIN_HAND);
            // The gun takes max/2 from one magazine, which keeps the other max/2 and leaves the
            // hand for the inventory, while the hand keeps one full magazine whose charge must
            // equal the gun's max.
            assertEquals(gun + " filled from the stack", max, ElectricItem.manager.getCharge(half), 1e-6);
            assertEquals(1, player2.func_184614_ca().func_190916_E());
            assertEquals(max, ElectricItem.manager.getCharge(player2.func_184614_ca()), 1e-6);
            double inInventory = 0;
            int count = 0;
            // The totals only work out with the held stack included: count 1 + 1 = 2 and charge
            // max + max/2 = 1.5 × max.
            for (ItemStack s : player2.field_71071_by.field_70462_a) {
                if (!s.func_190926_b() && s.func_77973_b() == magItem) {
                    count += s.func_190916_E();
                    inInventory += ElectricItem.manager.getCharge(s) * s.func_190916_E();
                }
            }
            assertEquals(2, count);
            assertEquals(max * 1.5, inInventory, 1e-6);
        }
    }
}
