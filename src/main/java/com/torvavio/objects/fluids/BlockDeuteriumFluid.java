/*
 * Creates a Forge classic fluid block for the given fluid and material. The constructor uses one
 * name for both func_149663_c and the registry name, sets TorvaVioCreativeTabs.tab and adds the
 * block to BlockInit.BLOCKS. The render override returns MODEL for every state.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockDeuteriumFluid extends BlockFluidClassic {

    public BlockDeuteriumFluid(String unlocalizedName, Fluid fluid, Material material) {

        super(fluid, material);

        this.func_149663_c(unlocalizedName);
        this.setRegistryName(unlocalizedName);
        this.func_149647_a(TorvaVioCreativeTabs.tab);

        BlockInit.BLOCKS.add(this);

    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }
}
