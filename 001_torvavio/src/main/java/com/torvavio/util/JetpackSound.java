package com.torvavio.util;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * A {@link MovingSound} that follows the player entity.
 * Plays the jetpack loop sound while the player is actively thrusting.
 */
public class JetpackSound extends MovingSound {

    private final EntityPlayer player;

    public JetpackSound(EntityPlayer player, ResourceLocation soundRL) {
        super(soundRL);
        this.player         = player;
        field_147659_g      = true;  // repeat = true (loop)
        field_147665_h          = 0;  // no repeat delay
        field_147662_b       = 0.4f;  // volume  (0.0 – 1.0)
        field_147663_c      = 1.0f;  // pitch   (1.0 = normal)
        field_147666_i = ISound.AttenuationType.LINEAR;

        // Sets the position before the first update, so playback starts at the player.
        syncPosition();
    }

    private void syncPosition() {
        field_147660_d  = (float) player.field_70165_t;
        field_147661_e  = (float) player.field_70163_u;
        field_147658_f  = (float) player.field_70161_v;
    }

    @Override
    public void func_73660_a() {
        // The stop flag is set on any of these conditions and is never cleared here. After it is
        // set, every later call returns immediately and the position is no longer updated.
        if (field_147668_j || !player.func_70089_S() || !JetpackSoundHandler.isThrusting(player)) {
            field_147668_j = true;
            return;
        }
        syncPosition();
    }
}
