/*
 * Plain ore-style block configured entirely by its constructor. The same name serves as both
 * registry name and translation key, hardness, resistance and harvest tool level come from the
 * arguments, and each instance adds itself to BlockInit.BLOCKS when constructed.
 */
package com.torvavio.objects.blocks;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockOreBase extends Block {

    public BlockOreBase(String name, Material material, float hardness, float resistance, String tool, int harvestLevel) {
        super(material);
        this.setRegistryName(name);
        this.func_149663_c(name);
        this.func_149711_c(hardness);
        this.func_149752_b(resistance);
        this.func_149672_a(net.minecraft.block.SoundType.field_185851_d);
        this.setHarvestLevel(tool, harvestLevel);
        this.func_149647_a(TorvaVioCreativeTabs.tab);
        BlockInit.BLOCKS.add(this); 
    }
}
