/*
 * Handles each player tick in the END phase when the world's field_72995_K is false, and only if
 * the chest-slot stack passes ElectricElytra.isElectric. While the player's func_184613_cA check
 * holds, it takes a per-tick EU cost from the stored charge, plus an extra cost and added velocity
 * when the boost key is down. When the charge cannot cover the base cost, stopFlying clears entity
 * flag 7 through a reflected Entity method.
 */
package com.torvavio.util.electric;

import ic2.core.IC2;

import java.lang.reflect.Method;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

public class ElectricElytraHandler {

    /**
     * The method is found once by either name, and setAccessible in the static block lets
     * stopFlying invoke it.
     */
    private static final Method SET_FLAG = ReflectionHelper.findMethod(Entity.class, "setFlag", "func_70052_a", int.class, boolean.class);

    static {
        SET_FLAG.setAccessible(true);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) {
            return;
        }

        ItemStack chestStack = event.player.func_184582_a(EntityEquipmentSlot.CHEST);
        if (!ElectricElytra.isElectric(chestStack)) {
            return;
        }

        // The stack's damage value is reset to 0 on every tick while it is worn.
        if (chestStack.func_77952_i() != 0) {
            chestStack.func_77964_b(0);
        }

        if (event.player.func_184613_cA()) {
            EntityPlayer player = event.player;
            boolean boosting = IC2.keyboard.isBoostKeyDown(player);
            // A tick costs 20 EU, or 60 EU while boosting.
            double cost = ElectricElytra.EU_PER_TICK + (boosting ? ElectricElytra.BOOST_EU_PER_TICK : 0);
            double charge = ElectricElytra.getCharge(chestStack);
            // With 50 EU stored and boost held, the 60 EU cost fails, so the next branch takes
            // only the 20 EU base and adds no thrust.
            if (charge >= cost) {
                ElectricElytra.setCharge(chestStack, charge - cost);
                if (boosting) {
                    Vec3d look = player.func_70040_Z();
                    player.field_70159_w += look.field_72450_a * ElectricElytra.BOOST_ACCEL;
                    player.field_70181_x += look.field_72448_b * ElectricElytra.BOOST_ACCEL;
                    player.field_70179_y += look.field_72449_c * ElectricElytra.BOOST_ACCEL;
                    // Speed is compared in squared form. For example, a velocity of (2, 2, 0) has
                    // speedSq 8 > 6.25, so scale = 2.5/sqrt(8) ≈ 0.884 brings the magnitude back
                    // to 2.5.
                    double speedSq = player.field_70159_w * player.field_70159_w + player.field_70181_x * player.field_70181_x + player.field_70179_y * player.field_70179_y;
                    double max = ElectricElytra.BOOST_MAX_SPEED;
                    if (speedSq > max * max) {
                        double scale = max / Math.sqrt(speedSq);
                        player.field_70159_w *= scale;
                        player.field_70181_x *= scale;
                        player.field_70179_y *= scale;
                    }
                    player.field_70133_I = true;
                }
            } else if (charge >= ElectricElytra.EU_PER_TICK) {
                ElectricElytra.setCharge(chestStack, charge - ElectricElytra.EU_PER_TICK);
            } else {
                // Below 20 EU, flag 7 is cleared, whether or not boost is held.
                stopFlying(player);
            }
        }
    }

    private static void stopFlying(EntityLivingBase entity) {
        try {
            // Any reflection failure is swallowed, so the flag stays set and the tick just ends.
            SET_FLAG.invoke(entity, 7, false);
        } catch (Exception e) {
            // NO-OP
        }
    }

}
