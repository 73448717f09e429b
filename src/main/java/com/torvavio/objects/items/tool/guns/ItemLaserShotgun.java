/*
 * An IC2 electric shotgun item that stores EU, spends a whole shot's cost at once, fires a spread
 * of ray-traced pellets and refills itself from magazines in the player's inventory. Use goes
 * through func_77659_a: it checks the cooldown first, then on the client it only draws beams,
 * while on the server it either discharges and calls shootShotgun or falls back to tryAutoReload.
 * shootShotgun combines applySpread, a block trace, findEntityOnPath and spawnBeam for each
 * pellet, then applies damage grouped by entity. Every tuning value is read from IC2AConfig on
 * each call rather than cached.
 */
package com.torvavio.objects.items.tool.guns;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.init.SoundInit;
import com.torvavio.interfaces.StandartWeapon;
import com.torvavio.objects.items.tool.guns.ammo.ItemLaserShotgunMag;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;
import java.util.Map;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemLaserShotgun extends Item implements IElectricItem, StandartWeapon {

    /**
     * Adds itself to ItemInit.ITEMS, so each constructed instance is registered; build exactly one
     * per registry name.
     */
    public ItemLaserShotgun(String name) {
        setRegistryName(name);
        func_77655_b(name);
        func_77625_d(1);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    public static int    getMaxChargeConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunMaxCharge;
	}

    public static int    getTierConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunTier;
	}

    public static int    getTransferConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunTransfer;
	}

    public static int    getPelletsConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunPellets;
	}

    public static float  getDmgPerPelletConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunDamagePerPellet;
	}

    public static float  getRangeConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunRange;
	}

    public static float  getSpreadConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunSpread;
	}

    public static int    getEuPerPelletConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunEuPerPellet;
	}

    /**
     * The cost of one shot is derived from the two settings, for example 8 pellets × 50 EU = 400
     * EU, and the whole amount must be present before firing.
     */
    public static int    getEuPerShotConfig() {
		return getEuPerPelletConfig() * getPelletsConfig();
	}

    public static int    getCooldownConfig() {
		return com.torvavio.util.config.IC2AConfig.shotgunCooldown;
	}

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // Lists two stacks in the tab, one empty and one filled by charging an infinite amount,
        // which the item's max charge caps; the transfer limit is ignored and the charge is not
        // simulated.
        if (!func_194125_a(tab)) return;
        items.add(new ItemStack(this));
        ItemStack charged = new ItemStack(this);
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, getTierConfig(), true, false);
        items.add(charged);
    }

    @Override public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override public double getMaxCharge(ItemStack stack) { return getMaxChargeConfig(); }
    @Override public int getTier(ItemStack stack) { return getTierConfig(); }
    @Override public double getTransferLimit(ItemStack stack) { return getTransferConfig(); }

    @Override
    public boolean showDurabilityBar(ItemStack stack) { return true; }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        // Bar fraction is the missing share of charge, 0 when full and 1 when empty; with a max of
        // 10000 and a charge of 2500 it shows 0.75.
        return (getMaxChargeConfig() - ElectricItem.manager.getCharge(stack)) / getMaxChargeConfig();
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // A running cooldown stops everything, including the reload path, so a failed reload's
        // cooldown also throttles retries.
        if (player.func_184811_cZ().func_185141_a(this)) return new ActionResult<>(EnumActionResult.FAIL, stack);
        // Client side draws the beams only as a visual, with no damage map and no discharge; it
        // still returns SUCCESS when charge is short, while the server does the real check.
        if (world.field_72995_K) {
            if (ElectricItem.manager.getCharge(stack) >= getEuPerShotConfig())
                shootShotgun(stack, world, player, true);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }
        // Not enough for a full shot: a successful reload sets a short 6-tick cooldown instead of
        // firing, and a failed one sets the normal cooldown and returns FAIL.
        if (ElectricItem.manager.getCharge(stack) < getEuPerShotConfig()) {
            boolean reloaded = tryAutoReload(world, player, stack);
            if (reloaded) { player.func_184811_cZ().func_185145_a(this, 6); return new ActionResult<>(EnumActionResult.SUCCESS, stack); }
            player.func_184811_cZ().func_185145_a(this, getCooldownConfig());
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        // EU is taken before the pellets are traced, so a shot is paid for even if nothing is hit.
        ElectricItem.manager.discharge(stack, getEuPerShotConfig(), getTierConfig(), true, false, false);
        shootShotgun(stack, world, player, false);
        player.func_184811_cZ().func_185145_a(this, getCooldownConfig());
        // The first argument is null, so the sound is not filtered from any listener, the shooter
        // included.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundInit.SHOTGUN, SoundCategory.PLAYERS, 1.0F, 1.0F);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

	/**
	 * Traces each pellet from a shared start point and counts hits per entity, then deals one
	 * damage call per entity. For example, 3 pellets at 2.5 each on the same target give a single
	 * hit of 7.5. The clientOnly flag skips hit counting, and the damage step also requires a
	 * server world.
	 */
	private void shootShotgun(ItemStack stack, World world, net.minecraft.entity.EntityLivingBase owner, boolean clientOnly) {
        if (owner == null || world == null) return;
        net.minecraft.util.math.Vec3d baseLook = owner.func_70676_i(1.0F).func_72432_b();
        // The start point is pushed 0.3 blocks along the look direction from the func_174824_e
        // position.
        net.minecraft.util.math.Vec3d start = owner.func_174824_e(1.0F).func_178787_e(baseLook.func_186678_a(0.3));
        java.util.Map<net.minecraft.entity.Entity, Integer> hits = clientOnly ? null : new java.util.HashMap<>();
        for (int i = 0; i < getPelletsConfig(); i++) {
            net.minecraft.util.math.Vec3d pelletLook = applySpread(baseLook, owner.func_70681_au(), getSpreadConfig());
            net.minecraft.util.math.Vec3d end = start.func_178787_e(pelletLook.func_186678_a(getRangeConfig()));
            net.minecraft.util.math.RayTraceResult blockHit = world.func_147447_a(start, end, false, true, false);
            net.minecraft.util.math.Vec3d finalEnd = end;
            // Clipping the end at the first block hit keeps entities behind walls from being hit
            // and shortens the beam.
            if (blockHit != null && blockHit.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.BLOCK) finalEnd = blockHit.field_72307_f;
            net.minecraft.entity.Entity hit = findEntityOnPath(world, owner, start, finalEnd);
            spawnBeam(world, start, finalEnd);
            if (!clientOnly && hit != null) hits.merge(hit, 1, Integer::sum);
        }
        if (!world.field_72995_K && hits != null && !hits.isEmpty()) {
            // Players get the player-attributed source and other shooters get the mob source, so
            // kill credit follows the owner.
            net.minecraft.util.DamageSource src = owner instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer) owner) : DamageSource.func_76358_a(owner);
            for (Map.Entry<net.minecraft.entity.Entity, Integer> entry : hits.entrySet())
                entry.getKey().func_70097_a(src, entry.getValue() * getDmgPerPelletConfig());
        }
    }

    /**
     * Yaw and pitch offsets are each uniform in [-spread, +spread] degrees; with a spread of 5 and
     * nextFloat 0.75 the offset is (1.5 − 1) × 5 = 2.5°. The result is renormalised after both
     * rotations.
     */
    private net.minecraft.util.math.Vec3d applySpread(net.minecraft.util.math.Vec3d look, java.util.Random rng, float spreadDegrees) {
        float yaw = (rng.nextFloat() * 2.0F - 1.0F) * spreadDegrees;
        float pitch = (rng.nextFloat() * 2.0F - 1.0F) * spreadDegrees;
        return look.func_178785_b((float) Math.toRadians(yaw)).func_178789_a((float) Math.toRadians(pitch)).func_72432_b();
    }

    /**
     * Returns the entity whose slightly enlarged box the segment enters nearest to start, or null.
     * The search box is the shooter's box stretched by the path vector and grown by 0.7. The
     * shooter is passed to the query so it is left out.
     */
    private net.minecraft.entity.Entity findEntityOnPath(World world, net.minecraft.entity.EntityLivingBase shooter, net.minecraft.util.math.Vec3d start, net.minecraft.util.math.Vec3d end) {
        net.minecraft.util.math.AxisAlignedBB bb = shooter.func_174813_aQ().func_72321_a(end.field_72450_a - start.field_72450_a, end.field_72448_b - start.field_72448_b, end.field_72449_c - start.field_72449_c).func_186662_g(0.7);
        java.util.List<net.minecraft.entity.Entity> entities = world.func_72839_b(shooter, bb);
        net.minecraft.entity.Entity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (net.minecraft.entity.Entity e : entities) {
            // Entities failing the func_70067_L check are skipped and cannot absorb pellets.
            if (!e.func_70067_L()) continue;
            // A 0.3 margin makes small or fast targets easier to hit than their exact box would
            // allow.
            net.minecraft.util.math.AxisAlignedBB eb = e.func_174813_aQ().func_186662_g(0.3);
            net.minecraft.util.math.RayTraceResult intercept = eb.func_72327_a(start, end);
            if (intercept != null) {
                double dist = start.func_72436_e(intercept.field_72307_f);
                if (dist < closestDist) { closestDist = dist; closest = e; }
            }
        }
        return closest;
    }

    /**
     * Places 8 particles per block of segment length; a 12.5-block beam gives 100 particles spaced
     * 0.125 apart.
     */
    private void spawnBeam(World world, net.minecraft.util.math.Vec3d start, net.minecraft.util.math.Vec3d end) {
        net.minecraft.util.math.Vec3d diff = end.func_178788_d(start);
        double len = diff.func_72433_c();
        // Near-zero segments are skipped, which also keeps the step calculation from dividing by
        // zero.
        if (len < 0.01) return;
        net.minecraft.util.math.Vec3d step = diff.func_186678_a(1.0 / (len * 8.0));
        net.minecraft.util.math.Vec3d p = start;
        for (int i = 0; i < (int) (len * 8.0); i++) {
            world.func_175688_a(net.minecraft.util.EnumParticleTypes.REDSTONE, p.field_72450_a, p.field_72448_b, p.field_72449_c, 1.0, 0.0, 0.0);
            p = p.func_178787_e(step);
        }
    }

    /**
     * A magazine's charge is read from its damage, where maxDamage − 1 means empty. The first slot
     * holding a magazine below that value is returned, or −1.
     */
    private int findChargedMagSlotByDamage(EntityPlayer player) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == ItemInit.LASER_SHOTGUN_MAG && s.func_77952_i() < (s.func_77958_k() - 1))
                return i;
        }
        return -1;
    }

    /**
     * Server only. It takes one magazine from a stack, rebuilds it as a single charged item from
     * the damage read before shrinking, moves as much EU as the gun lacks, then returns the
     * leftover magazine. It returns true only if some EU reached the gun.
     */
    private boolean tryAutoReload(World world, EntityPlayer player, ItemStack shotgun) {
        if (world.field_72995_K) return false;
        double need = getMaxChargeConfig() - ElectricItem.manager.getCharge(shotgun);
        if (need <= 0) return false;
        int slot = findChargedMagSlotByDamage(player);
        if (slot < 0) return false;
        ItemStack magStack = player.field_71071_by.func_70301_a(slot);
        if (magStack.func_190926_b()) return false;
        int stackDamage = magStack.func_77952_i();
        int stackMaxDamage = magStack.func_77958_k();
        magStack.func_190918_g(1);
        // Clearing the slot to the empty stack once the count reaches zero keeps an empty stack
        // from staying in the inventory.
        if (magStack.func_190916_E() <= 0) player.field_71071_by.func_70299_a(slot, ItemStack.field_190927_a);
        ItemStack magOne = new ItemStack(ItemInit.LASER_SHOTGUN_MAG, 1);
        // With maxDamage 101 and damage 25, the empty value is 100 and the fraction is 75/100, so
        // the new magazine holds 0.75 × MAG_CAPACITY.
        double magEu = euFromPseudoDamage(stackDamage, stackMaxDamage, ItemLaserShotgunMag.MAG_CAPACITY);
        ElectricItem.manager.charge(magOne, magEu, ItemLaserShotgunMag.MAG_TIER, true, false);
        boolean ok = transferFromSingleMag(shotgun, magOne);
        returnMagToInventoryOrDrop(player, magOne);
        if (ok) playReloadSound(world, player);
        // Runs after every reload that took a magazine, whether or not the transfer worked,
        // because the slot has already changed.
        sync(player);
        return ok;
    }

    // Maps item damage (0 = full, maxDamage - 1 = empty) to a share of the given capacity.
    private double euFromPseudoDamage(int damage, int maxDamage, double capacity) {
        // A damage value outside 0..maxDamage−1 is clamped into that range, and a maxDamage of 1
        // or less yields 0 EU.
        int emptyDamage = (maxDamage - 1);
        if (emptyDamage <= 0) return 0;
        double frac = (double) (emptyDamage - Math.min(Math.max(damage, 0), emptyDamage)) / emptyDamage;
        return capacity * Math.max(0.0, Math.min(1.0, frac));
    }

    /**
     * Moves min(gun's missing EU, magazine charge), charging the gun with the amount actually
     * discharged, and returns false if either side has nothing to give or take.
     */
    private boolean transferFromSingleMag(ItemStack gun, ItemStack mag) {
        double gunNeed = getMaxChargeConfig() - ElectricItem.manager.getCharge(gun);
        if (gunNeed <= 0) return false;
        double magCharge = ElectricItem.manager.getCharge(mag);
        if (magCharge <= 0) return false;
        double discharged = ElectricItem.manager.discharge(mag, Math.min(gunNeed, magCharge), ItemLaserShotgunMag.MAG_TIER, true, false, false);
        return ElectricItem.manager.charge(gun, discharged, getTierConfig(), true, false) > 0.0;
    }

    private void normalizeMagForStacking(ItemStack mag) {
        if (mag.func_190926_b()) return;
        // Drains whatever the magazine releases externally. If none remains, it is set to the
        // empty damage value and its NBT is cleared, so returned empties match other empty
        // magazines.
        ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);
        if (ElectricItem.manager.getCharge(mag) <= 0.0) {
            mag.func_77964_b(mag.func_77958_k() - 1);
            if (mag.func_77942_o()) mag.func_77982_d(null);
        }
    }

    private void returnMagToInventoryOrDrop(EntityPlayer player, ItemStack mag) {
        if (mag.func_190926_b()) return;
        normalizeMagForStacking(mag);
        // If the inventory cannot take the magazine, it is dropped at the player instead of being
        // lost.
        if (!player.field_71071_by.func_70441_a(mag)) player.func_71019_a(mag, false);
    }

    private void playReloadSound(World world, EntityPlayer player) {
        // Pitch varies randomly by ±0.05 around 1.0.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundInit.RIFLE_RELOAD, SoundCategory.PLAYERS, 1.0F, 1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
    }

    private void sync(EntityPlayer player) {
        player.field_71071_by.func_70296_d();
        player.field_71070_bA.func_75142_b();
    }

    @Override public int getEuPerShot() { return getEuPerShotConfig(); }
    @Override public Item getRequiredMagazine() { return ItemInit.LASER_SHOTGUN_MAG; }
    /**
     * Reports damage as if every pellet hits, for example 8 × 2.5 = 20.
     */
    @Override public float getDamage() { return getDmgPerPelletConfig() * getPelletsConfig(); }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @javax.annotation.Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // The tooltip comes entirely from the StandartWeapon default, which builds it from the
        // getters above.
        StandartWeapon.super.addInformation(stack, world, tooltip, flag);
    }
}
