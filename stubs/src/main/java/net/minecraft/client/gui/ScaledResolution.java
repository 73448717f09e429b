// Stand-in for Minecraft 1.12.2's ScaledResolution: the GUI size after the largest whole scale that fits.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(Minecraft mc) {
        int w = mc.field_71443_c, h = mc.field_71440_d;
        int f = 1;
        // like the game's "auto" GUI scale: grow while the scaled screen stays at least 320x240
        while (f < 1000 && w / (f + 1) >= 320 && h / (f + 1) >= 240) {
            f++;
        }
        scaleFactor = f;
        scaledWidth = (int) Math.ceil((double) w / f);
        scaledHeight = (int) Math.ceil((double) h / f);
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return scaledHeight;
    }

    /** getScaleFactor */
    public int func_78325_e() {
        return scaleFactor;
    }
}
