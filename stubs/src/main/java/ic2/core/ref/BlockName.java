// Stand-in for IC2's BlockName: the IC2 blocks the mod's recipes name, each as a stand-in item ic2:<name> (variants = metadata).
package ic2.core.ref;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public enum BlockName {
    te("batbox", "cesu", "mfe", "mfsu", "lv_transformer", "mv_transformer", "hv_transformer", "ev_transformer",
            "generator", "geo_generator", "solar_generator", "nuclear_reactor", "reactor_chamber",
            "macerator", "extractor", "compressor", "electric_furnace", "canner", "centrifuge",
            "metal_former", "ore_washing_plant", "induction_furnace", "mass_fabricator", "teleporter",
            "tesla_coil", "chargepad_batbox", "chargepad_cesu", "chargepad_mfe", "chargepad_mfsu"),
    resource("basalt", "copper_ore", "lead_ore", "tin_ore", "uranium_ore", "bronze_block", "copper_block",
            "lead_block", "steel_block", "tin_block", "uranium_block", "reinforced_stone", "machine",
            "advanced_machine", "reactor_vessel"),
    glass("reinforced");

    private final String[] variants;
    private Item instance;

    BlockName(String... variants) {
        this.variants = variants;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Item> T getInstance() {
        if (instance == null) {
            instance = RefItems.register(new Item(), name());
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
