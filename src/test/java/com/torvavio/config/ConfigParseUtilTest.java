package com.torvavio.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.util.config.ConfigParseUtil;

import ic2.api.item.IC2Items;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

/** The token rules every recipe loader of ic2a.cfg parses its fields with. */
public class ConfigParseUtilTest {

    private static ItemStack item(String token) {
        return ConfigParseUtil.parseItemStack(token, 1, "test");
    }

    private static void assertStack(ItemStack s, Item item, int meta, int count) {
        assertSame(item, s.func_77973_b());
        assertEquals(meta, s.func_77960_j());
        assertEquals(count, s.func_190916_E());
    }

    @Test
    public void tokenRules() {
        ModTestSupport.boot();
        // modid:name[:meta[:count]]; a count below 1 becomes 1
        assertStack(item("minecraft:coal"), Items.field_151044_h, 0, 1);
        assertStack(item("minecraft:coal:1"), Items.field_151044_h, 1, 1);
        assertStack(item("minecraft:coal:1:5"), Items.field_151044_h, 1, 5);
        assertStack(item("minecraft:coal:1:0"), Items.field_151044_h, 1, 1);
        // ore:Name[:count] is a copy of the first stack under the name
        ItemStack copper = IC2Items.getItem("ingot", "copper");
        ItemStack ore = item("ore:ingotCopper:3");
        assertStack(ore, copper.func_77973_b(), copper.func_77960_j(), 3);
        assertEquals(1, OreDictionary.getOres("ingotCopper").get(0).func_190916_E());
        // modid:type:variant[:count] through IC2; a failed lookup or another mod falls back to modid:name meta 0
        ItemStack circuit = IC2Items.getItem("crafting", "circuit");
        assertStack(item("ic2:crafting:circuit:2"), circuit.func_77973_b(), circuit.func_77960_j(), 2);
        assertStack(item("ic2:crafting:circuit:0"), circuit.func_77973_b(), circuit.func_77960_j(), 1);
        assertStack(item("ic2:ingot:no_such_variant"), copper.func_77973_b(), 0, 1);
        assertStack(item("minecraft:stone:abc:4"), Item.func_150898_a(Blocks.field_150348_b), 0, 4);
        // unknown items, ores and short tokens give the empty stack
        assertTrue(item("minecraft:no_such_item").func_190926_b());
        assertTrue(item("ore:noSuchOreT2").func_190926_b());
        assertTrue(item("minecraft").func_190926_b());

        // lists: '+' between tokens, NONE for none, one bad token fails the list
        assertEquals(2, ConfigParseUtil.parseItemList("minecraft:coal+ minecraft:stick:0:3", 1, "t").length);
        assertEquals(0, ConfigParseUtil.parseItemList("none", 1, "t").length);
        assertNull(ConfigParseUtil.parseItemList("minecraft:coal + minecraft:no_such_item", 1, "t"));

        // fluids: modid:fluid:amount (modid ignored), modid:fluid:variant:amount; amount > 0
        FluidStack water = ConfigParseUtil.parseFluidStack("any:water:10_000", 1, "f");
        assertSame(FluidRegistry.WATER, water.getFluid());
        assertEquals(10000, water.amount);
        assertEquals(250, ConfigParseUtil.parseFluidStack("ic2:ic2hydrogen:gas:250", 1, "f").amount);
        assertNull(ConfigParseUtil.parseFluidStack("minecraft:water:0", 1, "f"));
        assertNull(ConfigParseUtil.parseFluidStack("minecraft:water", 1, "f"));
        assertNull(ConfigParseUtil.parseFluidStack("minecraft:no_fluid:5", 1, "f"));
        assertEquals(0, ConfigParseUtil.parseFluidList("NONE", 1, "f").length);
        assertNull(ConfigParseUtil.parseFluidList("minecraft:water:5 + minecraft:water:x", 1, "f"));

        // EU: digits with '_', anything else -1
        assertEquals(1000000, ConfigParseUtil.parseEuCost("1_000_000", 1));
        assertEquals(-1, ConfigParseUtil.parseEuCost("lots", 1));
    }
}
