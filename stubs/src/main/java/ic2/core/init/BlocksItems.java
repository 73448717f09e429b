// Stand-in for IC2's BlocksItems: registers all stand-in IC2 items (ic2:<name>) and fluids; the host calls init() as IC2's registration step.
package ic2.core.init;

import net.minecraftforge.oredict.OreDictionary;

import ic2.core.ref.BlockName;
import ic2.core.ref.FluidName;
import ic2.core.ref.ItemName;

public final class BlocksItems {
    private BlocksItems() {
    }

    /** Idempotent: each item and fluid is made and registered once. */
    public static void init() {
        for (FluidName fluid : FluidName.values()) {
            fluid.getInstance();
        }
        for (ItemName item : ItemName.values()) {
            item.getInstance();
        }
        for (BlockName block : BlockName.values()) {
            block.getInstance();
        }
        // IC2's ore dictionary names of its items that the mod's recipe lines ask for.
        String[][] ores = {{"dustGold", "dust", "gold"}, {"dustIron", "dust", "iron"},
                {"ingotCopper", "ingot", "copper"}, {"itemRubber", "crafting", "rubber"},
                {"plateDenseLead", "plate", "dense_lead"}, {"plateIron", "plate", "iron"},
                {"plateLead", "plate", "lead"}};
        for (String[] ore : ores) {
            if (OreDictionary.getOres(ore[0]).isEmpty()) {
                OreDictionary.registerOre(ore[0], ItemName.byName(ore[1]).getItemStack(ore[2]));
            }
        }
    }
}
