// Stand-in for Minecraft 1.12.2's GuiChat: the chat screen (only its type is tested).
package net.minecraft.client.gui;

public class GuiChat extends GuiScreen {
}
