// Stand-in for IC2's Image element: a texture region shown at a place; drawing is a no-op.
package ic2.core.gui;

import ic2.core.GuiIC2;

import net.minecraft.util.ResourceLocation;

public class Image extends GuiElement<Image> {
    public final ResourceLocation texture;
    public final int u;
    public final int v;

    public Image(GuiIC2<?> gui, int x, int y, int width, int height, ResourceLocation texture, int u, int v) {
        super(gui, x, y, width, height);
        this.texture = texture;
        this.u = u;
        this.v = v;
    }
}
