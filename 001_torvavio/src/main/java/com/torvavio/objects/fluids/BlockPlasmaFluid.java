/*
 * Defines a Forge classic fluid block that adds itself to BlockInit.BLOCKS when built and renders
 * as a model. When an entity is inside it and world.field_72995_K is false, any EntityLivingBase
 * whose func_110143_aJ is above zero is hit once through one shared custom damage source with
 * Float.MAX_VALUE. That damage source is a static anonymous DamageSource that supplies its own
 * message text.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import javax.annotation.Nonnull;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockPlasmaFluid extends BlockFluidClassic {

    /**
     * Every plasma block shares this one instance. The anonymous subclass overrides func_151519_b,
     * and the two chained calls at the end run on the new object before it is stored.
     */
    private static final DamageSource PLASMA_DAMAGE = new DamageSource("plasma") {
        @Nonnull
        @Override
        public ITextComponent func_151519_b(@Nonnull EntityLivingBase entity) {

            // Both branches build the same sentence from func_70005_c_, so players and other
            // living entities get identical text.
            if (entity instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer)entity;
                return new TextComponentString(player.func_70005_c_() + " was vaporized by plasma.");
            }
            return new TextComponentString(entity.func_70005_c_() + " was vaporized by plasma.");
        }
    }.func_76348_h().func_76361_j();

    public BlockPlasmaFluid(String name, Fluid fluid, Material material) {
        super(fluid, material);

        func_149663_c(name);
        setRegistryName(name);
        func_149647_a(TorvaVioCreativeTabs.tab);
        func_149675_a(true);

        // Each constructed instance is appended here, so building the same block twice would list
        // it twice.
        BlockInit.BLOCKS.add(this);
    }

    @Nonnull
    @Override
    public EnumBlockRenderType func_149645_b(@Nonnull IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public int func_149738_a(World world) {
        return 5;
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
        // Skips entities that are not EntityLivingBase, and skips everything when
        // world.field_72995_K is true.
        if (!world.field_72995_K && entity instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase)entity;
            // An entity whose func_110143_aJ is zero or below is not hit again.
            if (living.func_110143_aJ() > 0) {
                living.func_70097_a(PLASMA_DAMAGE, Float.MAX_VALUE);
            }
        }
    }
}
