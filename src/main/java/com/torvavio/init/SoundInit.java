/*
 * The mod's sound events. Each is named torvavio:<name>, the names the 1.7.10 guns played
 * ("heavy.rifle", "rifle.reload"), and is registered on Forge's SoundEvent registry event.
 * assets/torvavio/sounds.json maps each name to its sound file.
 */
package com.torvavio.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public final class SoundInit {

    /** Played by the laser rifle and every magazine on a reload. */
    public static final SoundEvent RIFLE_RELOAD = create("rifle.reload");
    /** Laser shotgun shot. */
    public static final SoundEvent SHOTGUN = create("shotgun");
    /** Automatic laser rifle shot. */
    public static final SoundEvent LASER_RIFLE = create("laser.rifle");
    /** Laser rifle shot. */
    public static final SoundEvent HEAVY_RIFLE = create("heavy.rifle");

    /**
     * Static holder only; never instantiated.
     */
    private SoundInit() {}

    /**
     * The sound's own location and its registry name are the same torvavio:<name>.
     */
    private static SoundEvent create(String name) {
        ResourceLocation location = new ResourceLocation("torvavio", name);
        SoundEvent sound = new SoundEvent(location);
        sound.setRegistryName(location);
        return sound;
    }

    @SubscribeEvent
    public static void onRegisterSounds(RegistryEvent.Register<SoundEvent> event) {
        event.getRegistry().registerAll(RIFLE_RELOAD, SHOTGUN, LASER_RIFLE, HEAVY_RIFLE);
    }
}
