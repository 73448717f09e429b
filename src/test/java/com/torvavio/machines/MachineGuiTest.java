/*
 * Places thirteen machines side by side in one test world, opens each one's screen by
 * right-clicking, and checks the container and screen it brings up. The container must belong to
 * the placed tile and show every named inventory slot of the tile plus the 36 player slots, and
 * each text and gauge on the screen must evaluate without throwing. Problems are gathered across
 * all machines and reported in one final assertion.
 */
package com.torvavio.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvavio.ModTestSupport;
import com.torvavio.init.TesRegistry;

import ic2.core.ContainerBase;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.gui.Gauge;
import ic2.core.gui.GuiElement;
import ic2.core.gui.Text;
import ic2.core.slot.SlotInvSlot;

import java.util.TreeSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class MachineGuiTest {

    /**
     * The machines checked; each gets its own position at x = 3, 6, 9, ...
     */
    private static final TesRegistry[] MACHINES = {
        TesRegistry.advanced_assembler, TesRegistry.chemistry_station, TesRegistry.alloy_melter,
        TesRegistry.neutron_irradiator, TesRegistry.advanced_centrifuge, TesRegistry.electrolyzer_new,
        TesRegistry.leaching_vat, TesRegistry.disassembler, TesRegistry.digital_miner,
        TesRegistry.electric_spawner, TesRegistry.radiation_absorber, TesRegistry.breeding_reactor,
        TesRegistry.molecular_assembler};

    /** Right-click opens each machine's screen; its container holds every one of the tile's slots. */
    @Test
    public void everyMachineOpensItsGuiWithAllItsSlots() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        StringBuilder wrong = new StringBuilder();
        int x = 0;
        for (TesRegistry type : MACHINES) {
            BlockPos pos = new BlockPos(x += 3, 64, 0);
            TileEntityInventory te = ModTestSupport.place(world, pos, type);
            // One tick runs after placement before the screen is opened.
            ModTestSupport.tick(world, 1);
            boolean opened = world.func_180495_p(pos).func_177230_c().func_180639_a(world, pos,
                    world.func_180495_p(pos), player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
            assertTrue(type + " opens", opened);
            ContainerBase<?> container = IC2.platform.lastContainer;
            assertSame(type + " container", te, container.base);

            // Slots are compared by name in sorted sets, so order and repeated names do not
            // matter, only which slots appear.
            TreeSet<String> tileSlots = new TreeSet<>();
            for (InvSlot slot : te.getInvSlots()) tileSlots.add(slot.name);
            TreeSet<String> shown = new TreeSet<>();
            for (Slot slot : container.field_75151_b) {
                if (slot instanceof SlotInvSlot) shown.add(((SlotInvSlot) slot).invSlot.name);
            }
            // Failures are appended and not asserted at once, so one run reports every machine
            // that is wrong.
            if (!tileSlots.equals(shown)) wrong.append(type).append(" shows ").append(shown).append('\n');
            // Slots that are not SlotInvSlot must number exactly 36, the player's 27 inventory
            // slots plus 9 hotbar slots.
            if (container.field_75151_b.size() - count(container) != 36) wrong.append(type).append(" no player inventory\n");

            // Reading each Text and each Gauge ratio exercises the getters the screen would use
            // when drawn; a RuntimeException is recorded with the machine's name.
            for (GuiElement<?> element : ((GuiIC2<?>) IC2.platform.lastGui).getElements()) {
                try {
                    if (element instanceof Text) ((Text) element).getText();
                    if (element instanceof Gauge) ((Gauge) element).getRatio();
                } catch (RuntimeException e) {
                    wrong.append(type).append(": ").append(e.getMessage()).append('\n');
                }
            }
        }
        assertEquals("", wrong.toString());
    }

    /**
     * Counts only the container's SlotInvSlot entries, the ones backed by the tile's own slots.
     */
    private static int count(ContainerBase<?> container) {
        int n = 0;
        for (Slot slot : container.field_75151_b) {
            if (slot instanceof SlotInvSlot) n++;
        }
        return n;
    }
}
