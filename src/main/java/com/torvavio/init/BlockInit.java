/*
 * Holds the mod's block instances as static finals created when the class loads. The three cables
 * go into BLOCKS explicitly through reg, and the other fields are constructed directly. The fluid
 * blocks read fields of FluidInit, so the first access here also initializes FluidInit, and each
 * block is paired with the fluid of the same name. registerOres files the thorium ore under its
 * ore-dictionary name.
 */
package com.torvavio.init;

import com.torvavio.objects.blocks.BlockBase;
import com.torvavio.objects.blocks.BlockCable;
import com.torvavio.objects.blocks.BlockOreBase;
import com.torvavio.objects.fluids.BlockCompositeSlurry;
import com.torvavio.objects.fluids.BlockDeuteriumFluid;
import com.torvavio.objects.fluids.BlockHydrogenPeroxide;
import com.torvavio.objects.fluids.BlockPlasmaFluid;
import com.torvavio.objects.fluids.BlockSulfuricAcid;
import com.torvavio.objects.fluids.BlockTritiumFluid;
import com.torvavio.objects.fluids.BlockUltraheatedSteamFluid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialLiquid;
import net.minecraftforge.oredict.OreDictionary;

public class BlockInit {

    /**
     * Declared first because static fields initialize in textual order; placed below the cable
     * fields, BLOCKS would still be null when reg runs and the class would fail to load with a
     * NullPointerException.
     */
    public static final List<Block> BLOCKS = new ArrayList<>();

    /**
     * Returns its argument so it can wrap a constructor inline in a field initializer.
     */
    private static Block reg(Block b) {
        BLOCKS.add(b);
        return b;
    }

    /**
     * The three cables differ only in name and the two numeric arguments: the first drops 0.002,
     * 0.001, 0.0 and the second grows fourfold, 32768, 131072, 524288.
     */
    public static final Block SUPER_CONDUCT_CABLE =
            reg(new BlockCable(
                    "super_conduct_cable",
                    "Super-Conductive Cable",
                    0.002,
                    32768
            ));

    public static final Block ULTRA_CONDUCT_CABLE =
            reg(new BlockCable(
                    "ultra_conduct_cable",
                    "Ultra-Conductive Cable",
                    0.001,
                    131072
            ));

    public static final Block ABSOLUTE_CABLE =
            reg(new BlockCable(
                    "absolute_cable",
                    "Absolute Cable",
                    0.0,
                    524288
            ));

    /**
     * These machine-part blocks share one Material and differ only in registry name.
     */
    public static final Block FUSION_REACTOR_COIL = new BlockBase("fusion_reactor_coil", Material.field_151573_f);
    public static final Block IRIDIUM_COIL = new BlockBase("iridium_coil", Material.field_151573_f);
    public static final Block MAGNETIC_RING = new BlockBase("magnetic_ring", Material.field_151573_f);
    public static final Block HEAT_EXCHANGER = new BlockBase("heat_exchanger", Material.field_151573_f);
    public static final Block WATER_BOILER = new BlockBase("water_boiler", Material.field_151573_f);
    public static final Block PLASMA_FABRICATOR = new BlockBase("plasma_fabricator", Material.field_151573_f);
    public static final Block DEUTERIUM_FILTER = new BlockBase("deuterium_filter", Material.field_151573_f);
    /**
     * This instance is the object that registerOres files under oreThorium.
     */
    public static final Block THORIUM_ORE =
            new BlockOreBase(
                    "thorium_ore",
                    Material.field_151576_e,
                    4.0F,
                    6.0F,
                    "pickaxe",
                    2
            );

    /**
     * Each fluid block takes the matching FluidInit field, so renaming or removing a fluid there
     * breaks the block here.
     */
    public static final Block TRITIUM_FLUID = new BlockTritiumFluid("tritium_fluid", FluidInit.TRITIUM_FLUID, Material.field_151586_h);
    public static final Block DEUTERIUM_FLUID = new BlockDeuteriumFluid("deuterium_fluid", FluidInit.DEUTERIUM_FLUID, Material.field_151586_h);
    public static final Block HYDROGEN_PEROXIDE = new BlockHydrogenPeroxide("hydrogen_peroxide", FluidInit.HYDROGEN_PEROXIDE, Material.field_151586_h);
    public static final Block SULFURIC_ACID = new BlockSulfuricAcid("sulfuric_acid", FluidInit.SULFURIC_ACID, Material.field_151586_h);
    public static final Block COMPOSITE_SLURRY = new BlockCompositeSlurry("composite_slurry", FluidInit.COMPOSITE_SLURRY, Material.field_151586_h);
    /**
     * A fresh MaterialLiquid is used instead of a shared material, so identity checks against the
     * standard water or lava materials do not match this block.
     */
    public static final Block ULTRAHEATED_STEAM = new BlockUltraheatedSteamFluid("ultraheated_steam", FluidInit.ULTRAHEATED_STEAM, new MaterialLiquid(MapColor.field_151680_x));
    /**
     * Plasma uses a different shared liquid material from the water-based fluids above.
     */
    public static final Block PLASMA_FLUID = new BlockPlasmaFluid("plasma_fluid", FluidInit.PLASMA_FLUID, Material.field_151587_i);

    public static void registerOres() {
        // Forge wraps the block in a wildcard-metadata stack, so every metadata variant of the ore
        // counts as oreThorium.
        OreDictionary.registerOre("oreThorium", THORIUM_ORE);
    }
}
