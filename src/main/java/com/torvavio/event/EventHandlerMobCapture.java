/*
 * Drops a mob card when a player kills a non-player mob while holding a mob extractor. The check
 * runs on the server only. The kill must have a player as its damage-source entity, and the dead
 * mob must have a registry id that is not in BLACKLIST. The card is built from that id and dropped
 * where the mob died.
 */
package com.torvavio.event;

import com.torvavio.objects.items.ItemMobCard;
import com.torvavio.objects.items.tool.ItemMobExtractor;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public class EventHandlerMobCapture {

    /**
     * Mobs that players should never be able to extract
     */
    private static final List<String> BLACKLIST =
            Arrays.asList(
                    "minecraft:ender_dragon",
                    "minecraft:wither",
                    "minecraft:elder_guardian",
                    "minecraft:guardian",
                    "minecraft:ghast",
                    "minecraft:magma_cube",
                    "minecraft:skeleton_horse",
                    "minecraft:zombie_horse",
                    "minecraft:shulker",
                    "minecraft:endermite"
            );

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        EntityLivingBase target = event.getEntityLiving();

        // server-side only
        if (target.field_70170_p.field_72995_K) return;

        // Killing another player never yields a card.
        if (target instanceof EntityPlayer) return;

        Entity attacker = event.getSource().func_76346_g();
        // Deaths with no source entity give null here, which fails the instanceof check, so they
        // are ignored along with non-player killers.
        if (!(attacker instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) attacker;
        ItemStack held = player.func_184614_ca();

        // Only the main-hand item's class is tested, so a subclass of ItemMobExtractor also counts
        // and an empty hand does not.
        if (!(held.func_77973_b() instanceof ItemMobExtractor)) return;

        ResourceLocation mobId = EntityList.func_191301_a(target);
        // An entity with no registered id gets no card.
        if (mobId == null) return;

        if (isBlacklisted(mobId)) return;

        ItemStack card = ItemMobCard.create(mobId);

        // The event is not cancelled, so the mob's normal drops still happen alongside the card.
        target.func_70099_a(card, 0.0F);
    }

    private static boolean isBlacklisted(ResourceLocation id) {
        // Exact string match only, so there is no wildcard or namespace-wide blocking.
        return BLACKLIST.contains(id.toString());
    }
}
