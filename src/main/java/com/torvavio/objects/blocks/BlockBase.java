/*
 * Creates a plain block whose constructor applies fixed settings and then adds it to
 * BlockInit.BLOCKS. The settings are the values 3.0F and 5.0F, SoundType.field_185851_d, pickaxe
 * harvest level 1 and TorvaVioCreativeTabs.tab.
 */
package com.torvavio.objects.blocks;

import com.torvavio.init.BlockInit;
import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public class BlockBase extends Block {

    public BlockBase(String name, Material material) {

        super(material);

        this.setRegistryName(name);
        this.func_149663_c(name);
        this.func_149711_c(3.0F);
        this.func_149752_b(5.0F);
        this.func_149672_a(SoundType.field_185851_d);
        this.setHarvestLevel("pickaxe", 1);
        this.func_149647_a(TorvaVioCreativeTabs.tab);

        BlockInit.BLOCKS.add(this);

    }
}
