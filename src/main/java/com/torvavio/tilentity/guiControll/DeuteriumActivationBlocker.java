/*
 * Blocks right-clicks on a TileEntityDeuteriumMaker3X3 whose structure is not formed, and shows
 * the player the build requirements instead. The formed state comes from calling the method named
 * isStructureFormed by reflection.
 */
package com.torvavio.tilentity.guiControll;

import com.torvavio.tilentity.TileEntityDeuteriumMaker3X3;

import java.lang.reflect.Method;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public final class DeuteriumActivationBlocker {
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock e) {
        if (e.getWorld().field_72995_K) return;
        BlockPos pos = e.getPos();
        if (!(e.getWorld().func_175625_s(pos) instanceof TileEntityDeuteriumMaker3X3)) return;
        TileEntityDeuteriumMaker3X3 te = (TileEntityDeuteriumMaker3X3) e.getWorld().func_175625_s(pos);
        boolean formed;
        try {
            // setAccessible lets the call succeed even if the method is not public.
            Method m = TileEntityDeuteriumMaker3X3.class.getDeclaredMethod("isStructureFormed");
            m.setAccessible(true);
            formed = (Boolean) m.invoke(te);
        } catch (Exception ex) {
            // Any failure, such as a missing method or a null result that fails to unbox, counts
            // as unformed, so the click is blocked.
            formed = false;
        }
        if (!formed) {
            e.setCanceled(true);
            e.getEntityPlayer().func_146105_b(new net.minecraft.util.text.TextComponentString("Structure incomplete: 3×3×3 cobble shell + redstone core + four Deuterium sides."), true);
        }
    }
}
