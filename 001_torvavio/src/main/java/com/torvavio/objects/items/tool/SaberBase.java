/*
 * Electric saber whose "active" flag lives in the stack's NBT compound. Right-click toggles it,
 * and switching on costs 16 EU. Every cost on hit, on block break or while held goes through
 * drain, which clears the flag when the manager refuses the charge. While active, the saber shows
 * a second icon, cuts faster, deals bonus damage and drains charge from nano- or quantum-named
 * armour worn by the target. While inactive it acts as a plain weapon with baseDamage and spends
 * no energy.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.interfaces.ActivatableItem;
import com.torvavio.util.IconPaths;

import ic2.api.item.ElectricItem;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public abstract class SaberBase extends ElectricWeaponBase implements ActivatableItem {

    /**
     * HIT_COST is charged on each active hit, and a fifth of it, 80 EU, on each active block
     * break.
     */
    private static final double HIT_COST = 400.0;
    private static final double ARMOR_DRAIN_COST = 2000.0;
    private static final double TICK_COST = 64.0;
    private static final double IDLE_TICK_COST = 16.0;
    private static final double ACTIVATE_COST = 16.0;

    private final double activeDamage;
    private int ticker = 0;

    private IIcon iconOff;
    private IIcon iconActive;

    protected SaberBase(String name, int maxCharge, int transferLimit, int tier, double baseDamage, double activeDamage) {
        super(name, maxCharge, transferLimit, tier, baseDamage);
        this.activeDamage = activeDamage;
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        iconOff = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name));
        // The active icon resolves the base name with "_active" appended, while field_77791_bV is
        // given the inactive icon.
        iconActive = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name + "_active"));
        field_77791_bV = iconOff;
    }

    @Override
    public IIcon getIcon(ItemStack stack, int pass) {
        return isActive(stack) ? iconActive : iconOff;
    }

    @Override
    public boolean isActive(ItemStack stack) {
        // When func_77942_o reports no compound, the result is false, so a fresh stack counts as
        // inactive.
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n("active");
    }

    private static void setActive(ItemStack stack, boolean active) {
        // The compound is created on first use so that "active" has a tag to be written into.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        stack.func_77978_p().func_74757_a("active", active);
    }

    private void drain(ItemStack stack, double amount, EntityLivingBase entity) {
        // A failed payment is the only way the saber switches itself off, so running out of charge
        // ends the active state at the next cost.
        if (!ElectricItem.manager.use(stack, amount, entity)) {
            setActive(stack, false);
        }
    }

    @Override
    public float getDigSpeed(ItemStack stack, Block block, int metadata) {
        if (isActive(stack)) {
            // When active, Blocks.field_150321_G is cut at speed 50 and every other block at 4.
            // When inactive, the speed is 1.
            return block == Blocks.field_150321_G ? 50.0F : 4.0F;
        }
        return 1.0F;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase source) {
        if (!isActive(stack)) return true;

        // The modifier from ElectricWeaponBase already supplies attackDamage, so only the
        // difference is dealt here. Example: baseDamage 7 and activeDamage 20 give an extra 13. A
        // bonus of zero or less skips the extra hit.
        double bonus = activeDamage - attackDamage;
        if (bonus > 0) {
            DamageSource dmgSource = source instanceof EntityPlayer
                    ? DamageSource.func_76365_a((EntityPlayer) source)
                    : DamageSource.func_76358_a(source);
            target.field_70172_ad = 0;
            target.func_70097_a(dmgSource, (float) bonus);
        }
        // The hit cost of 400 EU is charged even when no bonus damage was dealt.
        drain(stack, HIT_COST, source);

        // Slots 1 to 4 are visited in order. The loop stops as soon as the saber cannot cover 2000
        // EU, so a saber low on charge may only reach the first pieces.
        for (int slot = 1; slot <= 4; slot++) {
            if (!ElectricItem.manager.canUse(stack, ARMOR_DRAIN_COST)) break;

            ItemStack armor = target.func_71124_b(slot);
            if (armor == null) continue;

            double amount = 0;
            String regName = armor.func_77973_b().func_77658_a();
            // Matching uses a substring of the func_77658_a name, with "nano" checked first. A
            // piece whose name contains neither gives amount 0, is left alone and costs the saber
            // nothing.
            if (regName.contains("nano")) {
                amount = 48000.0;
            } else if (regName.contains("quantum")) {
                amount = 300000.0;
            }

            if (amount > 0) {
                // If the piece cannot supply even 1 EU after the discharge, it is removed from the
                // target's slot.
                ElectricItem.manager.discharge(armor, amount, tier, true, false, false);
                if (!ElectricItem.manager.canUse(armor, 1)) {
                    target.func_70062_b(slot, null);
                }
                // Each nano or quantum piece costs 2000 EU, whether or not it was emptied.
                drain(stack, ARMOR_DRAIN_COST, source);
            }
        }
        return true;
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, int x, int y, int z, EntityPlayer player) {
        if (isActive(stack)) {
            // An active break costs 80 EU. Returning false lets the normal break go ahead.
            drain(stack, HIT_COST / 5.0, player);
        }
        return false;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // When field_72995_K is set, the stack comes back untouched, so the toggle and the sound
        // happen only in the other case.
        if (world.field_72995_K) return stack;

        if (isActive(stack)) {
            setActive(stack, false);
        } else if (ElectricItem.manager.use(stack, ACTIVATE_COST, player)) {
            setActive(stack, true);
            world.func_72956_a(player, "torvavio:tools.nanosabre.powerup", 1.0F, 1.0F);
        }
        return stack;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isCurrentItem) {
        // An inactive saber pays nothing per tick.
        if (!isActive(stack)) return;

        long ticker = world.func_82737_E();
        // On every 16th world tick, a hotbar slot (below 9) pays 64 EU. Other slots pay 16 EU only on
        // every 64th world tick. Only EntityPlayerMP holders pay.
        if (ticker % 16 == 0 && entity instanceof EntityPlayerMP) {
            EntityPlayer player = (EntityPlayer) entity;
            // Example: at world time 128, a saber in slot 3 pays 64 and one in slot 20 pays 16. At
            // 144, only the slot-3 saber pays.
            if (slot < 9) {
                drain(stack, TICK_COST, player);
            } else if (ticker % 64 == 0) {
                drain(stack, IDLE_TICK_COST, player);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        // The tooltip shows only the translated tier label followed by tier, with no charge line.
        tooltip.add(StatCollector.func_74838_a("ic2.item.tooltip.PowerTier") + " " + tier);
    }
}
