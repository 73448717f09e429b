/*
 * Toggles a TileEntityStabilizer on or off when a player right-clicks it and reports the new state
 * in chat. The click counts only if four checks pass in order: the player's func_70093_af flag,
 * the clicked tile entity being a stabilizer, the func_184614_ca stack passing func_190926_b, and
 * the event coming from the main hand.
 */
package com.torvavio.tilentity.sphere;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SphereEvents {


    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {

        if (!event.getEntityPlayer().func_70093_af()) {
            return;
        }

        TileEntity te = event.getWorld().func_175625_s(event.getPos());
        if (!(te instanceof TileEntityStabilizer)) {
            return;
        }

        if (!event.getEntityPlayer().func_184614_ca().func_190926_b()) {
            return;
        }

        if (event.getHand() != EnumHand.MAIN_HAND) {
            return;
        }

        // Cancelled before the field_72995_K check, so both sides drop the normal click handling.
        // The toggle and the message happen only where field_72995_K is false.
        event.setCanceled(true);

        if (event.getWorld().field_72995_K) {
            return;
        }

        TileEntityStabilizer stabilizer = (TileEntityStabilizer) te;
        boolean nowActive = !stabilizer.getActive();
        stabilizer.setActive(nowActive);

        event.getEntityPlayer().func_145747_a(
                new TextComponentTranslation(nowActive
                        ? "torvavio.sphere.stabilizer_on"
                        : "torvavio.sphere.stabilizer_off"));
    }
}
