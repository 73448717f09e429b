/*
 * Turns config text into item stacks, fluid stacks and integers. Each bad entry logs a warning
 * with its config line number and a description instead of throwing. The single-entry parsers
 * return an empty stack or null on failure, and the list parsers build on them, turning any single
 * failure into a null list. Item entries go to the ore dictionary, IC2's item lookup or the Forge
 * item registry, depending on the shape of the string.
 */
package com.torvavio.util.config;

import ic2.api.item.IC2Items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles parsing of config strings into usable game objects.
 */
public class ConfigParseUtil {

    private static final Logger LOG = LogManager.getLogger("torvavio");

    private ConfigParseUtil() {
    }

    // ===== ITEM STACK PARSING =====

    public static ItemStack parseItemStack(String s, int lineNum, String desc) {
        if (s == null || s.isEmpty()) {
            LOG.warn("[ic2a] Line {}: empty {} entry.", lineNum, desc);
            return ItemStack.field_190927_a;
        }
        // The string is split on colons: 'ore:ingotCopper:4' gives three parts and
        // 'minecraft:stone' gives two, while a single part is rejected.
        String[] p = s.split(":");
        if (p.length < 2) {
            LOG.warn("[ic2a] Line {}: {} '{}' needs at least modid:name", lineNum, desc, s);
            return ItemStack.field_190927_a;
        }
        // This is the ore-dictionary form ore:name[:count], where a missing or bad count falls
        // back to 1.
        if ("ore".equals(p[0])) {
            String oreName = p[1];
            int amount = 1;
            if (p.length >= 3)
                amount = parseIntSafe(p[2], 1, lineNum, desc + " count");

            NonNullList<ItemStack> matches = OreDictionary.getOres(oreName);
            if (matches.isEmpty()) {
                LOG.warn("[ic2a] Line {}: {} ore dict entry '{}' has no registered items", lineNum, desc, oreName);
                return ItemStack.field_190927_a;
            }
            // It copies only the first registered match, so setting the count does not change the
            // stack held in the ore dictionary list.
            ItemStack result = matches.get(0).func_77946_l();
            result.func_190920_e(amount);
            return result;
        }

        String modid = p[0];
        String name = p[1];

        // A non-numeric third part marks the IC2 form modid:component:variant[:count], e.g.
        // 'ic2:crafting:circuit:2'. isNumeric rejects a minus sign, so 'mod:item:-1' also lands
        // here, with variant '-1'.
        if (p.length >= 3 && !isNumeric(p[2])) {
            String component = name;
            String variant = p[2];
            int amount = 1;
            if (p.length >= 4)
                amount = parseIntSafe(p[3], 1, lineNum, desc + " count");

            ItemStack ic2Result = tryIC2Item(modid, component, variant);
            // If the IC2 lookup gives nothing, the entry is retried as the registry item
            // modid:component with meta 0, keeping the parsed count.
            if (ic2Result.func_190926_b()) {
                LOG.warn("[ic2a] Line {}: {} IC2 lookup failed for {}:{}:{}, trying Forge registry as {}:{}",
                        lineNum, desc, modid, component, variant, modid, name);
                return tryForgeRegistry(modid, name, 0, amount, lineNum, desc, s);
            }
            // A count of 0 or below becomes 1.
            ic2Result.func_190920_e(Math.max(1, amount));
            return ic2Result;
        }

        // This is the plain form modid:name[:meta[:count]]: 'minecraft:dye:4:3' gives meta 4 and
        // count 3. Unparsable meta falls back to 0, and parts past the fourth are ignored.
        int meta = 0;
        int amount = 1;
        if (p.length >= 3)
            meta = parseIntSafe(p[2], 0, lineNum, desc + " meta");
        if (p.length >= 4)
            amount = parseIntSafe(p[3], 1, lineNum, desc + " count");
        return tryForgeRegistry(modid, name, meta, amount, lineNum, desc, s);
    }

    /**
     * Parses entries joined by '+', e.g. 'minecraft:iron_ingot + ore:dustTin:2'. A blank, null or
     * 'NONE' (any case) input yields an empty array, while one failed entry makes the whole result
     * null, so callers can tell "nothing" from "error".
     */
    public static ItemStack[] parseItemList(String s, int lineNum, String desc) {
        if (s == null || s.trim().isEmpty() || s.trim().equalsIgnoreCase("NONE"))
            return new ItemStack[0];
        String[] parts = s.split("\\s*\\+\\s*");
        ItemStack[] result = new ItemStack[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parseItemStack(parts[i].trim(), lineNum, desc + "[" + i + "]");
            if (result[i].func_190926_b())
                return null;
        }
        return result;
    }

    // ===== FLUID PARSING =====

    public static FluidStack parseFluidStack(String s, int lineNum, String desc) {
        if (s == null || s.isEmpty()) {
            LOG.warn("[ic2a] Line {}: empty {} fluid entry.", lineNum, desc);
            return null;
        }
        // The expected form is modid:fluid:amount, e.g. 'minecraft:water:1000'. Only the second
        // part names the fluid, so the modid is never checked.
        String[] p = s.split(":");
        if (p.length < 3) {
            LOG.warn("[ic2a] Line {}: {} fluid '{}' needs format modid:fluid_name:amount", lineNum, desc, s);
            return null;
        }

        String fluidName = p[1];
        String amountStr = p[p.length - 1];
        int amount = parseIntSafe(amountStr, -1, lineNum, desc + " fluid amount");
        // Zero, negative and unparsable amounts (fallback -1) are all rejected here.
        if (amount <= 0) {
            LOG.warn("[ic2a] Line {}: {} fluid amount must be > 0: {}", lineNum, desc, s);
            return null;
        }

        if (p.length == 4) {
            fluidName = p[1] + ":" + p[2];
            fluidName = p[1];
            amount = parseIntSafe(p[3], -1, lineNum, desc + " fluid amount");
        }

        Fluid fluid = FluidRegistry.getFluid(fluidName);
        if (fluid == null) {
            LOG.warn("[ic2a] Line {}: {} fluid '{}' not found in FluidRegistry (from: {})", lineNum, desc, fluidName, s);
            return null;
        }
        return new FluidStack(fluid, amount);
    }

    public static FluidStack[] parseFluidList(String s, int lineNum, String desc) {
        if (s == null || s.trim().isEmpty() || s.trim().equalsIgnoreCase("NONE"))
            return new FluidStack[0];
        String[] parts = s.split("\\s*\\+\\s*");
        FluidStack[] result = new FluidStack[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parseFluidStack(parts[i].trim(), lineNum, desc + "[" + i + "]");
            if (result[i] == null)
                return null;
        }
        return result;
    }

    // ===== LOOKUP HELPERS =====

    private static ItemStack tryForgeRegistry(String modid, String name, int meta, int amount,
            int lineNum, String desc, String raw) {
        ResourceLocation r = new ResourceLocation(modid, name);
        Item item = ForgeRegistries.ITEMS.getValue(r);
        if (item == null) {
            LOG.warn("[ic2a] Line {}: {} item not found in registry: {}", lineNum, desc, raw);
            return ItemStack.field_190927_a;
        }
        // Counts below 1 are raised to 1, and meta is passed on unchecked.
        if (amount < 1)
            amount = 1;
        return new ItemStack(item, amount, meta);
    }

    private static ItemStack tryIC2Item(String modid, String c, String v) {
        // Only ic2 ids are tried here. Others get the empty stack, so the caller falls back to the
        // Forge registry.
        if (!"ic2".equals(modid))
            return ItemStack.field_190927_a;
        // Any exception from IC2Items.getItem counts as a miss. The returned copy keeps the
        // caller's count change off the stack IC2 handed out.
        try {
            ItemStack result = IC2Items.getItem(c, v);
            if (result != null && !result.func_190926_b())
                return result.func_77946_l();
        } catch (Exception e) {
            // unknown IC2 item: fall through to the empty stack
        }
        return ItemStack.field_190927_a;
    }

    // ===== UTILITY =====

    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty())
            return false;
        // Only digits pass, with no sign, space or underscore. So '-1' and '1_000' are not
        // numeric, though parseIntSafe accepts '1_000'.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i)))
                return false;
        }
        return true;
    }

    public static int parseIntSafe(String s, int fallback, int lineNum, String context) {
        try {
            // Trimming and stripping underscores first makes ' 1_000 ' parse as 1000. Anything
            // still unparsable is logged and the caller's fallback is returned.
            return Integer.parseInt(s.trim().replace("_", ""));
        } catch (NumberFormatException e) {
            LOG.warn("[ic2a] Line {}: invalid integer for {}: '{}', using {}", lineNum, context, s, fallback);
            return fallback;
        }
    }

    public static int parseEuCost(String s, int lineNum) {
        try {
            String cleaned = s.replace("_", "").trim();
            int val = Integer.parseInt(cleaned);
            // A zero or negative cost is logged but still returned; only a parse failure returns
            // -1.
            if (val <= 0) {
                LOG.warn("[ic2a] Line {}: EU cost must be > 0, got: {}", lineNum, s);
            }
            return val;
        } catch (NumberFormatException e) {
            LOG.warn("[ic2a] Line {}: invalid EU cost number: {}", lineNum, s);
            return -1;
        }
    }
}
