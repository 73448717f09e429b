// Stand-in for IC2's InvSlotConsumableItemStack: a consumable slot for given items (metadata
// 32767 matches any metadata).
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import net.minecraft.item.ItemStack;

public class InvSlotConsumableItemStack extends InvSlotConsumable {
    private final ItemStack[] candidates;

    public InvSlotConsumableItemStack(TileEntityInventory base, String name, int count, ItemStack... candidates) {
        super(base, name, count);
        this.candidates = candidates;
    }

    @Override
    public boolean accepts(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        for (ItemStack candidate : candidates) {
            if (candidate.func_77973_b() == stack.func_77973_b()
                    && (candidate.func_77960_j() == 32767 || candidate.func_77960_j() == stack.func_77960_j())) {
                return true;
            }
        }
        return false;
    }
}
