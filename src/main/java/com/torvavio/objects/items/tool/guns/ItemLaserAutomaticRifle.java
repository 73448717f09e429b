/*
 * A rechargeable laser rifle item: each right-click on the server either fires a shot or, when
 * stored EU is below the per-shot cost, refills the rifle from a laser magazine in the player's
 * inventory instead of firing. A shot deducts EU, ray-traces from the eye to the first block
 * within range, damages the nearest collidable entity along that segment, draws a particle beam
 * and starts a cooldown. A magazine's charge is derived from its item damage, a magazine is
 * charged, drained into the rifle, emptied and returned to the inventory, and tuning values come
 * from the static config on every call.
 */
package com.torvavio.objects.items.tool.guns;

import com.torvavio.init.ItemInit;
import com.torvavio.interfaces.StandartWeapon;
import com.torvavio.objects.items.tool.guns.ammo.ItemLaserAutomaticRifleMag;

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
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemLaserAutomaticRifle extends Item implements IElectricItem, StandartWeapon {

    /**
     * Registers the item under one name, limits stacks to one, places it in the mod's creative tab
     * and adds it to the shared item list.
     */
    public ItemLaserAutomaticRifle(String name) {
        setRegistryName(name);
        func_77655_b(name);
        func_77625_d(1);
        func_77637_a(com.torvavio.init.TorvaVioCreativeTabs.tab);
        com.torvavio.init.ItemInit.ITEMS.add(this);
    }

    /**
     * These getters read the config fields on each call rather than caching them, so every method
     * below sees the current config values.
     */
    public static int getMaxChargeConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleMaxCharge;
    }

    public static int getTierConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleTier;
    }

    public static int getTransferConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleTransfer;
    }

    public static int getEuPerShotConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleEuPerShot;
    }

    public static int getFireDelayConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleFireDelay;
    }

    public static float getDamageConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleDamage;
    }

    public static float getRangeConfig() {
        return com.torvavio.util.config.IC2AConfig.autoRifleRange;
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        items.add(new ItemStack(this));
        ItemStack charged = new ItemStack(this);
        // Charging with infinite EU and the transfer limit ignored yields a fully charged second
        // creative entry beside the empty one.
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, getTierConfig(), true, false);
        items.add(charged);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override
    public double getMaxCharge(ItemStack stack) { return getMaxChargeConfig(); }
    @Override
    public int getTier(ItemStack stack) { return getTierConfig(); }
    @Override
    public double getTransferLimit(ItemStack stack) { return getTransferConfig(); }

    @Override
    public boolean showDurabilityBar(ItemStack stack) { return true; }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        // Double arithmetic gives the empty fraction shown by the bar; with a max of 100000 and
        // 25000 stored it returns 0.75.
        return (getMaxChargeConfig() - ElectricItem.manager.getCharge(stack)) / getMaxChargeConfig();
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        // An active cooldown blocks both firing and reloading.
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }

        // All shooting and reloading run only on the server; the client just passes.
        if (world.field_72995_K) {
            return new ActionResult<>(EnumActionResult.PASS, stack);
        }

        //RELOAD
        if (ElectricItem.manager.getCharge(stack) < getEuPerShotConfig()) {
            // A reload never fires in the same click; success sets a 6-tick cooldown and failure 5
            // ticks, so holding the button does not retry every tick.
            boolean reloaded = tryAutoReload(world, player, stack);
            if (reloaded) {
                player.func_184811_cZ().func_185145_a(this, 6);
                return new ActionResult<>(EnumActionResult.SUCCESS, stack);
            } else {
                player.func_184811_cZ().func_185145_a(this, 5);
                return new ActionResult<>(EnumActionResult.FAIL, stack);
            }
        }

        //SHOOT
        ElectricItem.manager.discharge(stack, getEuPerShotConfig(), getTierConfig(), true, false, false);

        shootLaserServer(world, player, getRangeConfig(), getDamageConfig());

        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                com.torvavio.init.SoundInit.LASER_RIFLE, SoundCategory.PLAYERS, 0.8f,
                1f + (world.field_73012_v.nextFloat() - 0.5f) * 0.1f);

        player.func_184811_cZ().func_185145_a(this, getFireDelayConfig());
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    private void shootLaserServer(World world, EntityLivingBase owner, float range, float damage) {
        Vec3d eye = owner.func_174824_e(1.0f);
        Vec3d look = owner.func_70676_i(1.0f).func_72432_b();
        Vec3d end = eye.func_178787_e(look.func_186678_a(range));

        // Liquids do not stop the beam and blocks without a bounding box are ignored; without a
        // block hit the beam runs the full range.
        RayTraceResult mop = world.func_147447_a(eye, end, false, true, false);
        Vec3d realEnd = (mop != null && mop.field_72313_a == RayTraceResult.Type.BLOCK) ? mop.field_72307_f : end;

        // Entities are searched only up to the block hit, so nothing behind a wall is damaged.
        Entity hit = findEntityOnPath(world, owner, eye, realEnd);

        spawnBeamServer(world, eye, realEnd);

        if (hit != null) {
            DamageSource src = owner instanceof EntityPlayer
                    ? DamageSource.func_76365_a((EntityPlayer) owner)
                    : DamageSource.func_76358_a(owner);
            hit.func_70097_a(src, damage);
        }
    }

    private Entity findEntityOnPath(World world, EntityLivingBase shooter, Vec3d start, Vec3d end) {
        // The shooter's box is stretched along the whole beam and grown by one block to gather
        // candidates; the shooter itself is excluded by the query below.
        AxisAlignedBB box = shooter.func_174813_aQ()
                .func_72321_a(end.field_72450_a - start.field_72450_a, end.field_72448_b - start.field_72448_b,
                        end.field_72449_c - start.field_72449_c)
                .func_186662_g(1.0D);

        List<Entity> list = world.func_72839_b(shooter, box);
        Entity best = null;
        double closestDist = Double.MAX_VALUE;

        for (Entity e : list) {
            // Only entities that can be collided with count as targets.
            if (!e.func_70067_L()) continue;
            // Each target box is widened by 0.3 to make hits more forgiving; squared distance to
            // the entry point is enough to pick the nearest.
            AxisAlignedBB bb = e.func_174813_aQ().func_186662_g(0.3D);
            RayTraceResult rt = bb.func_72327_a(start, end);
            if (rt != null) {
                double d = start.func_72436_e(rt.field_72307_f);
                if (d < closestDist) { closestDist = d; best = e; }
            }
        }
        return best;
    }

    private void spawnBeamServer(World world, Vec3d start, Vec3d end) {
        if (!(world instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) world;

        Vec3d dir = end.func_178788_d(start);
        double len = dir.func_72433_c();
        // Skipped when the beam is under 0.01 blocks, e.g. a block directly at the eye.
        if (len < 0.01) return;

        // Eight particles per block: a 20-block beam gives 160, starting at the eye and stopping
        // one step short of the end.
        int segs = Math.max(1, (int)(len * 8.0));
        Vec3d stepVec = dir.func_186678_a(1.0 / segs);
        Vec3d p = start;

        for (int i = 0; i < segs; i++) {
            ws.func_175739_a(EnumParticleTypes.REDSTONE, p.field_72450_a, p.field_72448_b, p.field_72449_c, 1, 0.0, 0.0, 0.0, 0.0);
            p = p.func_178787_e(stepVec);
        }
    }

    private boolean tryAutoReload(World world, EntityPlayer player, ItemStack rifle) {
        if (world.field_72995_K) return false;

        double rifleNeed = getMaxChargeConfig() - ElectricItem.manager.getCharge(rifle);
        if (rifleNeed <= 0) return false;

        int slot = findChargedMagSlotByDamage(player);
        if (slot < 0) return false;

        ItemStack magStack = player.field_71071_by.func_70301_a(slot);
        if (magStack.func_190926_b()) return false;

        // Damage and max damage are read before shrinking, since the stack may become empty.
        int stackDamage = magStack.func_77952_i();
        int stackMaxDamage = magStack.func_77958_k();

        magStack.func_190918_g(1);
        if (magStack.func_190916_E() <= 0) {
            player.field_71071_by.func_70299_a(slot, ItemStack.field_190927_a);
        }

        // One magazine is taken off the stack and rebuilt as a fresh item charged by its former
        // damage, so stacked magazines are handled one at a time.
        ItemStack magOne = new ItemStack(ItemInit.LASER_AUTO_RIFLE_MAG, 1);

        double magEuFromDamage = euFromPseudoDamage(stackDamage, stackMaxDamage, ItemLaserAutomaticRifleMag.MAG_CAPACITY);
        ElectricItem.manager.charge(magOne, magEuFromDamage, ItemLaserAutomaticRifleMag.MAG_TIER, true, false);

        boolean ok = transferFromSingleMag(rifle, magOne);
        returnMagToInventoryOrDrop(player, magOne);

        if (ok) {
            playReloadSound(world, player);
        }
        // Inventory changes are pushed to the client whether or not the transfer worked.
        sync(player);
        return ok;
    }

    private void sync(EntityPlayer player) {
        player.field_71071_by.func_70296_d();
        player.field_71070_bA.func_75142_b();
    }

    /**
     * The last damage value marks an empty magazine; with max damage 101 and damage 25, 75 of 100
     * steps remain, so capacity 1000 yields 750 EU. Out-of-range damage is clamped, and max damage
     * of 1 or less yields 0.
     */
    private double euFromPseudoDamage(int damage, int maxDamage, double capacity) {
        int emptyDamage = maxDamage - 1;
        if (emptyDamage <= 0) return 0;
        double frac = emptyDamage - Math.min(Math.max(damage, 0), emptyDamage);
        frac /= emptyDamage;
        return capacity * Math.max(0.0, Math.min(1.0, frac));
    }

    private void playReloadSound(World world, EntityPlayer player) {
        world.func_184148_a(
                null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                com.torvavio.init.SoundInit.RIFLE_RELOAD, SoundCategory.PLAYERS,
                1f, 1f + (world.field_73012_v.nextFloat() - 0.5f) * 0.1f
        );
    }

    private int findChargedMagSlotByDamage(EntityPlayer player) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == ItemInit.LASER_AUTO_RIFLE_MAG) {
                // A magazine counts as loaded when its damage is below the empty value; the first
                // such slot in inventory order wins.
                if (s.func_77952_i() < (s.func_77958_k() - 1)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean transferFromSingleMag(ItemStack rifle, ItemStack mag) {
        double rifleNeed = getMaxChargeConfig() - ElectricItem.manager.getCharge(rifle);
        if (rifleNeed <= 0) return false;

        double magCharge = ElectricItem.manager.getCharge(mag);
        if (magCharge <= 0) return false;

        // Moves the smaller of what the rifle lacks and what the magazine holds: needing 3000 from
        // a 5000 EU magazine moves 3000.
        double discharged = ElectricItem.manager.discharge(
                mag, Math.min(rifleNeed, magCharge),
                ItemLaserAutomaticRifleMag.MAG_TIER, true, false, false
        );

        // Success means the rifle accepted any EU at all.
        return ElectricItem.manager.charge(rifle, discharged, getTierConfig(), true, false) > 0;
    }

    private void returnMagToInventoryOrDrop(EntityPlayer player, ItemStack mag) {
        if (mag.func_190926_b()) return;
        normalizeMagForStacking(mag);
        // A magazine that does not fit in the inventory is dropped at the player.
        if (!player.field_71071_by.func_70441_a(mag)) {
            player.func_71019_a(mag, false);
        }
    }

    private void normalizeMagForStacking(ItemStack mag) {
        if (mag.func_190926_b()) return;
        // Any charge left after the transfer is drained; once empty, the damage is set to the
        // empty value and the tag removed so it matches and stacks with other empty magazines.
        ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);
        if (ElectricItem.manager.getCharge(mag) <= 0.0) {
            mag.func_77964_b(mag.func_77958_k() - 1);
            if (mag.func_77942_o()) mag.func_77982_d(null);
        }
    }

    /**
     * Per-shot cost, required magazine and damage are exposed through the weapon interface from
     * the same config values used above.
     */
    @Override public int getEuPerShot() { return getEuPerShotConfig(); }
    @Override public Item getRequiredMagazine() { return ItemInit.LASER_AUTO_RIFLE_MAG; }
    @Override public float getDamage() { return getDamageConfig(); }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        // The tooltip comes entirely from the weapon interface's default method.
        StandartWeapon.super.addInformation(stack, worldIn, tooltip, flagIn);
    }
}
