/*
 * The mod's key bindings: the jetpack fly toggle and the hover toggle. They exist only on a client,
 * so register() does nothing on a dedicated server.
 */
package com.torvavio.util;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

public class TorvaVioKeys {

    public static KeyBinding fly;
    public static KeyBinding hover;

    public static void register() {
        if (FMLCommonHandler.instance().getSide() != Side.CLIENT) return;
        fly = new KeyBinding("key.torvavio.fly", Keyboard.KEY_F, "key.categories.torvavio");
        hover = new KeyBinding("key.torvavio.hover", Keyboard.KEY_H, "key.categories.torvavio");
        ClientRegistry.registerKeyBinding(fly);
        ClientRegistry.registerKeyBinding(hover);
    }
}
