// Stand-in for Minecraft 1.12.2's Blocks: the vanilla blocks this mod uses.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Blocks are built and registered as this class loads, setting only material, names and stone's
 * hardness; in Minecraft every ore, for one, has hardness 3.
 */
public class Blocks {
    /** AIR */
    public static final Block field_150350_a = make("air", "air", Material.field_151579_a);
    /** COBBLESTONE */
    public static final Block field_150347_e = make("cobblestone", "stonebrick", Material.field_151576_e);
    /** GOLD_ORE */
    public static final Block field_150352_o = make("gold_ore", "oreGold", Material.field_151576_e);
    /** IRON_ORE */
    public static final Block field_150366_p = make("iron_ore", "oreIron", Material.field_151576_e);
    /** COAL_ORE */
    public static final Block field_150365_q = make("coal_ore", "oreCoal", Material.field_151576_e);
    /** DIAMOND_ORE */
    public static final Block field_150482_ag = make("diamond_ore", "oreDiamond", Material.field_151576_e);
    /** REDSTONE_ORE */
    public static final Block field_150450_ax = make("redstone_ore", "oreRedstone", Material.field_151576_e);
    /** QUARTZ_ORE */
    public static final Block field_150449_bY = make("quartz_ore", "netherquartz", Material.field_151576_e);
    /** REDSTONE_BLOCK */
    public static final Block field_150451_bX = make("redstone_block", "blockRedstone", Material.field_151573_f);
    /** CRAFTING_TABLE */
    public static final Block field_150462_ai = make("crafting_table", "workbench", Material.field_151575_d);
    /** STONE: what ore generation replaces (hardness 1.5) */
    public static final Block field_150348_b = make("stone", "stone", Material.field_151576_e).func_149711_c(1.5F);

    private Blocks() {
    }

    private static Block make(String id, String name, Material material) {
        Block block = new Block(material).func_149663_c(name).setRegistryName("minecraft", id);
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
