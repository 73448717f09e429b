/*
 * Adds the stored charge and maximum as an extra tooltip line for electric stacks.
 */
package com.torvavio.util.electric;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ElectricElytraTooltipHandler {

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!ElectricElytra.isElectric(stack)) {
            return;
        }
        List<String> tooltip = event.getToolTip();
        // Inserting at index 1 places the charge directly below the first tooltip line.
        tooltip.add(1, ElectricElytra.getToolTip(stack));
    }

}
