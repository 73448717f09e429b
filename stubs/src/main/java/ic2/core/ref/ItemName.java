// Stand-in for IC2's ItemName: the IC2 items the mod names, each a stand-in item registered as ic2:<name> (variants = metadata).
package ic2.core.ref;

import ic2.core.item.BaseElectricItem;
import ic2.core.item.ItemFluidCell;
import ic2.core.item.ItemGradualInt;
import ic2.core.item.type.CraftingItemType;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Each constant makes and registers its item lazily on first getInstance call, and getItemStack
 * turns a variant name into metadata, a crafting type id or a filled cell. Every constant outside
 * fluid_cell, energy_crystal and the two neutron reflectors is a plain Item in this stub, with no
 * behavior of its own. In IC2 the drills are energy-using mining tools, the nano and quantum
 * pieces are wearable armor, and the fuel rods, reflectors, vents, exchanger and plating act as
 * reactor components.
 */
public enum ItemName {
    /** Variants are CraftingItemType, metadata its id. */
    crafting,
    nuclear("uranium", "uranium_235", "uranium_238", "plutonium", "mox", "small_uranium_235", "small_uranium_238",
            "small_plutonium", "uranium_pellet", "mox_pellet", "rtg_pellet", "depleted_uranium",
            "depleted_dual_uranium", "depleted_quad_uranium", "depleted_mox", "depleted_dual_mox", "depleted_quad_mox"),
    dust("bronze", "clay", "coal", "coal_fuel", "copper", "diamond", "energium", "gold", "iron", "lapis", "lead",
            "lithium", "obsidian", "silicon_dioxide", "silver", "stone", "sulfur", "tin",
            "small_bronze", "small_copper", "small_gold", "small_iron", "small_lapis", "small_lead",
            "small_lithium", "small_obsidian", "small_silver", "small_sulfur", "small_tin"),
    crushed("copper", "gold", "iron", "lead", "silver", "tin", "uranium"),
    purified("copper", "gold", "iron", "lead", "silver", "tin", "uranium"),
    ingot("alloy", "bronze", "copper", "lead", "silver", "steel", "tin", "refined_iron", "uranium"),
    plate("bronze", "copper", "gold", "iron", "lapis", "lead", "obsidian", "steel", "tin",
            "dense_bronze", "dense_copper", "dense_gold", "dense_iron", "dense_lapis", "dense_lead",
            "dense_obsidian", "dense_steel", "dense_tin"),
    casing("bronze", "copper", "gold", "iron", "lead", "steel", "tin"),
    misc_resource("ashes", "iridium_ore", "iridium_shard", "matter", "resin", "slag", "iodine"),
    /** Variant "empty" (or none) is the empty cell; a fluid name gives a cell with 1000 mB of it. */
    fluid_cell,
    drill,
    diamond_drill,
    iridium_drill,
    neutron_reflector,
    thick_neutron_reflector,
    iridium_reflector,
    heat_plating,
    component_heat_vent,
    advanced_heat_exchanger,
    mox_fuel_rod,
    uranium_fuel_rod,
    iodine_tablet,
    energy_crystal,
    nano_helmet,
    nano_chestplate,
    nano_leggings,
    nano_boots,
    quantum_helmet,
    quantum_chestplate,
    quantum_leggings,
    quantum_boots;

    private final String[] variants;
    private Item instance;

    ItemName(String... variants) {
        this.variants = variants;
    }

    private Item create() {
        switch (this) {
            case fluid_cell:
                return new ItemFluidCell(this);
            case energy_crystal:
                return new BaseElectricItem(this, 1000000, 2048, 3);
            case neutron_reflector:
                return new ItemGradualInt(this, 30000);
            case thick_neutron_reflector:
                return new ItemGradualInt(this, 120000);
            default:
                return new Item();
        }
    }

    /** The item, made and registered on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Item> T getInstance() {
        if (instance == null) {
            instance = RefItems.register(create(), name());
        }
        return (T) instance;
    }

    public ItemStack getItemStack() {
        return getItemStack((String) null);
    }

    public ItemStack getItemStack(Enum<?> variant) {
        return getItemStack(variant == null ? null : variant.name());
    }

    /** A new stack of one of the variant, or null when the variant is unknown. */
    public ItemStack getItemStack(String variant) {
        Item item = getInstance();
        if (this == crafting) {
            if (variant == null) {
                return new ItemStack(item);
            }
            for (CraftingItemType type : CraftingItemType.values()) {
                if (type.name().equals(variant)) {
                    return new ItemStack(item, 1, type.getId());
                }
            }
            return null;
        }
        if (this == fluid_cell && variant != null && !variant.equals("empty")) {
            Fluid fluid = FluidRegistry.getFluid(variant);
            if (fluid == null) {
                return null;
            }
            ItemStack cell = new ItemStack(item);
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagCompound fluidTag = new NBTTagCompound();
            new FluidStack(fluid, ItemFluidCell.CAPACITY).writeToNBT(fluidTag);
            tag.func_74782_a("Fluid", fluidTag);
            cell.func_77982_d(tag);
            return cell;
        }
        if (this == fluid_cell) {
            return new ItemStack(item);
        }
        return RefItems.stack(item, RefItems.meta(variants, variant));
    }

    /** The constant of that name, or null. */
    public static ItemName byName(String name) {
        for (ItemName value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
