/*
 * Redirects a right-click on any TileEntityDeuteriumMaker3X3 block to one chosen controller of the
 * same structure. The handler finds a neighbouring center block, then picks the first of four
 * fixed neighbours of that center that holds the same tile entity. When the clicked block is a
 * different one, it cancels the event and runs the chosen block's activation with the click data
 * moved over.
 */
package com.torvavio.tilentity.guiControll;

import com.torvavio.tilentity.TileEntityDeuteriumMaker3X3;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public final class DeuteriumMultiblockLinking {
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock e) {
        if (e.getWorld().field_72995_K) return;
        BlockPos clicked = e.getPos();
        TileEntity te = e.getWorld().func_175625_s(clicked);
        if (!(te instanceof TileEntityDeuteriumMaker3X3)) return;

        // -> найдём центр и перекинемся на явный контроллер
        BlockPos center = findAdjacentRedstone(e, clicked);
        if (center == null) return;

        BlockPos master = pickMasterController(e, center);
        if (master == null) return;

        // Clicking the master itself skips this branch, so its normal activation runs only once.
        if (!master.equals(clicked)) {
            e.setCanceled(true);
            IBlockState st = e.getWorld().func_180495_p(master);
            EnumFacing face = e.getFace() != null ? e.getFace() : EnumFacing.UP;
            // Hit offsets are made relative to the master's corner and can leave the 0 to 1 range:
            // a hit at x 10.7 with the master at x 9 gives 1.7.
            float hitX = e.getHitVec() != null ? (float)(e.getHitVec().field_72450_a - master.func_177958_n()) : 0.5f;
            float hitY = e.getHitVec() != null ? (float)(e.getHitVec().field_72448_b - master.func_177956_o()) : 0.5f;
            float hitZ = e.getHitVec() != null ? (float)(e.getHitVec().field_72449_c - master.func_177952_p()) : 0.5f;
            st.func_177230_c().func_180639_a(e.getWorld(), master, st, e.getEntityPlayer(), e.getHand(), face, hitX, hitY, hitZ);
        }
    }

    private static BlockPos findAdjacentRedstone(PlayerInteractEvent.RightClickBlock e, BlockPos origin) {
        for (EnumFacing f : EnumFacing.values()) {
            BlockPos p = origin.func_177972_a(f);
            if (e.getWorld().func_180495_p(p).func_177230_c() == Blocks.field_150451_bX) return p;
        }
        return null;
    }

    private static BlockPos pickMasterController(PlayerInteractEvent.RightClickBlock e, BlockPos center) {
        // Checked in array order, so every side block around one center resolves to the same
        // master.
        BlockPos[] candidates = new BlockPos[] { center.func_177976_e(), center.func_177974_f(), center.func_177978_c(), center.func_177968_d() };
        for (BlockPos p : candidates) {
            if (e.getWorld().func_175625_s(p) instanceof TileEntityDeuteriumMaker3X3) return p;
        }
        return null;
    }
}
