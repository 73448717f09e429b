// Stand-in for Minecraft 1.12.2's LayerElytra: holds the elytra texture the mod swaps by reflection.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.util.ResourceLocation;

public class LayerElytra {
    /** TEXTURE_ELYTRA */
    private static final ResourceLocation field_188355_a = new ResourceLocation("textures/entity/elytra.png");
}
