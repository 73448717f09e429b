/*
 * Item form of a block that takes the block's registry name and adds itself to ItemInit's item
 * list.
 */
package com.torvavio.objects;

import com.torvavio.init.ItemInit;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

public class ItemBlockMolecularAssembler extends ItemBlock {

    public ItemBlockMolecularAssembler(Block block) {
        super(block);

        // Read at construction, so the block must already have its registry name set.
        setRegistryName(block.getRegistryName());
        ItemInit.ITEMS.add(this);
    }
}
