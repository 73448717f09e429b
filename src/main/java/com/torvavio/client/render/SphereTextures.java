/*
 * Adds the energy texture to the block atlas before it is stitched, so the renderer can find its
 * sprite by ENERGY's path. The instance must be registered on the event bus for this to run.
 */
package com.torvavio.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Registers the sphere's energy texture with the block atlas. */
public class SphereTextures {

    /** Energy texture tiled over the sphere. */
    public static final ResourceLocation ENERGY = new ResourceLocation("torvavio", "blocks/sphere_energy");

    @SubscribeEvent
    public void onStitchPre(TextureStitchEvent.Pre event) {
        // The check limits the addition to the atlas returned by the same call the renderer uses
        // for its sprite lookup.
        if (event.getMap() == Minecraft.func_71410_x().func_147117_R()) {
            event.getMap().func_174942_a(ENERGY);
        }
    }
}
