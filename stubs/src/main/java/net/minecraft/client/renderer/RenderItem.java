// Stand-in for Minecraft 1.12.2's RenderItem: item drawing into GUIs, a no-op.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class RenderItem {
    /** renderItemAndEffectIntoGUI */
    public void func_180450_b(ItemStack stack, int x, int y) {
    }

    /** renderItemOverlayIntoGUI */
    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {
    }
}
