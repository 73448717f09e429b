// Stand-in for JEI 4's IGuiHelper: makes drawables (which here only keep their texture, region and size).
package mezz.jei.api;

import mezz.jei.api.gui.IDrawableStatic;

import net.minecraft.util.ResourceLocation;

public interface IGuiHelper {
    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height,
            int paddingTop, int paddingBottom, int paddingLeft, int paddingRight);

    IDrawableStatic createBlankDrawable(int width, int height);
}
