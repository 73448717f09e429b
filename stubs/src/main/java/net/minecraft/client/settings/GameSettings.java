// Stand-in for Minecraft 1.12.2's GameSettings: the one option the mod reads.
package net.minecraft.client.settings;

public class GameSettings {
    /** hideGUI (F1) */
    public boolean field_74319_N;
}
