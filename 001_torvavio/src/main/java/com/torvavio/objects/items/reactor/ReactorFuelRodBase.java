/*
 * Base for reactor fuel items that plug into the IC2 reactor component interface, where the
 * reactor calls processChamber on each slot in a heat run and in a non-heat run. In a heat run the
 * rod raises its wear counter by numberOfCells, adds that much heat and pulses its four side
 * neighbours. Once wear reaches duration, the slot is given a copy of depletedStack instead. In
 * the other run the rod pulses itself, then its neighbours, through acceptUraniumPulse, which
 * subclasses define. The rod stores no heat, hands offered heat back unchanged and gives
 * explosions a factor of 1.
 */
package com.torvavio.objects.items.reactor;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.interfaces.IRadioactiveItemType;
import com.torvavio.util.IconPaths;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

public abstract class ReactorFuelRodBase extends Item implements IReactorComponent, IRadioactiveItemType {

    /**
     * Right, left, down and up offsets. Diagonals are never pulsed, so a rod sends at most four
     * neighbour pulses per run.
     */
    private static final int[][] NEIGHBOR_OFFSETS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    protected final int numberOfCells;
    protected final int duration;
    private final ItemStack depletedStack;
    private final String name;
    private final int radiationDuration;
    private final int radiationAmplifier;

    /**
     * duration is passed to func_77656_e as well as stored, and the tooltip and processChamber
     * measure wear against that same value. Each instance built is added to ItemInit.ITEMS.
     */
    protected ReactorFuelRodBase(String name, int numberOfCells, int duration, ItemStack depletedStack,
                                 int radiationDuration, int radiationAmplifier) {
        this.name = name;
        this.numberOfCells = numberOfCells;
        this.duration = duration;
        this.depletedStack = depletedStack;
        this.radiationDuration = radiationDuration;
        this.radiationAmplifier = radiationAmplifier;
        func_77655_b(name);
        func_77637_a(TorvaVioCreativeTabs.tab);
        func_77656_e(duration);
        func_77625_d(1);
        ItemInit.ITEMS.add(this);
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return true;
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        // Example: with duration 20000 and a counter of 5000, the tooltip shows "Durability:
        // 15000/20000".
        int remaining = duration - stack.func_77960_j();
        tooltip.add(EnumChatFormatting.GRAY + "Durability: " + remaining + "/" + duration);
    }

    @Override
    public int getRadiationDuration() {
        return radiationDuration;
    }

    @Override
    public int getRadiationAmplifier() {
        return radiationAmplifier;
    }

    @Override
    public void processChamber(IReactor reactor, ItemStack stack, int x, int y, boolean heatrun) {
        if (heatrun) {
            // Example: numberOfCells 2, counter 19999 and duration 20000 give 20001, which is at
            // least duration, so the rod is replaced.
            int newDamage = stack.func_77960_j() + numberOfCells;
            if (newDamage >= duration) {
                reactor.setItemAt(x, y, depletedStack.func_77946_l());
                // Returning here means no heat is added and no neighbours are pulsed in the run
                // where the rod is used up.
                return;
            }
            stack.func_77964_b(newDamage);
            // Heat added equals numberOfCells, so a two-cell rod adds 2 per heat run.
            reactor.addHeat(numberOfCells);
            pulseNeighbors(reactor, stack, x, y, true);
        } else {
            // The self-pulse passes the rod's own coordinates as both target and source. What each
            // pulse yields is decided by acceptUraniumPulse in the subclass and in the neighbour
            // items.
            acceptUraniumPulse(reactor, stack, stack, x, y, x, y, false);
            pulseNeighbors(reactor, stack, x, y, false);
        }
    }

    private void pulseNeighbors(IReactor reactor, ItemStack stack, int x, int y, boolean heatrun) {
        for (int[] offset : NEIGHBOR_OFFSETS) {
            int nx = x + offset[0];
            int ny = y + offset[1];
            ItemStack neighborStack = reactor.getItemAt(nx, ny);
            // Empty slots and items that are not reactor components are skipped. This rod's stack
            // goes in as pulseStack and its own position as the source.
            if (neighborStack == null || !(neighborStack.func_77973_b() instanceof IReactorComponent)) continue;
            ((IReactorComponent) neighborStack.func_77973_b()).acceptUraniumPulse(
                    reactor, neighborStack, stack, nx, ny, x, y, heatrun);
        }
    }

    @Override
    public abstract boolean acceptUraniumPulse(IReactor reactor, ItemStack stack, ItemStack pulseStack,
                                                int x, int y, int sourceX, int sourceY, boolean heatrun);

    @Override
    public boolean canStoreHeat(IReactor reactor, ItemStack stack, int x, int y) {
        return false;
    }

    @Override
    public int getMaxHeat(IReactor reactor, ItemStack stack, int x, int y) {
        return 0;
    }

    @Override
    public int getCurrentHeat(IReactor reactor, ItemStack stack, int x, int y) {
        return 0;
    }

    /**
     * Handing back the whole offered heat means this component absorbs none, matching canStoreHeat
     * false and max heat 0.
     */
    @Override
    public int alterHeat(IReactor reactor, ItemStack stack, int x, int y, int heat) {
        return heat;
    }

    @Override
    public float influenceExplosion(IReactor reactor, ItemStack stack) {
        return 1F;
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        // The icon path is "torvavio:" followed by IconPaths.resolve of the name given to the
        // constructor.
        field_77791_bV = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name));
    }
}
