/*
 * Defines the solar_panel_upgrade item, which adds only a client-side tooltip to plain Item
 * behaviour. The constructor uses that one string as both its item name and its registry name,
 * puts the item in the mod's creative tab and records it in ItemInit.ITEMS. The tooltip appends
 * four lines translated through IC2's Localization after the superclass lines.
 */
package com.torvavio.objects.items;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import ic2.core.init.Localization;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Solar panel upgrade item; its tooltip lists the upgrade's description and penalty.
 */
public class ItemNightUpgrade extends Item {

    public ItemNightUpgrade() {
        func_77655_b("solar_panel_upgrade");
        setRegistryName("solar_panel_upgrade");
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn,
                               List<String> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);

        tooltip.add(TextFormatting.GRAY +
            Localization.translate("item.torvavio.solar_panel_upgrade.desc1"));

        tooltip.add(TextFormatting.GRAY +
            Localization.translate("item.torvavio.solar_panel_upgrade.desc2"));

        tooltip.add(TextFormatting.YELLOW +
            Localization.translate("item.torvavio.solar_panel_upgrade.desc3"));
    
        // Red sets the penalty apart from the gray and yellow description lines above.
        tooltip.add(TextFormatting.RED +
            Localization.translate("item.torvavio.solar_panel_upgrade.penalty"));
    }
}
