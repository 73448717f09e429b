/*
 * Creates a block with the same constructor sequence as BlockBase. Here the hardness, resistance,
 * sound, harvest tool and harvest tier come from the caller rather than being fixed, and the block
 * is added to BlockInit.BLOCKS last.
 */
package com.torvavio.objects.blocks;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public class BlockBaseAdvanced extends Block {

    public BlockBaseAdvanced(String name, float hardness, float resistance, Material material, SoundType sound, String harvestTool, int harvestTier) {

        super(material);

        this.setRegistryName(name);
        this.func_149663_c(name);
        this.func_149711_c(hardness);
        this.func_149752_b(resistance);
        this.func_149672_a(sound);
        this.setHarvestLevel(harvestTool, harvestTier);
        this.func_149647_a(TorvaVioCreativeTabs.tab);

        BlockInit.BLOCKS.add(this);

    }
}
