// Stand-in for JEI's own DrawableResource: a texture region with padding; drawing is a no-op.
package mezz.jei.gui.elements;

import mezz.jei.api.gui.IDrawableStatic;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class DrawableResource implements IDrawableStatic {
    /** Null for a blank drawable. */
    public final ResourceLocation resourceLocation;
    public final int u, v, regionWidth, regionHeight;
    public final int paddingTop, paddingBottom, paddingLeft, paddingRight;

    public DrawableResource(ResourceLocation resourceLocation, int u, int v, int width, int height,
            int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        this.resourceLocation = resourceLocation;
        this.u = u;
        this.v = v;
        this.regionWidth = width;
        this.regionHeight = height;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /** The region's width plus the left and right padding (negative padding shrinks it). */
    @Override
    public int getWidth() {
        return paddingLeft + regionWidth + paddingRight;
    }

    @Override
    public int getHeight() {
        return paddingTop + regionHeight + paddingBottom;
    }

    @Override
    public void draw(Minecraft minecraft, int xOffset, int yOffset) {
    }
}
