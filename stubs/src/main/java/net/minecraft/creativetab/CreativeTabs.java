// Stand-in for Minecraft 1.12.2's CreativeTabs: a labelled tab that lists the stacks of the items shown on it.
package net.minecraft.creativetab;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public abstract class CreativeTabs {
    /** SEARCH: lists the items of every tab */
    public static final CreativeTabs field_78027_g = new CreativeTabs("search") {
        @Override
        public ItemStack func_78016_d() {
            return ItemStack.field_190927_a;
        }
    };

    private final String tabLabel;

    public CreativeTabs(String label) {
        this.tabLabel = label;
    }

    /** getTabLabel */
    public String func_78013_b() {
        return tabLabel;
    }

    /** getTabIconItem */
    public abstract ItemStack func_78016_d();

    /** displayAllRelevantItems: each registered item's stacks for this tab */
    public void func_78018_a(NonNullList<ItemStack> items) {
        for (Item item : ForgeRegistries.ITEMS) {
            item.func_150895_a(this, items);
        }
    }

    @Override
    public String toString() {
        return "CreativeTabs[" + tabLabel + "]";
    }
}
