// Stand-in for FML 1.12.2's FMLConstructionEvent: fired once the @Mod instance is built.
package net.minecraftforge.fml.common.event;

public class FMLConstructionEvent extends FMLEvent {
}
