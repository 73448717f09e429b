// Stand-in for IC2's IItemHudInfo: extra lines an item shows on IC2's HUD.
package ic2.api.item;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IItemHudInfo {
    List<String> getHudInfo(ItemStack stack, boolean advanced);
}
