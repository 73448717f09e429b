/*
 * Runs the same check on six storage block types, comparing each with its expected tier, output
 * per tick and capacity. For each type, check builds a world holding the block and a second block
 * of the same type placed next to it. It fills the first block to capacity, puts an energy crystal
 * in its charge slot and runs one tick. It then checks where the energy went: into the crystal,
 * into the neighbour, or still in the first block. The first four types read their numbers from
 * IC2AConfig, and the last two use fixed values.
 */
package com.torvavio.power;

import static org.junit.Assert.assertEquals;

import com.torvavio.ModTestSupport;
import com.torvavio.init.TesRegistry;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.ItemName;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class MfeTest {

    /**
     * Every storage block holds its configured capacity at its tier, sends its output per tick out
     * of its face into the next block and charges the item in its charge slot.
     */
    @Test
    public void storesEmitsAndChargesAtItsTier() {
        ModTestSupport.boot();
        check(TesRegistry.plasmatronmfe, IC2AConfig.plasmatronMfeTier, IC2AConfig.plasmatronMfeOutput, IC2AConfig.plasmatronMfeStorage);
        check(TesRegistry.auratonmfe, IC2AConfig.auratonMfeTier, IC2AConfig.auratonMfeOutput, IC2AConfig.auratonMfeStorage);
        check(TesRegistry.quantummfe, IC2AConfig.quantumMfeTier, IC2AConfig.quantumMfeOutput, IC2AConfig.quantumMfeStorage);
        check(TesRegistry.photonmfe, IC2AConfig.photonMfeTier, IC2AConfig.photonMfeOutput, IC2AConfig.photonMfeStorage);
        check(TesRegistry.testmfe, 8, 524288, 1e15);
        check(TesRegistry.mfsu_two, 5, 8192, 50000000);
    }

    private static void check(TesRegistry type, int tier, int output, double capacity) {
        String name = type.getName();
        World world = ModTestSupport.world();
        BlockPos pos = new BlockPos(0, 64, 0);
        TileEntityElectricBlock mfe = ModTestSupport.place(world, pos, type);
        // the receiver in front of the face (north) takes from its south side
        TileEntityElectricBlock next = ModTestSupport.place(world, pos.func_177978_c(), type);
        assertEquals(name, EnumFacing.NORTH, mfe.getFacing());
        assertEquals(name + " capacity", capacity, mfe.energy.getCapacity(), 0.0);
        assertEquals(name + " tier", tier, mfe.energy.getSourceTier());

        ItemStack crystal = ItemName.energy_crystal.getItemStack();
        mfe.chargeSlot.put(crystal);
        // Filling to capacity before the tick means the full output and the crystal's charge are
        // both available within that single tick.
        mfe.energy.addEnergy(capacity);
        ModTestSupport.tick(world, 1);

        double charged = ElectricItem.manager.getCharge(crystal);
        // Every type, whatever its tier, is expected to put exactly 2048 into the crystal in one
        // tick.
        assertEquals(name + " charges the crystal", 2048.0, charged, 0.0);
        assertEquals(name + " emits its output", output, next.energy.getEnergy(), 0.0);
        // For mfe_two this is 50000000 - 8192 - 2048 = 49989760. The tolerance scales with
        // capacity because at 1e15 a double cannot represent single-EU differences exactly.
        assertEquals(name + " loses what left", capacity - output - charged, mfe.energy.getEnergy(), capacity * 1e-15);
    }
}
