/*
 * Builds a Forge classic fluid block for plasma that configures itself and joins BlockInit.BLOCKS
 * in its constructor. It holds one static damage source shared by all instances, and it overrides
 * the render type and the func_149738_a value with constants.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockPlasmaFluid extends BlockFluidClassic {

    /**
     * Damage source named "plasma". Its message method builds the same vaporized-by-plasma
     * sentence for players and other entities, from the text func_70005_c_ returns.
     */
    private static final DamageSource PLASMA_DAMAGE = new DamageSource("plasma") {
        @Override
        public ITextComponent func_151519_b(EntityLivingBase entity) {
            if (entity instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) entity;
                return new TextComponentString(player.func_70005_c_() + " was vaporized by plasma.");
            }
            return new TextComponentString(entity.func_70005_c_() + " was vaporized by plasma.");
        }
    }.func_76348_h().func_76361_j();

    public BlockPlasmaFluid(String unlocalizedName, Fluid plasma, Material material) {

        super(plasma, material);

        this.func_149663_c(unlocalizedName);
        this.setRegistryName(unlocalizedName);
        this.func_149647_a(TorvaVioCreativeTabs.tab);
        this.func_149675_a(true);

        // Each constructed instance lands in BlockInit.BLOCKS here, once per construction.
        BlockInit.BLOCKS.add(this);

    }

    /**
     * Reports MODEL for every block state; the state argument is ignored.
     */
    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public int func_149738_a(World world) {
        return 5;
    }

}
