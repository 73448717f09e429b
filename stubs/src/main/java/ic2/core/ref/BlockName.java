// Stand-in for IC2's BlockName: the IC2 blocks the mod's recipes name, each as a stand-in item ic2:<name> (variants = metadata).
package ic2.core.ref;

import ic2.core.block.BlockMultiID;
import ic2.core.block.machine.BlockMiningPipe;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public enum BlockName {
    te("batbox", "cesu", "mfe", "mfsu", "lv_transformer", "mv_transformer", "hv_transformer", "ev_transformer",
            "generator", "geo_generator", "solar_generator", "nuclear_reactor", "reactor_chamber",
            "macerator", "extractor", "compressor", "electric_furnace", "canner", "centrifuge",
            "metal_former", "ore_washing_plant", "induction_furnace", "mass_fabricator", "teleporter",
            "tesla_coil", "chargepad_batbox", "chargepad_cesu", "chargepad_mfe", "chargepad_mfsu"),
    resource("basalt", "copper_ore", "lead_ore", "tin_ore", "uranium_ore", "bronze_block", "copper_block",
            "lead_block", "steel_block", "tin_block", "uranium_block", "reinforced_stone", "machine",
            "advanced_machine", "reactor_vessel"),
    glass("reinforced"),
    mining_pipe("pipe", "tip");

    private final String[] variants;
    private Item instance;

    BlockName(String... variants) {
        this.variants = variants;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Item> T getInstance() {
        if (instance == null) {
            if (this == mining_pipe) {
                // The miners' pipe shaft: a BlockMiningPipe placed from its ItemBlock.
                BlockMiningPipe pipe = new BlockMiningPipe();
                pipe.setRegistryName(new ResourceLocation("ic2", name()));
                ForgeRegistries.BLOCKS.register(pipe);
                instance = RefItems.register(new ItemBlock(pipe), name());
                return (T) instance;
            }
            instance = RefItems.register(new Item(), name());
            // The plain blocks (not ic2:te, which TeBlockRegistry makes) stand in the world too.
            if (this != te) {
                BlockMultiID block = new BlockMultiID();
                block.setRegistryName(new ResourceLocation("ic2", name()));
                ForgeRegistries.BLOCKS.register(block);
            }
        }
        return (T) instance;
    }

    /** A new stack of one of the variant, or null when the variant is unknown. */
    public ItemStack getItemStack(String variant) {
        if (variant == null) {
            return new ItemStack(getInstance());
        }
        return RefItems.stack(getInstance(), RefItems.meta(variants, variant));
    }

    public static BlockName byName(String name) {
        for (BlockName value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
