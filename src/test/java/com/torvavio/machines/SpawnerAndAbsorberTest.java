/*
 * Checks two powered area machines in a test world: the electric spawner, which spawns the mob
 * named on a card in its slot, and the radiation absorber, which shortens radiation on a player
 * standing on it. The spawner test registers a minimal living entity under a test name, then
 * counts instances of that class near the spawner before and after charging it. The absorber test
 * gives two players equal radiation, one on the block and one five blocks aside as a control, and
 * compares what each has left.
 */
package com.torvavio.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.TesRegistry;
import com.torvavio.objects.items.ItemMobCard;
import com.torvavio.tilentity.TileEntityElectricSpawner;
import com.torvavio.tilentity.TileEntityRadiationAbsorber;

import ic2.core.IC2Potion;
import ic2.core.block.comp.Energy;

import java.util.List;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class SpawnerAndAbsorberTest {

    /** A mob the host knows by name, as the game knows its own mobs. */
    public static class Mob extends EntityLivingBase {
        public Mob(World world) {
            super(world);
        }
    }

    /**
     * The one name both the entity registration and the mob card use.
     */
    private static final ResourceLocation MOB = new ResourceLocation("torvavio_test", "spawner_mob");

    @Test
    public void spawnerSpawnsTheCardedMobWhilePowered() {
        if (!EntityList.func_180125_b(MOB)) EntityList.register(MOB, Mob.class);
        World world = ModTestSupport.world();
        BlockPos pos = new BlockPos(0, 64, 0);
        TileEntityElectricSpawner te = ModTestSupport.place(world, pos, TesRegistry.electric_spawner);
        te.soulSlot.put(ItemMobCard.create(MOB));

        // 250 unpowered ticks: no mob may appear.
        ModTestSupport.tick(world, 250);
        assertEquals("no power, no mobs", 0, mobs(world, pos).size());

        Energy energy = te.getComponent(Energy.class);
        // Filled to capacity once, with no further top-ups; the energy assertion below implies a
        // 40000 EU capacity.
        energy.addEnergy(energy.getCapacity());
        ModTestSupport.tick(world, 101);
        List<Mob> mobs = mobs(world, pos);
        // Within 101 ticks 3 or 4 mobs must appear at exactly 10000 EU each: 4 mobs leave 0 EU, 3
        // leave 10000.
        assertTrue("3 or 4 mobs, was " + mobs.size(), mobs.size() == 3 || mobs.size() == 4);
        assertEquals("10000 EU each", 40000 - 10000 * mobs.size(), energy.getEnergy(), 0D);
        for (Mob mob : mobs) {
            // Each mob's two checked coordinates lie within 4 of 0.5, the centre of the spawner's
            // block.
            assertTrue(Math.abs(mob.field_70165_t - 0.5) <= 4 && Math.abs(mob.field_70161_v - 0.5) <= 4);
        }

        // A second full charge and 303 ticks: the count must settle at exactly 6, so spawning
        // stops at that many living mobs nearby rather than running while energy lasts.
        energy.addEnergy(energy.getCapacity());
        ModTestSupport.tick(world, 303);
        assertEquals("stops at 6 living nearby", 6, mobs(world, pos).size());
    }

    private static List<Mob> mobs(World world, BlockPos pos) {
        // Only instances of the test Mob class are counted, within the box made from pos and 16.
        return world.func_72872_a(Mob.class, new AxisAlignedBB(pos).func_186662_g(16));
    }

    /** A player standing on the powered absorber loses 100 ticks of radiation per 20 ticks there. */
    @Test
    public void absorberShortensRadiationOfThePlayerOnIt() {
        World world = ModTestSupport.world();
        BlockPos pos = new BlockPos(0, 64, 0);
        TileEntityRadiationAbsorber te = ModTestSupport.place(world, pos, TesRegistry.radiation_absorber);
        EntityPlayer onTop = ModTestSupport.player(world);
        onTop.func_70634_a(0.5, 65, 0.5);
        EntityPlayer aside = ModTestSupport.player(world);
        aside.func_70634_a(5.5, 65, 0.5);
        // Both players start at 1000, so their difference isolates the absorber's effect.
        IC2Potion.radiation.applyTo(onTop, 1000, 0);
        IC2Potion.radiation.applyTo(aside, 1000, 0);

        ModTestSupport.tick(world, 40);
        // 40 unpowered ticks: both decay alike and the absorber does not show as active.
        assertEquals("no power, no effect", radiation(aside), radiation(onTop));
        assertFalse(te.getGuiState("active"));

        // 10000 EU is far more than 40 ticks at 10 EU/t use, so power never runs out here.
        te.getComponent(Energy.class).addEnergy(10000);
        ModTestSupport.tick(world, 40);
        // 40 powered ticks give two pulses of 100: if the control reads 920, the player on top
        // must read 720.
        assertEquals("two pulses", radiation(aside) - 200, radiation(onTop));
        // 40 ticks × 10 EU = 400 EU used.
        assertEquals("10 EU/t", 10000 - 400, te.getComponent(Energy.class).getEnergy(), 0D);
        assertTrue("shows as running", te.getGuiState("active"));
        assertEquals(10D, te.getEuPerTick(), 0D);
    }

    private static int radiation(EntityPlayer player) {
        return player.func_70660_b(IC2Potion.radiation).func_76459_b();
    }

}
