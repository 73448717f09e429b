// Stand-in for IC2's UpgradeRegistry: the list of known upgrade stacks.
package ic2.api.upgrade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public final class UpgradeRegistry {
    private static final List<ItemStack> UPGRADES = new ArrayList<>();

    private UpgradeRegistry() {
    }

    /** Registers an upgrade stack; its item must be an IUpgradeItem. */
    public static ItemStack register(ItemStack stack) {
        if (!(stack.func_77973_b() instanceof IUpgradeItem)) {
            throw new IllegalArgumentException("The stack must be an IUpgradeItem.");
        }
        UPGRADES.add(stack);
        return stack;
    }

    public static List<ItemStack> getUpgrades() {
        return Collections.unmodifiableList(UPGRADES);
    }
}
