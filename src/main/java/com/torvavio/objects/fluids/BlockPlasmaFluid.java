/*
 * A fluid block that kills any living entity touching it on the server, using a shared custom
 * damage source with its own death message. It is set to tick randomly, renders through its block
 * model and reports a tick rate of 5. Like the other blocks here, it adds itself to
 * BlockInit.BLOCKS in its constructor.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.world.World;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockPlasmaFluid extends BlockFluidClassic {

	/**
	 * Shared damage source named plasma. Both branches build the same text, the entity's name
	 * followed by "was vaporized by plasma."; the two chained calls set flags on the source.
	 */
	private static final DamageSource PLASMA_DAMAGE = new DamageSource("plasma") {
		@Override
		public net.minecraft.util.text.ITextComponent func_151519_b(EntityLivingBase entity) {
			if (entity instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer) entity;
				return new net.minecraft.util.text.TextComponentString(player.func_70005_c_() + " was vaporized by plasma.");
			}
			return new net.minecraft.util.text.TextComponentString(entity.func_70005_c_() + " was vaporized by plasma.");
		}
	}.func_76348_h().func_76361_j();

	public BlockPlasmaFluid(String name, Fluid fluid, Material material) {
		super(fluid, material);

		this.func_149663_c(name);
		this.setRegistryName(name);
		this.func_149647_a(TorvaVioCreativeTabs.tab);
		this.func_149675_a(true);
		BlockInit.BLOCKS.add(this);
	}

	@Override
	public EnumBlockRenderType func_149645_b(net.minecraft.block.state.IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@Override
	public void func_180634_a(World world, net.minecraft.util.math.BlockPos pos, net.minecraft.block.state.IBlockState state, Entity entity) {
		if (!world.field_72995_K && entity instanceof EntityLivingBase) {
			EntityLivingBase living = (EntityLivingBase) entity;

			// Only entities with health above zero are hit, so one already dead is not damaged
			// again while it stays in the fluid; the damage dealt is the largest float value.
			if (living.func_110143_aJ() > 0) {
				living.func_70097_a(PLASMA_DAMAGE, Float.MAX_VALUE);
			}
		}
	}

	@Override
	public int func_149738_a(World world) {
		return 5;
	}
}
