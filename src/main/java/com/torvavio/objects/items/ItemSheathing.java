package com.torvavio.objects.items;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * ItemSheathing — damageable sheathing item with a tier and a tier name shown in its tooltip.
 */
public class ItemSheathing extends Item {

    /**
     * The same value caps the durability of every tier.
     */
    public static final int MAX_DURABILITY = 30 * 18000; // 540000 uses

    private final int    tier;
    private final String tierName;

    /**
     * @param name     registry name
     * @param tier     sheathing tier
     * @param tierName display name shown in tooltip
     */
    public ItemSheathing(String name, int tier, String tierName) {
        // tier is exposed through getTier. tierName is used only in the tooltip and is shown as
        // given, not translated.
        this.tier     = tier;
        this.tierName = tierName;
        setRegistryName(name);
        func_77655_b(name);
        // A stack size of 1 keeps durability tracked per item.
        func_77625_d(1);
        func_77656_e(MAX_DURABILITY);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    public int getTier() { return tier; }

    // Item takes damage with use
    @Override
    public boolean func_77645_m() { return true; }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world,
            List<String> tooltip, ITooltipFlag flag) {
        // There is no super call, so only these two lines appear. tierName is passed into the
        // translated tier string as a format argument, already coloured yellow.
        tooltip.add(TextFormatting.AQUA + I18n.func_135052_a("item.torvavio.sheathing.tooltip.title"));
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("item.torvavio.sheathing.tooltip.tier",
                TextFormatting.YELLOW + tierName));
    }
}
