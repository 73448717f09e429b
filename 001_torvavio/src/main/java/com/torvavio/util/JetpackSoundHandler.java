package com.torvavio.util;

import com.torvavio.objects.items.armor.ElectricArmorBase;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * Client-side tick handler that starts the jetpack loop sound
 * when the local player is actively thrusting.
 */
public class JetpackSoundHandler {

    /**
     * Static, so only one loop sound is tracked across all handler instances.
     */
    private static JetpackSound activeSound;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase keeps this to one check per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc      = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) return;

        // Stopping is left to the sound's own update. This handler only starts a sound.
        if (!isThrusting(player)) return;

        // Only start one sound at a time
        // Check that our current sound is still registered with the sound manager
        if (activeSound != null && mc.func_147118_V().func_147692_c(activeSound)) return;
        // Reached when no sound exists yet or the previous one is no longer playing, so a finished
        // sound is replaced by a fresh instance.
        activeSound = new JetpackSound(player,
                new ResourceLocation("torvavio:tools.jetpack.loop"));
        mc.func_147118_V().func_147682_a(activeSound);
    }

    /**
     * Returns {@code true} if the player is holding the jump key (or hover
     * mode is active) and has charge remaining in the jetpack.
     */
    static boolean isThrusting(EntityPlayer player) {
        ItemStack chest = player.func_71124_b(3); // armour slot 3 = chest
        if (chest == null) return false;

        Item item = chest.func_77973_b();
        if (!(item instanceof ElectricArmorBase)) return false;
        if (!((ElectricArmorBase) item).isJetpackCapable()) return false;

        // A chest piece with no tag, or with flight off, never counts as thrusting.
        if (!chest.func_77942_o() || !chest.func_77978_p().func_74767_n("isFlyActive")) return false;

        boolean hover = chest.func_77978_p().func_74767_n("hoverMode");
        // Hover mode counts as thrusting even when the jump key is not held.
        if (!IC2.keyboard.isJumpKeyDown(player) && !hover) return false;
        if (player.field_70122_E) return false; // on the ground — no sound needed

        // This only checks that enough charge remains. With 10 units left, jump thrust (12) fails
        // while hover (6) passes, so the sound stops earlier without hover.
        double costPerTick = hover
                ? 6.0
                : 12.0;
        return ElectricItem.manager.canUse(chest, costPerTick);
    }
}
