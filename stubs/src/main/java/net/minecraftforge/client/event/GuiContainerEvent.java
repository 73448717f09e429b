// Stand-in for Forge 1.12.2's GuiContainerEvent: events a container screen posts while drawing.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiContainerEvent extends Event {
    private final GuiContainer guiContainer;

    public GuiContainerEvent(GuiContainer guiContainer) {
        this.guiContainer = guiContainer;
    }

    public GuiContainer getGuiContainer() {
        return guiContainer;
    }

    /** Posted after the screen drew its foreground layer; coordinates are the screen's mouse position. */
    public static class DrawForeground extends GuiContainerEvent {
        private final int mouseX;
        private final int mouseY;

        public DrawForeground(GuiContainer guiContainer, int mouseX, int mouseY) {
            super(guiContainer);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }
    }
}
