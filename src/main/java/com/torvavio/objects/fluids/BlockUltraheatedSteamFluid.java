/*
 * A fluid block for ultraheated steam. On the server it sets any entity that touches it on fire
 * for 5 and gives living entities a potion effect. Apart from that it only sets its names and
 * creative tab, renders through its block model and registers itself in BlockInit.BLOCKS.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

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

		this.func_149663_c(name);
		this.setRegistryName(name);
		this.func_149647_a(TorvaVioCreativeTabs.tab);

		BlockInit.BLOCKS.add(this);
	}
	
	 @Override
	    public EnumBlockRenderType func_149645_b(net.minecraft.block.state.IBlockState state) {
	        return EnumBlockRenderType.MODEL;
	    }

	@Override
	public void func_180634_a(World worldIn, BlockPos pos, IBlockState state, Entity entityIn) {
		if (!worldIn.field_72995_K) {
			entityIn.func_70015_d(5);

			if (entityIn instanceof EntityLivingBase) {
				EntityLivingBase living = (EntityLivingBase) entityIn;
				// The effect lasts 100 ticks, five seconds at 20 ticks per second, at amplifier 0,
				// is not ambient and shows particles; it is applied again on every collision while
				// the entity stays inside.
				living.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 100, 0, false, true));
			}
		}
	}
}
