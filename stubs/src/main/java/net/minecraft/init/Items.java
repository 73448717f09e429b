// Stand-in for Minecraft 1.12.2's Items: the vanilla items this mod uses, and the items of the vanilla blocks it uses.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
    /** AIR: the item of an empty stack */
    public static final Item field_190931_a = make("air", "air", 64);
    /** IRON_INGOT */
    public static final Item field_151042_j = make("iron_ingot", "ingotIron", 64);
    /** COAL */
    public static final Item field_151044_h = make("coal", "coal", 64).func_77627_a(true);
    /** DIAMOND */
    public static final Item field_151045_i = make("diamond", "diamond", 64);
    /** STICK */
    public static final Item field_151055_y = make("stick", "stick", 64);
    /** QUARTZ */
    public static final Item field_151128_bU = make("quartz", "netherquartz", 64);
    /** BUCKET */
    public static final Item field_151133_ar = make("bucket", "bucket", 16);
    /** REDSTONE */
    public static final Item field_151137_ax = make("redstone", "redstone", 64);
    /** ELYTRA: one, damageable */
    public static final Item field_185160_cR = make("elytra", "elytra", 1).func_77656_e(432);

    static {
        // Vanilla gives each of these blocks its item.
        Block[] blocks = {Blocks.field_150347_e, Blocks.field_150352_o, Blocks.field_150366_p, Blocks.field_150365_q,
                Blocks.field_150482_ag, Blocks.field_150450_ax, Blocks.field_150449_bY, Blocks.field_150451_bX,
                Blocks.field_150462_ai, Blocks.field_150348_b};
        for (Block b : blocks) {
            Item item = new ItemBlock(b).setRegistryName(b.getRegistryName());
            ForgeRegistries.ITEMS.register(item);
        }
    }

    static {
        // Vanilla items that only the mod's data (the default recipe lines of ic2a.cfg) names.
        String[] named = {"clay", "dirt", "glowstone", "glowstone_dust", "gold_ingot", "gravel", "gunpowder",
                "lapis_block", "nether_star", "netherrack", "prismarine_crystals", "quartz_block", "sand",
                "stone_pressure_plate"};
        for (String id : named) make(id, id, 64);
        make("skull", "skull", 64).func_77627_a(true);
        make("wool", "cloth", 64).func_77627_a(true);
    }

    private Items() {
    }

    private static Item make(String id, String name, int stackSize) {
        Item item = new Item().func_77655_b(name).func_77625_d(stackSize).setRegistryName("minecraft", id);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
