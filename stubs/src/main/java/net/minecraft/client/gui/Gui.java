// Stand-in for Minecraft 1.12.2's Gui: the base of screens and HUD drawers; drawing is a no-op.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class Gui {
    /** zLevel */
    protected float field_73735_i;

    /** drawRect */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    /** drawTexturedModalRect */
    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
    }

    /** drawTexturedModalRect with an atlas sprite */
    public void func_175175_a(int x, int y, TextureAtlasSprite sprite, int width, int height) {
    }

    /** drawCenteredString */
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }
}
