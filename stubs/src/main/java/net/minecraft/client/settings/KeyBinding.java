// Stand-in for Minecraft 1.12.2's KeyBinding: a named key with its code, held state and queued presses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();

    private final String description;
    private final String category;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** onTick: a press of keyCode queues one press on each binding with that code */
    public static void func_74507_a(int keyCode) {
        if (keyCode == 0) return;
        for (KeyBinding k : ALL) {
            if (k.keyCode == keyCode) k.pressTime++;
        }
    }

    /** setKeyBindState: sets the held state of each binding with that code */
    public static void func_74510_a(int keyCode, boolean pressed) {
        if (keyCode == 0) return;
        for (KeyBinding k : ALL) {
            if (k.keyCode == keyCode) k.pressed = pressed;
        }
    }

    /** isPressed: takes one queued press */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** isKeyDown */
    public boolean func_151470_d() {
        return pressed;
    }

    /** getKeyCode */
    public int func_151463_i() {
        return keyCode;
    }
}
