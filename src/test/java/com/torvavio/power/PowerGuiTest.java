/*
 * Right-clicks each kind of power block as a test player and checks which container and screen
 * IC2's platform recorded as last opened. It then puts items through the container's slots to show
 * they write into the block's own inventory slots. The helpers place a block at a given x, perform
 * the click and confirm that the player's open container is the one the platform recorded, and
 * find the container slot for an InvSlot.
 */
package com.torvavio.power;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.client.gui.GuiChargepadStorage;
import com.torvavio.client.gui.GuiElectricStorage;
import com.torvavio.gui.GuiTestMfe;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.tilentity.BaseSolarPanel;
import com.torvavio.tilentity.TileEntityCustomRTGen;
import com.torvavio.tilentity.TileEntityElectricHeatGenerator;
import com.torvavio.tilentity.energystorage.MfeBase;

import ic2.core.IC2;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.wiring.ContainerChargepadBlock;
import ic2.core.block.wiring.ContainerElectricBlock;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.ref.ItemName;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class PowerGuiTest {

    /** Right-clicking a power block opens its screen over a container bound to the block's slots. */
    @Test
    public void rightClickOpensGuiWithSlots() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);

        MfeBase mfe = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.quantummfe);
        Container container = click(world, mfe.func_174877_v(), player);
        assertTrue(container instanceof ContainerElectricBlock);
        assertTrue(IC2.platform.lastGui instanceof GuiElectricStorage);
        ItemStack crystal = ItemName.energy_crystal.getItemStack();
        // The assertSame read-back from chargeSlot shows the container slot holds the very stack
        // given to it, so the slot is bound to the block's inventory.
        slotOf(container, mfe.chargeSlot).func_75215_d(crystal);
        assertSame(crystal, mfe.chargeSlot.get());
        assertTrue(slotOf(container, mfe.dischargeSlot) != null);

        assertTrue(click(world, place(world, 10, TesRegistry.testmfe), player) instanceof ContainerElectricBlock);
        // The test MFE opens the regular electric-block container but has its own screen class, so
        // the test also checks that its screen is not the regular storage screen.
        assertTrue(IC2.platform.lastGui instanceof GuiTestMfe && !(IC2.platform.lastGui instanceof GuiElectricStorage));

        assertTrue(click(world, place(world, 2, TesRegistry.photonmfe_chargepad), player) instanceof ContainerChargepadBlock);
        assertTrue(IC2.platform.lastGui instanceof GuiChargepadStorage);

        // Every block gets its own x position (0, 10, 2, 4, 6, 8), so no click lands on a block
        // placed earlier in this world.
        BaseSolarPanel panel = ModTestSupport.place(world, new BlockPos(4, 64, 0), TesRegistry.better_solar_panel);
        container = click(world, panel.func_174877_v(), player);
        // The solar panel's screen is IC2's DynamicGui rather than one of the mod's own screen
        // classes.
        assertTrue(IC2.platform.lastGui instanceof DynamicGui);
        slotOf(container, panel.nightUpgrade).func_75215_d(new ItemStack(ItemInit.NIGHT_UPGRADE));
        assertTrue(!panel.nightUpgrade.isEmpty());

        TileEntityCustomRTGen rtg = ModTestSupport.place(world, new BlockPos(6, 64, 0), TesRegistry.rt_gen);
        container = click(world, rtg.func_174877_v(), player);
        // For the RTG and the heater the test only checks that a container slot exists for the
        // slot; nothing is put into it.
        assertTrue(slotOf(container, rtg.fuelSlot) != null);

        TileEntityElectricHeatGenerator heater = ModTestSupport.place(world, new BlockPos(8, 64, 0), TesRegistry.electric_heater);
        container = click(world, heater.func_174877_v(), player);
        assertTrue(slotOf(container, heater.coilSlot) != null);
    }

    private static BlockPos place(World world, int x, TesRegistry type) {
        BlockPos pos = new BlockPos(x, 64, 0);
        ModTestSupport.place(world, pos, type);
        return pos;
    }

    private static Container click(World world, BlockPos pos, EntityPlayer player) {
        // Reads the block state at pos and calls its block's func_180639_a with the main hand, the
        // up face and hit point 0.5, 1.0, 0.5. The call must return true.
        IBlockState state = world.func_180495_p(pos);
        assertTrue("opens", state.func_177230_c().func_180639_a(world, pos, state, player, EnumHand.MAIN_HAND,
                EnumFacing.UP, 0.5F, 1.0F, 0.5F));
        // The container held in the player's field_71070_bA must be the same object the platform
        // recorded, and that object is what the method returns.
        assertSame(IC2.platform.lastContainer, player.field_71070_bA);
        return player.field_71070_bA;
    }

    /** The container slot showing the first position of an InvSlot, or null. */
    private static Slot slotOf(Container container, InvSlot invSlot) {
        // A slot matches when it wraps the InvSlot's base inventory and its index equals the
        // InvSlot's base index in that inventory. For example, an InvSlot starting at base index 3
        // matches the container slot with index 3 on the same inventory. The first match found is
        // returned.
        for (Slot slot : container.field_75151_b) {
            if (slot.field_75224_c == invSlot.base && slot.getSlotIndex() == invSlot.base.getBaseIndex(invSlot)) {
                return slot;
            }
        }
        // Null is returned when no slot matches, and the callers assert against that.
        return null;
    }
}
