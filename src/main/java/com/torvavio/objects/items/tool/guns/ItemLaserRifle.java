/*
 * Turns an IC2 electric item into a hitscan weapon whose capacity, tier, transfer limit, shot
 * cost, cooldown, damage and range are all read from IC2AConfig. A use with enough EU spends one
 * shot's cost, traces from the eyes to the first block in range, picks the nearest collidable
 * entity on that segment, draws a particle line and deals damage only when the world flag checked
 * in shootLaser is false. When EU is short, that same side takes one magazine whose damage value
 * shows it still holds energy, rebuilds its EU from that damage, moves EU into the rifle and gives
 * the drained magazine back or drops it.
 */
package com.torvavio.objects.items.tool.guns;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.init.SoundInit;
import com.torvavio.interfaces.StandartWeapon;
import com.torvavio.objects.items.tool.guns.ammo.ItemLaserRifleMag;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemLaserRifle extends Item implements IElectricItem, StandartWeapon{


    public ItemLaserRifle(String name) {
        setRegistryName(name);
        func_77655_b(name);
        func_77625_d(1);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    /**
     * Each getter reads the config field at call time, so every charge, cost and range check below
     * uses whatever value the config holds at that moment.
     */
    public static int getMaxChargeConfig() { return IC2AConfig.laserRifleMaxCharge; }
    public static int getTierConfig() { return IC2AConfig.laserRifleTier; }
    public static int getTransferConfig() { return IC2AConfig.laserRifleTransfer; }
    public static int getEuPerShotConfig() { return IC2AConfig.laserRifleEuPerShot; }
    public static int getCooldownConfig() { return IC2AConfig.laserRifleCooldown; }
    public static float getDamageConfig() { return IC2AConfig.laserRifleDamage; }
    public static float getRangeConfig() { return IC2AConfig.laserRifleRange; }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;

        items.add(new ItemStack(this));
        ItemStack charged = new ItemStack(this);
        // Charging by an infinite amount with the transfer limit ignored fills the second stack to
        // capacity, so the tab shows one empty and one full rifle.
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, getTierConfig(), true, false);
        items.add(charged);
    }

    @Override public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override public double getMaxCharge(ItemStack stack) { return getMaxChargeConfig(); }
    @Override public int getTier(ItemStack stack) { return getTierConfig(); }
    @Override public double getTransferLimit(ItemStack stack) { return getTransferConfig(); }
    @Override public boolean showDurabilityBar(ItemStack stack) { return true; }
    /**
     * Gives the empty fraction of capacity: a maximum of 1000 with 250 stored gives (1000 - 250) /
     * 1000 = 0.75.
     */
    @Override public double getDurabilityForDisplay(ItemStack stack) {
        return (getMaxChargeConfig() - ElectricItem.manager.getCharge(stack)) / getMaxChargeConfig();
    }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        // While the tracker reports this item as busy, the use fails at once and the charge is
        // left untouched.
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }

        // This branch only draws the beam and never discharges; shootLaser skips damage when this
        // flag is set, so EU and hits are settled only in the branch below.
        if (world.field_72995_K) {
            if (ElectricItem.manager.getCharge(stack) >= getEuPerShotConfig()) {
                shootLaser(stack, world, player, getRangeConfig(), getDamageConfig());
            }
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        // A successful reload sets the short cooldown of 6 and reports success without firing, so
        // the next use shoots; a failed reload applies the full configured cooldown and fails.
        if (ElectricItem.manager.getCharge(stack) < getEuPerShotConfig()) {
            boolean reloaded = tryAutoReload(world, player, stack);
            if (reloaded) {
                player.func_184811_cZ().func_185145_a(this, 6);
                return new ActionResult<>(EnumActionResult.SUCCESS, stack);
            }
            player.func_184811_cZ().func_185145_a(this, getCooldownConfig());
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }

        // EU is taken before the shot, ignoring the transfer limit, so the cost is paid even when
        // the trace hits nothing.
        ElectricItem.manager.discharge(stack, getEuPerShotConfig(), getTierConfig(), true, false, false);

        shootLaser(stack, world, player, getRangeConfig(), getDamageConfig());
        player.func_184811_cZ().func_185145_a(this, getCooldownConfig());
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundInit.HEAVY_RIFLE,
                SoundCategory.PLAYERS, 1.0F, 1.0F);

        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /**
     * The pitch is jittered by up to 0.05 either side of 1.0.
     */
    private void playReloadSound(World world, EntityPlayer player) {
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundInit.RIFLE_RELOAD,
                SoundCategory.PLAYERS, 1.0F, 1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
    }

    /**
     * Returns whether an entity was hit, though the calls here ignore it; with a range of 20 the
     * segment ends 20 blocks along the normalized look vector from the eye position.
     */
    private boolean shootLaser(ItemStack stack, World world, EntityLivingBase owner, float range, float damage) {
        Vec3d start = owner.func_174824_e(1.0F);
        Vec3d look = owner.func_70676_i(1.0F).func_72432_b();
        Vec3d end = start.func_178787_e(look.func_186678_a(range));

        RayTraceResult blockHit = world.func_147447_a(start, end, false, true, false);
        Vec3d finalEnd = end;
        // Only a block hit shortens the segment, so entities beyond the first solid block are
        // never considered.
        if (blockHit != null && blockHit.field_72313_a == RayTraceResult.Type.BLOCK) {
            finalEnd = blockHit.field_72307_f;
        }

        Entity hit = findEntityOnPath(world, owner, start, finalEnd);
        spawnBeam(world, start, finalEnd);

        if (!world.field_72995_K && hit != null) {
            DamageSource src = (owner instanceof EntityPlayer)
                    ? DamageSource.func_76365_a((EntityPlayer) owner)
                    : DamageSource.func_76358_a(owner);
            hit.func_70097_a(src, damage);
        }
        return hit != null;
    }

    private Entity findEntityOnPath(World world, EntityLivingBase shooter, Vec3d start, Vec3d end) {
        // The search box is the shooter's box stretched by the whole path vector and then grown by
        // 1 on each side, which covers every entity near the segment.
        AxisAlignedBB bb = shooter.func_174813_aQ()
                .func_72321_a(end.field_72450_a - start.field_72450_a, end.field_72448_b - start.field_72448_b,
                        end.field_72449_c - start.field_72449_c)
                .func_186662_g(1.0);

        List<Entity> entities = world.func_72839_b(shooter, bb);
        Entity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (Entity e : entities) {
            if (!e.func_70067_L()) continue;
            // Each candidate's box is inflated by 0.3 before the intercept test; comparing squared
            // distances still finds the nearest hit because squaring keeps the order.
            RayTraceResult intercept = e.func_174813_aQ().func_186662_g(0.3).func_72327_a(start, end);
            if (intercept != null) {
                double dist = start.func_72436_e(intercept.field_72307_f);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = e;
                }
            }
        }
        return closest;
    }

    private void spawnBeam(World world, Vec3d start, Vec3d end) {
        Vec3d diff = end.func_178788_d(start);
        double len = diff.func_72433_c();
        // Very short segments, such as a block touching the eyes, draw nothing.
        if (len < 0.01) return;
        // The step is 1/8 of a block, so a 5-block beam gives 40 particles 0.125 apart, ending one
        // step short of the end point.
        Vec3d step = diff.func_186678_a(1.0 / (len * 8.0));
        Vec3d p = start;

        int steps = (int) (len * 8.0);
        for (int i = 0; i < steps; i++) {
            world.func_175688_a(EnumParticleTypes.REDSTONE,
                    p.field_72450_a, p.field_72448_b, p.field_72449_c, 1.0, 0.0, 0.0);
            p = p.func_178787_e(step);
        }
    }
    /**
     * A magazine counts as charged when its damage is below maximum minus one, the value
     * normalizeMagForStacking sets for empty ones; the first such slot in inventory order wins,
     * and -1 means none.
     */
    private int findChargedMagSlotByDamage(EntityPlayer player) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b()
                    && s.func_77973_b() == ItemInit.LASER_RIFLE_MAG
                    && s.func_77952_i() < s.func_77958_k() - 1) {
                return i;
            }
        }
        return -1;
    }

    private boolean tryAutoReload(World world, EntityPlayer player, ItemStack rifle) {
        // Reloading never runs when this flag is set, so inventory changes happen on one side
        // only.
        if (world.field_72995_K) return false;

        double rifleNeed = getMaxChargeConfig() - ElectricItem.manager.getCharge(rifle);
        if (rifleNeed <= 0) return false;

        int slot = findChargedMagSlotByDamage(player);
        if (slot < 0) return false;

        ItemStack magStack = player.field_71071_by.func_70301_a(slot);
        if (magStack.func_190926_b()) return false;

        // Damage and maximum are read before shrinking because a stack of one is replaced by the
        // empty stack right after.
        int stackDamage = magStack.func_77952_i();
        int stackMaxDamage = magStack.func_77958_k();

        magStack.func_190918_g(1);
        if (magStack.func_190916_E() <= 0) {
            player.field_71071_by.func_70299_a(slot, ItemStack.field_190927_a);
        }

        // Stacked magazines carry their energy only in the damage value, so a fresh single
        // magazine is charged from that value before transferring.
        ItemStack magOne = new ItemStack(ItemInit.LASER_RIFLE_MAG, 1);
        double magEu = euFromPseudoDamage(stackDamage, stackMaxDamage, ItemLaserRifleMag.MAG_CAPACITY);
        ElectricItem.manager.charge(magOne, magEu, ItemLaserRifleMag.MAG_TIER, true, false);

        boolean ok = transferFromSingleMag(rifle, magOne);

        // The magazine goes back whether or not the transfer succeeded.
        returnMagToInventoryOrDrop(player, magOne);

        if (ok) playReloadSound(world, player);
        sync(player);
        return ok;
    }

    /**
     * With maximum damage 11 the empty value is 10; damage 3 gives (10 - 3) / 10 = 0.7 of
     * capacity, and damage outside 0 to 10 is clamped first.
     */
    private double euFromPseudoDamage(int damage, int maxDamage, double capacity) {
        int emptyDamage = maxDamage - 1;
        if (emptyDamage <= 0) return 0.0D;
        double frac = (double)(emptyDamage - Math.min(Math.max(damage, 0), emptyDamage)) / emptyDamage;
        return capacity * Math.max(0.0D, Math.min(1.0D, frac));
    }

    /**
     * Moves the smaller of the rifle's missing EU and the magazine's EU, and returns true only if
     * the rifle accepted some of it.
     */
    private boolean transferFromSingleMag(ItemStack rifle, ItemStack mag) {
        double rifleNeed = getMaxChargeConfig() - ElectricItem.manager.getCharge(rifle);
        if (rifleNeed <= 0) return false;

        double magCharge = ElectricItem.manager.getCharge(mag);
        if (magCharge <= 0) return false;

        double discharged = ElectricItem.manager.discharge(mag, Math.min(rifleNeed, magCharge),
                ItemLaserRifleMag.MAG_TIER, true, false, false);
        return ElectricItem.manager.charge(rifle, discharged, getTierConfig(), true, false) > 0;
    }

    private void normalizeMagForStacking(ItemStack mag) {
        if (mag.func_190926_b()) return;
        // Draining at unlimited tier discards any EU left after the reload; if none remains, the
        // empty damage value is set and NBT cleared so it can stack with other empty magazines.
        ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);
        if (ElectricItem.manager.getCharge(mag) <= 0) {
            mag.func_77964_b(mag.func_77958_k() - 1);
            if (mag.func_77942_o()) mag.func_77982_d(null);
        }
    }

    /**
     * Anything the inventory cannot take is dropped at the player.
     */
    private void returnMagToInventoryOrDrop(EntityPlayer player, ItemStack mag) {
        if (!mag.func_190926_b() && mag.func_190916_E() > 0) {
            normalizeMagForStacking(mag);
            if (!player.field_71071_by.func_70441_a(mag)) {
                player.func_71019_a(mag, false);
            }
        }
    }

    /**
     * Called after every reload attempt that reached the transfer step, successful or not.
     */
    private void sync(EntityPlayer player) {
        player.field_71071_by.func_70296_d();
        player.field_71070_bA.func_75142_b();
    }

    /**
     * The interface accessors expose the same config values used by the shot logic.
     */
    @Override public int getEuPerShot() { return getEuPerShotConfig(); }
    @Override public float getDamage() { return getDamageConfig(); }

    @Override
    public Item getRequiredMagazine() { return ItemInit.LASER_RIFLE_MAG; }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // The tooltip is the default one provided by StandartWeapon.
        StandartWeapon.super.addInformation(stack, world, tooltip, flag);
    }
}
