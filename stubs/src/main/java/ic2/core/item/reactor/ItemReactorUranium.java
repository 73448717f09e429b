// Stand-in for IC2's ItemReactorUranium: a fuel rod of 1, 2 or 4 cells that pulses, heats and depletes.
package ic2.core.item.reactor;

import java.util.ArrayList;
import java.util.List;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;
import ic2.core.ref.ItemName;

import net.minecraft.item.ItemStack;

public class ItemReactorUranium extends AbstractDamageableReactorComponent {
    private static final int[][] NEIGHBOURS = { {-1, 0}, {1, 0}, {0, -1}, {0, 1} };

    protected final int numberOfCells;

    public ItemReactorUranium(ItemName name, int cells, int duration) {
        super(name, duration);
        this.numberOfCells = cells;
    }

    /**
     * Each cell pulses itself and its neighbours; on the energy pass every accepted pulse makes
     * output, on the heat pass the pulses make heat that goes to heat-storing neighbours, the
     * rest to the reactor. Afterwards the rod wears one use and turns into its depleted stack.
     */
    @Override
    public void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatrun) {
        if (!reactor.produceEnergy()) {
            return;
        }
        int perCell = 1 + numberOfCells / 2;
        for (int cell = 0; cell < numberOfCells; cell++) {
            int pulses = perCell;
            if (!heatrun) {
                for (int i = 0; i < pulses; i++) {
                    acceptUraniumPulse(stack, reactor, stack, x, y, x, y, false);
                }
                for (int[] d : NEIGHBOURS) {
                    pulse(reactor, stack, x, y, x + d[0], y + d[1], false);
                }
                continue;
            }
            for (int[] d : NEIGHBOURS) {
                if (pulse(reactor, stack, x, y, x + d[0], y + d[1], true)) {
                    pulses++;
                }
            }
            int heat = getFinalHeat(stack, reactor, x, y, pulses * (pulses + 1) * 2);
            List<int[]> stores = new ArrayList<>();
            for (int[] d : NEIGHBOURS) {
                ItemStack other = reactor.getItemAt(x + d[0], y + d[1]);
                if (other != null && !other.func_190926_b() && other.func_77973_b() instanceof IReactorComponent
                        && ((IReactorComponent) other.func_77973_b()).canStoreHeat(other, reactor, x + d[0], y + d[1])) {
                    stores.add(new int[] {x + d[0], y + d[1]});
                }
            }
            if (stores.isEmpty()) {
                reactor.addHeat(heat);
                continue;
            }
            int share = heat / stores.size();
            int rest = heat - share * stores.size();
            for (int[] p : stores) {
                ItemStack other = reactor.getItemAt(p[0], p[1]);
                int left = ((IReactorComponent) other.func_77973_b()).alterHeat(other, reactor, p[0], p[1], share + rest);
                rest = 0;
                if (left > 0) {
                    reactor.addHeat(left);
                }
            }
        }
        if (!heatrun) {
            applyCustomDamage(stack, 1, null);
            if (getCustomDamage(stack) >= getMaxCustomDamage(stack)) {
                reactor.setItemAt(x, y, getDepletedStack(stack, reactor));
            }
        }
    }

    private boolean pulse(IReactor reactor, ItemStack stack, int x, int y, int ox, int oy, boolean heatrun) {
        ItemStack other = reactor.getItemAt(ox, oy);
        if (other == null || other.func_190926_b() || !(other.func_77973_b() instanceof IReactorComponent)) {
            return false;
        }
        return ((IReactorComponent) other.func_77973_b()).acceptUraniumPulse(other, reactor, stack, ox, oy, x, y, heatrun);
    }

    /** A fuel rod hit by a pulse adds one unit of output. */
    @Override
    public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatrun) {
        if (!heatrun) {
            reactor.addOutput(1.0F);
        }
        return true;
    }

    /** Hook: the heat one cell gives off; subclasses may change it. */
    protected int getFinalHeat(ItemStack stack, IReactor reactor, int x, int y, int heat) {
        return heat;
    }

    /** Hook: what the rod turns into when used up. */
    protected ItemStack getDepletedStack(ItemStack stack, IReactor reactor) {
        String variant;
        switch (numberOfCells) {
            case 1:
                variant = "depleted_uranium";
                break;
            case 2:
                variant = "depleted_dual_uranium";
                break;
            case 4:
                variant = "depleted_quad_uranium";
                break;
            default:
                throw new RuntimeException("invalid cell count: " + numberOfCells);
        }
        return ItemName.nuclear.getItemStack(variant);
    }

    @Override
    public float influenceExplosion(ItemStack stack, IReactor reactor) {
        return 2.0F * numberOfCells;
    }
}
