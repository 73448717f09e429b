package com.torvavio.power;

import static org.junit.Assert.assertEquals;

import com.torvavio.ModTestSupport;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.chargerpads.ChargepadBase;
import com.torvavio.util.config.IC2AConfig;

import ic2.api.item.ElectricItem;
import ic2.core.ref.ItemName;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class ChargepadTest {

    /** A player standing on the pad gets his worn armor charged first, then his inventory. */
    @Test
    public void chargesArmorThenInventory() {
        World world = ModTestSupport.world();
        BlockPos pos = new BlockPos(0, 64, 0);
        ChargepadBase pad = ModTestSupport.place(world, pos, TesRegistry.photonmfe_chargepad);
        EntityPlayer player = ModTestSupport.player(world);
        ItemStack chest = new ItemStack(ItemInit.MOLECULAR_CHESTPLATE);
        ItemStack crystal = ItemName.energy_crystal.getItemStack();
        player.field_71071_by.field_70460_b.set(2, chest);
        player.field_71071_by.field_70462_a.set(5, crystal);

        // off the pad: nothing
        player.func_70107_b(10.5, 65, 10.5);
        pad.energy.addEnergy(1000);
        ModTestSupport.tick(world, 1);
        assertEquals(0.0, ElectricItem.manager.getCharge(chest), 0.0);

        // on the pad with little stored: all of it goes to the armor
        player.func_70107_b(0.5, 65, 0.5);
        ModTestSupport.tick(world, 1);
        assertEquals(1000.0, ElectricItem.manager.getCharge(chest), 0.0);
        assertEquals(0.0, ElectricItem.manager.getCharge(crystal), 0.0);

        // with plenty: the armor takes up to the pad's output, the inventory the rest
        pad.energy.addEnergy(1e8);
        ModTestSupport.tick(world, 1);
        assertEquals(1000.0 + IC2AConfig.photonMfeOutput, ElectricItem.manager.getCharge(chest), 0.0);
        assertEquals(2048.0, ElectricItem.manager.getCharge(crystal), 0.0);
    }
}
