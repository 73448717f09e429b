// Stand-in for Minecraft 1.12.2's TextureMap: the block atlas, holding the sprites registered into it.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureMap {
    /** LOCATION_BLOCKS_TEXTURE */
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    private final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private final TextureAtlasSprite missing = new TextureAtlasSprite("missingno");

    /** getAtlasSprite: the registered sprite, or the missing-texture sprite */
    public TextureAtlasSprite func_110572_b(String name) {
        TextureAtlasSprite s = sprites.get(name);
        return s != null ? s : missing;
    }

    /** registerSprite: adds the sprite once and returns it */
    public TextureAtlasSprite func_174942_a(ResourceLocation location) {
        return sprites.computeIfAbsent(location.toString(), TextureAtlasSprite::new);
    }
}
