/*
 * Implements an energy-powered hitscan gun item: a right-click on the server spends EU from the
 * gun's electric charge, traces a beam that stops at the first block with a collision box, damages
 * the nearest collidable entity on that path, and sends red particle packets along the beam to
 * nearby players. When the charge is below one shot's cost, the gun instead draws EU from a single
 * matching magazine in the player's inventory and then hands that magazine back emptied. A
 * per-player cooldown map, keyed by world time, gates every use. Subclasses supply the stats
 * through the constructor and may override the firing and sound hooks.
 */
package com.torvavio.objects.items.tool.guns;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.interfaces.StandartWeapon;
import com.torvavio.util.IconPaths;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S2APacketParticles;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class GunBase extends Item implements IElectricItem, StandartWeapon {

    private final String name;

    protected final int maxCharge, transferLimit, tier, euPerShot, cooldownTicks;
    protected final float damage, range;

    protected final Supplier<Item> magazineSupplier;

    /**
     * Maps each player to the total world time at which their cooldown ends. The map is weakly
     * keyed, so entries go away with the player object. The item is a single shared instance, so
     * one cooldown covers every stack of this gun a player holds.
     */
    private final WeakHashMap<EntityPlayer, Long> cooldownUntil = new WeakHashMap<>();

    // Visual tracer only (damage is handled by the entity intercept check).
    private static final int MAX_BEAM_PARTICLES = 120;
    /**
     * This is the squared distance within which players receive beam particles, 300 blocks
     * squared, so the square root never has to be taken.
     */
    private static final double BEAM_PACKET_RADIUS_SQ = 90000.0;

    protected GunBase(String name, int maxCharge, int transferLimit, int tier, int euPerShot, int cooldownTicks,
                      float damage, float range, Supplier<Item> magazineSupplier) {
        this.name = name;

        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;

        this.euPerShot = euPerShot;
        this.cooldownTicks = cooldownTicks;

        this.damage = damage;
        this.range = range;

        this.magazineSupplier = magazineSupplier;

        // Sets the item's name and a stack size of one, so each gun holds its own charge. Max
        // damage is set to 27, which the creative listing reuses as its second variant, and the
        // item is placed in the mod tab and rendered full 3D. Adding it to ItemInit.ITEMS takes
        // effect as soon as a subclass is constructed.
        func_77655_b(name);
        func_77625_d(1);
        func_77656_e(27);
        func_77637_a(TorvaVioCreativeTabs.tab);
        func_77664_n();

        ItemInit.ITEMS.add(this);
    }

    @Override
    public boolean func_77662_d() {
        return true;
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        ItemStack charged = new ItemStack(item, 1);
        // Charges the first creative stack with the largest amount and ignores the transfer limit,
        // so it shows up fully charged. The second stack is created with its damage at the maximum
        // value.
        ElectricItem.manager.charge(charged, 2.147483647E9, Integer.MAX_VALUE, true, false);
        list.add(charged);
        list.add(new ItemStack(item, 1, func_77612_l()));
    }

    @Override public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override public Item getChargedItem(ItemStack stack) { return this; }
    @Override public Item getEmptyItem(ItemStack stack) { return this; }
    @Override public double getMaxCharge(ItemStack stack) { return maxCharge; }
    @Override public int getTier(ItemStack stack) { return tier; }
    @Override public double getTransferLimit(ItemStack stack) { return transferLimit; }

    @Override public int getEuPerShot() { return euPerShot; }
    @Override public float getDamage() { return damage; }
    @Override public Item getRequiredMagazine() { return magazineSupplier.get(); }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        tooltip.add(EnumChatFormatting.YELLOW + "[Standard Weapon]");
        tooltip.add(EnumChatFormatting.GRAY + "Damage: " + getDamage());
        tooltip.add(EnumChatFormatting.GRAY + "EU / Shot: " + getEuPerShot());
    }

    // =========================
    // Cooldown (server-side)
    // =========================

    private boolean hasCooldown(EntityPlayer player, World world) {
        // The map is read under its own lock, and the comparison is done outside it. The stored
        // value is an absolute end tick, so the check only compares it with the current total
        // world time.
        Long until;
        synchronized (cooldownUntil) {
            until = cooldownUntil.get(player);
        }
        return until != null && world.func_82737_E() < until;
    }

    private void setCooldown(EntityPlayer player, World world, int ticks) {
        synchronized (cooldownUntil) {
            cooldownUntil.put(player, world.func_82737_E() + ticks);
        }
    }

    // =========================
    // Main use
    // =========================

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // The cooldown is checked before the side check. Only the server path ever writes to the
        // map, so on the client this check finds no entry and passes, and the side check below
        // then returns.
        if (hasCooldown(player, world)) return stack;

        // Energy use and damage are server-side.
        if (world.field_72995_K) return stack;

        // Auto reload: if weapon doesn't have enough EU, try to pull EU from a matching magazine in inventory.
        if (ElectricItem.manager.getCharge(stack) < euPerShot) {
            // A failed reload still applies the full weapon cooldown, so holding right-click with
            // no usable magazine retries once per cooldown period instead of scanning the
            // inventory every tick.
            boolean reloaded = tryAutoReload(world, player, stack);
            if (reloaded) {
                // Small lockout after a reload.
                setCooldown(player, world, 6);
                return stack;
            }

            // If the reload succeeds, no shot is fired on this click. The player has to click
            // again after the 6-tick lockout.
            setCooldown(player, world, cooldownTicks);
            return stack;
        }

        // Drain EU
        ElectricItem.manager.discharge(stack, euPerShot, tier, true, false, false);

        // Fire shot
        fireShot(stack, world, player);

        // Set cooldown
        setCooldown(player, world, cooldownTicks);

        // FX + inventory sync
        playFireSound(world, player);
        // Marks the inventory dirty and pushes container changes, so the client sees the new
        // charge value straight away.
        sync(player);
        return stack;
    }

    /**
     * The returned hit flag is ignored by the right-click handler. Overrides can change the shot
     * without touching the energy or cooldown flow.
     */
    protected boolean fireShot(ItemStack stack, World world, EntityLivingBase owner) {
        return shootLaser(stack, world, owner, range, damage);
    }

    protected void playReloadSound(World world, EntityPlayer player) {
        world.func_72956_a(player, "torvavio:rifle.reload", 1.0F, 1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
    }

    // Handy override point for simple / specialized guns.
    protected void playFireSound(World world, EntityPlayer player) {
        world.func_72956_a(player, "torvavio:heavy.rifle", 1.0F, 1.0F);
    }

    // =========================
    // Shooting mechanics
    // =========================

    /**
     * Beam-style hitscan:
     * - Does a simple stepped ray trace against block collision boxes and stops at the first solid block along the beam.
     * - Damages the nearest entity collided with the beam path (before the block hit).
     * - Spawns a visual beam trail (redstone particles) so shots are visible.
     */
    protected boolean shootLaser(ItemStack stack, World world, EntityLivingBase owner, float range, float damage) {
        // The beam starts at the owner's eye position and runs along the normalised look vector
        // for range blocks. Example: eye at y=65.62 looking straight up with range 50 gives an end
        // y of 115.62.
        Vec3 start = Vec3.func_72443_a(
                owner.field_70165_t,
                owner.field_70163_u + owner.func_70047_e(),
                owner.field_70161_v
        );

        Vec3 look = owner.func_70040_Z().func_72432_b();
        Vec3 end = start.func_72441_c(look.field_72450_a * range, look.field_72448_b * range, look.field_72449_c * range);

        // Keep the ray within the build height limits.
        end = clampToWorldHeight(start, end);

        // The block trace runs first, so the entity search box and the particles both stop at the
        // block hit instead of at full range.
        Vec3 finalEnd = simpleBlockRayTrace(world, start, end);

        // Find the nearest entity in the beam path *before* the block hit.
        Entity hit = findEntityOnPath(world, owner, start, finalEnd);

        // Visual trail (particle packets sent to nearby players)
        spawnBeam(world, start, finalEnd);

        // The damage source is attributed to the player when the owner is one, and otherwise to
        // the mob, so kill credit follows the shooter.
        if (!world.field_72995_K && hit != null) {
            DamageSource src = owner instanceof EntityPlayer
                    ? DamageSource.func_76365_a((EntityPlayer) owner)
                    : DamageSource.func_76358_a(owner);

            hit.func_70097_a(src, damage);
        }

        return hit != null;
    }

    protected Entity findEntityOnPath(World world, EntityLivingBase shooter, Vec3 start, Vec3 end) {
        // The box spans the beam's two endpoints and is padded by one block on each side, so
        // entities whose boxes only partly overlap the segment are still collected. The shooter is
        // left out by the query itself.
        double minX = Math.min(start.field_72450_a, end.field_72450_a) - 1.0;
        double minY = Math.min(start.field_72448_b, end.field_72448_b) - 1.0;
        double minZ = Math.min(start.field_72449_c, end.field_72449_c) - 1.0;
        double maxX = Math.max(start.field_72450_a, end.field_72450_a) + 1.0;
        double maxY = Math.max(start.field_72448_b, end.field_72448_b) + 1.0;
        double maxZ = Math.max(start.field_72449_c, end.field_72449_c) + 1.0;

        AxisAlignedBB bb = AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ);
        List entities = world.func_72839_b(shooter, bb);

        Entity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (Object o : entities) {
            Entity e = (Entity) o;
            if (!e.func_70067_L()) continue;

            // Each entity's box is grown by 0.3 in every direction before the segment test, which
            // makes small or thin targets easier to hit. Entities that cannot be collided with are
            // skipped.
            MovingObjectPosition intercept = e.field_70121_D.func_72314_b(0.3, 0.3, 0.3).func_72327_a(start, end);
            if (intercept == null) continue;

            // Hits are ranked by the squared distance from the beam start to the entry point. The
            // closest one wins, and ties keep the earlier entity in the list.
            double dist = start.func_72436_e(intercept.field_72307_f);
            if (dist < closestDist) {
                closestDist = dist;
                closest = e;
            }
        }

        return closest;
    }

    /**
     * Very small ray-trace that follows the beam and returns either the end point or the first block intersection point.
     * Uses a fixed step size.
     */
    protected static Vec3 simpleBlockRayTrace(World world, Vec3 start, Vec3 end) {
        Vec3 diff = end.func_72444_a(start);
        double len = diff.func_72433_c();
        // A segment shorter than 0.01 is treated as having no length, and the end is returned
        // without checking any blocks.
        if (len < 0.01) return end;

        final double step = 0.5;
        // Example: a 30-block beam gives ceil(30/0.5) = 60 samples, each one step along the
        // segment. Only the sampled points are tested, and the start point itself is not.
        int steps = Math.max(1, (int) Math.ceil(len / step));

        double stepX = diff.field_72450_a / steps;
        double stepY = diff.field_72448_b / steps;
        double stepZ = diff.field_72449_c / steps;

        double x = start.field_72450_a;
        double y = start.field_72448_b;
        double z = start.field_72449_c;

        for (int i = 0; i < steps; i++) {
            x += stepX;
            y += stepY;
            z += stepZ;

            int bx = MathHelper.func_76128_c(x);
            int by = MathHelper.func_76128_c(y);
            int bz = MathHelper.func_76128_c(z);

            Block block = world.func_147439_a(bx, by, bz);
            // A block counts as solid only if it has a collision box. The point returned is the
            // sample inside that block, not the exact face the beam crossed.
            if (block.func_149668_a(world, bx, by, bz) != null) {
                return Vec3.func_72443_a(x, y, z);
            }
        }

        return end;
    }

    /**
     * Clamps the beam endpoint so it never goes above y=255 or below y=0.
     */
    protected static Vec3 clampToWorldHeight(Vec3 start, Vec3 end) {
        double dy = end.field_72448_b - start.field_72448_b;
        // A horizontal beam cannot cross either height limit, so it is returned as it is. This
        // also avoids dividing by zero below.
        if (dy == 0.0) return end;

        double t = 1.0;

        if (end.field_72448_b > 255.0) {
            // Example: a start at y=64 and an end at y=300 give dy=236 and t=(255-64)/236≈0.809. X
            // and Z are scaled by the same fraction, so the direction is kept.
            t = Math.min(t, (255.0 - start.field_72448_b) / dy);
        }
        if (end.field_72448_b < 0.0) {
            t = Math.min(t, (0.0 - start.field_72448_b) / dy);
        }

        if (t >= 1.0) return end;
        // A t of zero or less means the start is already outside the range in the direction of
        // travel, so the beam collapses to its start point.
        if (t <= 0.0) return start;

        return Vec3.func_72443_a(
                start.field_72450_a + (end.field_72450_a - start.field_72450_a) * t,
                start.field_72448_b + dy * t,
                start.field_72449_c + (end.field_72449_c - start.field_72449_c) * t
        );
    }

    protected void spawnBeam(World world, Vec3 start, Vec3 end) {
        if (world.field_72995_K) return;

        Vec3 diff = end.func_72444_a(start);
        double len = diff.func_72433_c();
        // Example: a 30-block beam gives 60 particles spaced 0.5 apart. Any beam of 60 blocks or
        // more is capped at 120 particles, which spreads them more thinly. The first particle sits
        // on the start, and the last sits one step short of the end.
        if (len < 0.05) return;

        int steps = Math.min(MAX_BEAM_PARTICLES, Math.max(1, (int) (len * 2.0)));

        double stepX = diff.field_72450_a / steps;
        double stepY = diff.field_72448_b / steps;
        double stepZ = diff.field_72449_c / steps;

        double x = start.field_72450_a;
        double y = start.field_72448_b;
        double z = start.field_72449_c;

        for (int i = 0; i < steps; i++) {
            broadcastRedstoneParticle(world, x, y, z);
            x += stepX;
            y += stepY;
            z += stepZ;
        }
    }

    private static void broadcastRedstoneParticle(World world, double x, double y, double z) {
        // This is one reddust particle with no spread and a speed of zero. The packet object is
        // built once and sent to every player who qualifies.
        S2APacketParticles packet = new S2APacketParticles(
                "reddust",
                (float) x,
                (float) y,
                (float) z,
                0.0F, 0.0F, 0.0F,
                0.0F,
                1
        );

        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;

        for (Object o : server.func_71203_ab().field_72404_b) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            // Only players in the same world object and within 300 blocks receive the packet.
            // Nothing is sent when no server instance exists.
            if (p.field_70170_p == world && p.func_70092_e(x, y, z) < BEAM_PACKET_RADIUS_SQ) {
                p.field_71135_a.func_147359_a(packet);
            }
        }
    }

    // =========================
    // Auto-Reload / Magazine Logic
    // =========================

    /**
     * Peek charge without accidentally splitting stacks.
     */
    private static double peekCharge(ItemStack stack) {
        // For a stack of more than one, the charge is read from a single-item copy, so the
        // inventory stack itself is never modified by the read.
        if (stack.field_77994_a <= 1) {
            return ElectricItem.manager.getCharge(stack);
        }
        ItemStack probe = stack.func_77946_l();
        probe.field_77994_a = 1;
        return ElectricItem.manager.getCharge(probe);
    }

    private boolean tryAutoReload(World world, EntityPlayer player, ItemStack weapon) {
        if (world.field_72995_K) return false;

        // There is no reload when the gun is already full. Otherwise the first slot in inventory
        // order that holds the required magazine with a positive charge is chosen.
        double weaponNeed = maxCharge - ElectricItem.manager.getCharge(weapon);
        if (weaponNeed <= 0) return false;

        Item mag = getRequiredMagazine();

        // Find a matching magazine in inventory that has EU.
        int slot = -1;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (s == null) continue;
            if (s.func_77973_b() != mag) continue;
            if (peekCharge(s) > 0) { slot = i; break; }
        }

        if (slot < 0) return false;

        ItemStack magStack = player.field_71071_by.func_70301_a(slot);
        if (magStack == null) return false;

        // Handle stack sizes safely: pull exactly ONE magazine item to transfer from.
        double magEu = peekCharge(magStack);
        // Exactly one magazine is taken from the slot, and the slot is cleared once it reaches
        // zero. The rest of the stack stays where it was.
        magStack.field_77994_a -= 1;
        if (magStack.field_77994_a <= 0) {
            player.field_71071_by.func_70299_a(slot, null);
        }

        // A fresh single magazine is charged with the amount read from the removed one. The
        // transfer then works on that new stack instead of the inventory stack.
        ItemStack magOne = new ItemStack(mag, 1);
        ElectricItem.manager.charge(magOne, magEu, tier, true, false);

        boolean ok = transferFromSingleMag(weapon, magOne);

        // Put mag back (normalized). If inventory is full, drop it.
        returnMagToInventoryOrDrop(player, magOne);

        if (ok) {
            playReloadSound(world, player);
        }

        // The inventory is synced whether or not the transfer succeeded, because a magazine has
        // already been removed from a slot.
        sync(player);
        return ok;
    }

    private boolean transferFromSingleMag(ItemStack weapon, ItemStack mag) {
        double weaponNeed = maxCharge - ElectricItem.manager.getCharge(weapon);
        if (weaponNeed <= 0) return false;

        double magCharge = ElectricItem.manager.getCharge(mag);
        if (magCharge <= 0) return false;

        // The amount moved is the smaller of what the gun still needs and what the magazine holds.
        // The charge call's returned amount decides success, so a gun that accepts nothing reports
        // failure.
        double discharged = ElectricItem.manager.discharge(mag, Math.min(weaponNeed, magCharge), tier, true, false, false);
        return ElectricItem.manager.charge(weapon, discharged, tier, true, false) > 0;
    }

    /**
     * Drains the mag completely; once it is empty, sets its damage to the empty value
     * and clears its NBT so it stacks with other empty mags.
     */
    private void normalizeMagForStacking(ItemStack mag) {
        if (mag == null) return;

        // Everything left in the magazine is discharged. Any charge the transfer did not use is
        // discarded, so the magazine is always returned empty.
        ElectricItem.manager.discharge(mag, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, true, false);

        if (ElectricItem.manager.getCharge(mag) <= 0) {
            // The magazine's damage is set one below its maximum, and its NBT is cleared. Two
            // empties then carry identical data and can merge into one stack.
            mag.func_77964_b(mag.func_77958_k() - 1);
            if (mag.func_77942_o()) {
                mag.func_77982_d(null);
            }
        }
    }

    private void returnMagToInventoryOrDrop(EntityPlayer player, ItemStack mag) {
        if (mag == null || mag.field_77994_a <= 0) return;

        normalizeMagForStacking(mag);

        // If the inventory cannot take the emptied magazine, it is dropped at the player instead.
        if (!player.field_71071_by.func_70441_a(mag)) {
            player.func_71019_a(mag, false);
        }
    }

    // =========================
    // Utility
    // =========================

    private void sync(EntityPlayer player) {
        player.field_71071_by.func_70296_d();
        player.field_71070_bA.func_75142_b();
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        // The icon path comes from IconPaths.resolve applied to the name given to the constructor,
        // under the mod's texture domain.
        this.field_77791_bV = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name));
    }
}
