// Stand-in for JEI's own GuiHelper: makes simple drawables holding texture, region, padding and size.
package mezz.jei.gui;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawableStatic;
import mezz.jei.gui.elements.DrawableResource;

import net.minecraft.util.ResourceLocation;

public class GuiHelper implements IGuiHelper {
    @Override
    public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        return new DrawableResource(resourceLocation, u, v, width, height, 0, 0, 0, 0);
    }

    @Override
    public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height,
            int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        return new DrawableResource(resourceLocation, u, v, width, height,
                paddingTop, paddingBottom, paddingLeft, paddingRight);
    }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) {
        // Here a blank drawable is a DrawableResource with no texture; JEI uses its own blank
        // type.
        return new DrawableResource(null, 0, 0, width, height, 0, 0, 0, 0);
    }
}
