// Helper of the IC2 stand-in's ItemName/BlockName: makes the plain stand-in items, registers them as ic2:<name>, builds variant stacks.
package ic2.core.ref;

import java.util.Arrays;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

final class RefItems {
    private RefItems() {
    }

    /** Names the item ic2:<name> (unlocalized "ic2.<name>") and puts it in Forge's item registry. */
    static <T extends Item> T register(T item, String name) {
        item.setRegistryName(new ResourceLocation("ic2", name));
        item.func_77655_b("ic2." + name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    /** Metadata of a variant: its index in the list, 0 for no variant on a variant-less item, -1 if unknown. */
    static int meta(String[] variants, String variant) {
        if (variant == null || variant.isEmpty()) {
            return variants.length == 0 ? 0 : -1;
        }
        return Arrays.asList(variants).indexOf(variant);
    }

    static ItemStack stack(Item item, int meta) {
        return meta < 0 ? null : new ItemStack(item, 1, meta);
    }
}
