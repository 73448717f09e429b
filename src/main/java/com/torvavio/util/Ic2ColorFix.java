package com.torvavio.util;

import com.torvavio.init.ItemInit;

import ic2.core.ref.ItemName;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.color.IItemColor;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Ic2ColorFix (final, client-only)
 *
 * Purpose:
 *  - Uses a late client tick hook to install, once, an IItemColor for the IC2
 *    nano/quantum armor and the mod's own items.
 *
 * Notes:
 *  - Not an ItemArmor, or tint layer above 0 → return -1 (no tint).
 *  - ItemArmor at tint layer 0 → return ItemArmor.func_82814_b (its color).
 */
@SideOnly(Side.CLIENT)
public final class Ic2ColorFix {

    /**
     * Set only after registration finishes, so any tick that returns early leaves it false and the
     * next tick tries again.
     */
    private static boolean done = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (done) return;                           // already patched
        // Skipping the START phase keeps this to one attempt per client tick.
        if (event.phase != TickEvent.Phase.END) return; // run at the end of the tick
        final Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) return;

        ItemColors colors = mc.getItemColors();
        if (colors == null) return;

        // Install our safe, final implementation
        IItemColor safeArmorColor = (stack, tintIndex) -> {
            // Empty or null stacks get -1, which means no tint.
            if (stack == null || stack.func_190926_b()) return -1;
            // ItemInit items that are not armor fall through here, so they are never tinted on any
            // layer.
            if (!(stack.func_77973_b() instanceof ItemArmor)) return -1;
            ItemArmor armor = (ItemArmor) stack.func_77973_b();
            // Only tintIndex 0 gets dye color; others should be plain (overlay layers)
            return tintIndex > 0 ? -1 : armor.func_82814_b(stack);
        };

        // Every collected item shares one handler, and registering it replaces any handler set
        // earlier for the same item.
        List<Item> items = new ArrayList<>();
        // IC2 standard armors
        items.add(ItemName.quantum_helmet.getInstance());
        items.add(ItemName.quantum_chestplate.getInstance());
        items.add(ItemName.quantum_leggings.getInstance());
        items.add(ItemName.quantum_boots.getInstance());

        items.add(ItemName.nano_helmet.getInstance());
        items.add(ItemName.nano_chestplate.getInstance());
        items.add(ItemName.nano_leggings.getInstance());
        items.add(ItemName.nano_boots.getInstance());

        // Add the mod's own ItemInit items
        for (Item it : ItemInit.ITEMS) {
            items.add(it);
        }

        // Bind the same safe handler to all collected items
        colors.func_186730_a(safeArmorColor, items.toArray(new Item[0]));

        System.out.println("[TorvaVio] Late color override installed.");
        done = true;
    }
}
