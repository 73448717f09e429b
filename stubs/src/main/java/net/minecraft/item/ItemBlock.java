// Stand-in for Minecraft 1.12.2's ItemBlock: the item of a block; making one links the block to it.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    /** block */
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        if (!Item.BLOCK_TO_ITEM.containsKey(block)) {
            Item.BLOCK_TO_ITEM.put(block, this);
        }
    }

    /** getUnlocalizedName for a stack: the block's name */
    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a();
    }

    /** getBlock */
    public Block func_179223_d() {
        return field_150939_a;
    }
}
