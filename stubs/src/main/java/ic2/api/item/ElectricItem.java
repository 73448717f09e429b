// Stand-in for IC2's ElectricItem: the global electric item manager and its backup managers.
package ic2.api.item;

import java.util.ArrayList;
import java.util.List;

import ic2.core.item.ElectricItemManager;

import net.minecraft.item.ItemStack;

public final class ElectricItem {
    /** Charges IElectricItem stacks on NBT; other stacks go to the first backup manager that handles them. */
    public static IElectricItemManager manager = new ElectricItemManager();

    private static final List<IBackupElectricItemManager> backupManagers = new ArrayList<>();

    private ElectricItem() {
    }

    public static void registerBackupManager(IBackupElectricItemManager backup) {
        if (backup != null && !backupManagers.contains(backup)) {
            backupManagers.add(backup);
        }
    }

    /** The first registered backup manager that handles the stack, or null. */
    public static IBackupElectricItemManager getBackupManager(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }
        for (IBackupElectricItemManager backup : backupManagers) {
            if (backup.handles(stack)) {
                return backup;
            }
        }
        return null;
    }
}
