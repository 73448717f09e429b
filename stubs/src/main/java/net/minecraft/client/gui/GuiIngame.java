// Stand-in for Minecraft 1.12.2's GuiIngame: the in-game HUD drawer; draws nothing.
package net.minecraft.client.gui;

public class GuiIngame extends Gui {
}
