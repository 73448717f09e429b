/*
 * Checks that the mod's radiation resistance effect, fetched from the potion registry, blocks IC2
 * radiation damage to a player but not other damage.
 */
package com.torvavio.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.PotionInit;

import ic2.core.IC2Potion;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * IC2's radiation hurts a player; with the mod's radiation resistance effect (as registered at
 * start) the radiation hits are cancelled on the event bus, while other damage still lands.
 */
public class RadiationResistanceTest {

    @Test
    public void resistanceCancelsIc2RadiationOnly() {
        World world = ModTestSupport.world();
        Potion resistance = ForgeRegistries.POTIONS.getValue(new ResourceLocation("torvavio", "radiation_resistance"));
        assertSame(PotionInit.RADIATION_RESISTANCE, resistance);

        EntityPlayer exposed = ModTestSupport.player(world);
        // Both players start at full health and get the same 200-tick radiation. The only
        // difference after 60 ticks is the resistance effect on the second player.
        EntityPlayer protectedOne = ModTestSupport.player(world);
        float full = exposed.func_110143_aJ();
        IC2Potion.radiation.applyTo(exposed, 200, 0);
        IC2Potion.radiation.applyTo(protectedOne, 200, 0);
        protectedOne.func_70690_d(new PotionEffect(resistance, 200));
        ModTestSupport.tick(world, 60);

        assertTrue(exposed.func_110143_aJ() < full);
        assertEquals(full, protectedOne.func_110143_aJ(), 0.0F);
        // Radiation is still active on the protected player, so its damage is blocked rather than
        // the effect being removed. A separate 4-point hit still lands, taking health from full to
        // full - 4.
        assertTrue(protectedOne.func_70644_a(IC2Potion.radiation));
        assertTrue(protectedOne.func_70097_a(DamageSource.field_76371_c, 4.0F));
        assertEquals(full - 4.0F, protectedOne.func_110143_aJ(), 0.0F);
    }
}
