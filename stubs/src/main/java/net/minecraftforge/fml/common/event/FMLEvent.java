// Stand-in for FML 1.12.2's FMLEvent: the base of the lifecycle events handed to @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public class FMLEvent {
}
