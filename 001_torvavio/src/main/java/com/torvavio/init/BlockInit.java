/*
 * Holds the mod's block instances as static fields, each built when the class first loads. Cables
 * go through reg, which appends each one to BLOCKS; the other blocks are only built here. Fluid
 * blocks read FluidInit's fields, so loading this class also initializes FluidInit and each fluid
 * object exists before its block is built. registerOres adds the thorium ore block to the ore
 * dictionary.
 */
package com.torvavio.init;

import com.torvavio.objects.blocks.BlockBase;
import com.torvavio.objects.blocks.BlockCable;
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
     * Must stay above every reg call: static fields start in source order, and reg would otherwise
     * add to a list that is still null and throw a NullPointerException.
     */
    public static final List<Block> BLOCKS = new ArrayList<>();
    // Cables
    public static final Block SUPER_CONDUCT_CABLE = reg(new BlockCable("super_conduct_cable", "Super-Conductive Cable", 0.002, 32768));
    /**
     * Each cable takes an id, a display name, a double and an int; across the three cables the int
     * grows fourfold each step (32768, 131072, 524288).
     */
    public static final Block ULTRA_CONDUCT_CABLE = reg(new BlockCable("ultra_conduct_cable", "Ultra-Conductive Cable", 0.001, 131072));
    public static final Block ABSOLUTE_CABLE = reg(new BlockCable("absolute_cable", "Absolute Cable", 0.0, 524288));

    // Machine Blocks
    public static final Block FUSION_REACTOR_COIL = new BlockBase("fusion_reactor_coil", Material.field_151573_f);
    public static final Block IRIDIUM_COIL = new BlockBase("iridium_coil", Material.field_151573_f);
    public static final Block MAGNETIC_RING = new BlockBase("magnetic_ring", Material.field_151573_f);
    public static final Block HEAT_EXCHANGER = new BlockBase("heat_exchanger", Material.field_151573_f);
    public static final Block WATER_BOILER = new BlockBase("water_boiler", Material.field_151573_f);
    public static final Block PLASMA_FABRICATOR = new BlockBase("plasma_fabricator", Material.field_151573_f);
    public static final Block DEUTERIUM_FILTER = new BlockBase("deuterium_filter", Material.field_151573_f);

    // Ores
    public static final Block THORIUM_ORE = new BlockBase("thorium_ore", Material.field_151576_e);

    // Fluid Blocks
    public static final Block TRITIUM_FLUID = new BlockTritiumFluid("tritium_fluid", FluidInit.TRITIUM_FLUID, Material.field_151586_h);
    public static final Block DEUTERIUM_FLUID = new BlockDeuteriumFluid("deuterium_fluid", FluidInit.DEUTERIUM_FLUID, Material.field_151586_h);
    public static final Block HYDROGEN_PEROXIDE = new BlockHydrogenPeroxide("hydrogen_peroxide", FluidInit.HYDROGEN_PEROXIDE, Material.field_151586_h);
    public static final Block SULFURIC_ACID = new BlockSulfuricAcid("sulfuric_acid", FluidInit.SULFURIC_ACID, Material.field_151586_h);
    public static final Block COMPOSITE_SLURRY = new BlockCompositeSlurry("composite_slurry", FluidInit.COMPOSITE_SLURRY, Material.field_151586_h);
    /**
     * Unlike the other fluid blocks, it gets its own MaterialLiquid built from a map color rather
     * than a shared Material constant.
     */
    public static final Block ULTRAHEATED_STEAM = new BlockUltraheatedSteamFluid("ultraheated_steam", FluidInit.ULTRAHEATED_STEAM, new MaterialLiquid(MapColor.field_151680_x));
    public static final Block PLASMA_FLUID = new BlockPlasmaFluid("plasma_fluid", FluidInit.PLASMA_FLUID, Material.field_151587_i);


    /**
     * Returns its argument so a field can be built and listed in one expression.
     */
    private static Block reg(Block b) {
        BLOCKS.add(b);
        return b;

    }

    public static void registerOres() {
        // Lets other code find the ore under the shared name "oreThorium".
        OreDictionary.registerOre("oreThorium", THORIUM_ORE);
    }

}
