/*
 * Puts armor on fresh players in a server world and checks what damage gets through. A full
 * thermohazmat suit cancels fire damage and puts the wearer out, while three pieces do not
 * protect. A full charged molecular suit takes a hit for EU, lets unblockable damage through,
 * absorbs nothing when empty, and gives fire immunity according to the config flag. wear fills
 * slots from head downwards, so a count of 3 leaves the feet bare.
 */
package com.torvavio.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import org.junit.Test;

/** The thermohazmat suit and the molecular armor, worn by a player taking damage. */
public class ArmorTest {

    private static final EntityEquipmentSlot[] SLOTS = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    /**
     * Puts the first count pieces into SLOTS in order. When charged is set, it fills each piece
     * through IC2's manager with an unlimited amount at the highest tier and ignores the transfer
     * limit, so each piece reaches its maximum charge.
     */
    private static ItemStack[] wear(EntityPlayer player, Item[] pieces, int count, boolean charged) {
        ItemStack[] worn = new ItemStack[count];
        for (int i = 0; i < count; i++) {
            worn[i] = new ItemStack(pieces[i]);
            if (charged) ElectricItem.manager.charge(worn[i], Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
            player.func_184201_a(SLOTS[i], worn[i]);
        }
        return worn;
    }

    /** A fresh player past the hurt-protection of any earlier hit. */
    private static EntityPlayer fresh(World world) {
        return ModTestSupport.player(world);
    }

    @Test
    public void theFullThermohazmatSuitCancelsFireDamage() {
        ModTestSupport.boot();
        Item[] suit = {ItemInit.THERMO_HAZMAT_HELMET, ItemInit.THERMO_HAZMAT_CHEST,
                ItemInit.THERMO_HAZMAT_LEGGINGS, ItemInit.THERMO_HAZMAT_BOOTS};
        World world = ModTestSupport.world();

        EntityPlayer full = fresh(world);
        wear(full, suit, 4, false);
        assertFalse(full.func_70097_a(DamageSource.field_76371_c, 4.0F));
        assertFalse(full.func_70097_a(DamageSource.field_190095_e, 4.0F));
        assertFalse(full.func_70097_a(new DamageSource("inFire").func_76361_j(), 4.0F));
        // A tolerance of zero shows that none of the three hits lowered health.
        assertEquals(full.func_110138_aP(), full.func_110143_aJ(), 0.0F);
        // Other damage still hurts.
        assertTrue(full.func_70097_a(new DamageSource("generic"), 4.0F));
        // A burning wearer is put out on the next tick.
        full.func_70015_d(5);
        // A single tick is enough for the full suit to put out the fire.
        ModTestSupport.tick(world, 1);
        assertFalse(full.func_70027_ad());

        EntityPlayer partial = fresh(world);
        wear(partial, suit, 3, false);
        assertTrue(partial.func_70097_a(DamageSource.field_76371_c, 4.0F));
        // Without the boots the hit lands in full: health drops by exactly 4.
        assertEquals(partial.func_110138_aP() - 4.0F, partial.func_110143_aJ(), 0.0F);
    }

    @Test
    public void theFullMolecularArmorAbsorbsDamageForEuAndIsFireImmune() {
        ModTestSupport.boot();
        Item[] suit = {ItemInit.MOLECULAR_HELMET, ItemInit.MOLECULAR_CHESTPLATE,
                ItemInit.MOLECULAR_LEGGINGS, ItemInit.MOLECULAR_BOOTS};
        World world = ModTestSupport.world();

        EntityPlayer charged = fresh(world);
        ItemStack[] worn = wear(charged, suit, 4, true);
        double before = 0;
        for (ItemStack s : worn) before += ElectricItem.manager.getCharge(s);
        charged.func_70097_a(new DamageSource("generic"), 10.0F);
        double after = 0;
        for (ItemStack s : worn) after += ElectricItem.manager.getCharge(s);
        // The tolerance is the part of the hit that absorption leaves through, plus a little
        // slack; with molecularAbsorption at 0.8, health may end up to 2 below the maximum.
        assertEquals("charged armor takes the whole hit", charged.func_110138_aP(), charged.func_110143_aJ(),
                (float) (1.0 - IC2AConfig.molecularAbsorption) * 10.0F + 1e-3F);
        // The EU spent must cover the absorbed part, which is 10 damage times the EU per damage
        // times the absorption fraction, less a small allowance for rounding.
        assertTrue("and pays EU for it", before - after >= 10 * IC2AConfig.molecularEnergyPerDmg * IC2AConfig.molecularAbsorption - 1e-6);

        // Unblockable damage passes.
        EntityPlayer bypassed = fresh(world);
        wear(bypassed, suit, 4, true);
        bypassed.func_70097_a(new DamageSource("outOfWorld").func_76348_h(), 3.0F);
        assertEquals(bypassed.func_110138_aP() - 3.0F, bypassed.func_110143_aJ(), 1e-3F);

        // Empty armor absorbs nothing.
        EntityPlayer empty = fresh(world);
        wear(empty, suit, 4, false);
        empty.func_70097_a(new DamageSource("generic"), 6.0F);
        assertEquals(empty.func_110138_aP() - 6.0F, empty.func_110143_aJ(), 1e-3F);

        // The full set, charged or not, makes the wearer fire-immune; three pieces do not.
        assertEquals(IC2AConfig.molecularFireImmune, !empty.func_70097_a(DamageSource.field_76371_c, 4.0F));
        empty.func_70015_d(5);
        ModTestSupport.tick(world, 1);
        assertEquals(IC2AConfig.molecularFireImmune, !empty.func_70027_ad());
        EntityPlayer partial = fresh(world);
        wear(partial, suit, 3, true);
        // Three charged pieces are not enough; the hit lands whatever the config says.
        assertTrue(partial.func_70097_a(DamageSource.field_76371_c, 4.0F));
    }
}
