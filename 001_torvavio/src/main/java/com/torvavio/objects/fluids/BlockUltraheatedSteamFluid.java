/*
 * Defines a Forge classic fluid block for steam that adds itself to BlockInit.BLOCKS on
 * construction and renders as a model. On collision, when world.field_72995_K is false, every
 * entity gets func_70015_d(5), and living entities also receive a MobEffects.field_76440_q effect.
 * Unlike the plasma block, its constructor does not call func_149675_a.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import javax.annotation.Nonnull;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockUltraheatedSteamFluid extends BlockFluidClassic {

    public BlockUltraheatedSteamFluid(String name, Fluid fluid, Material material) {
        super(fluid, material);

        func_149663_c(name);
        setRegistryName(name);
        func_149647_a(TorvaVioCreativeTabs.tab);

        BlockInit.BLOCKS.add(this);
    }

    @Nonnull
    @Override
    public EnumBlockRenderType func_149645_b(@Nonnull IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public void func_180634_a(World worldIn, BlockPos pos, IBlockState state, Entity entityIn) {
        if (!worldIn.field_72995_K) {
            // Applied to any entity type before the living check, so non-living entities get this
            // too.
            entityIn.func_70015_d(5);

            if (entityIn instanceof EntityLivingBase) {
                EntityLivingBase living = (EntityLivingBase)entityIn;
                // A new effect is built on every call, with duration 100 ticks and amplifier 0.
                // The false and true arguments are the ambient and show-particles flags.
                living.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 100, 0, false, true));
            }
        }
    }
}
