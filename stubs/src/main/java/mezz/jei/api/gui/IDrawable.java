// Stand-in for JEI 4's IDrawable: something of a given size that can be drawn (drawing is a no-op here).
package mezz.jei.api.gui;

import net.minecraft.client.Minecraft;

public interface IDrawable {
    int getWidth();

    int getHeight();

    void draw(Minecraft minecraft, int xOffset, int yOffset);
}
