/*
 * An IC2 electric mining drill (pickaxe and shovel work). Mining a block spends the current mode's
 * EU cost; without that much charge the drill cannot break blocks at all. The constructor's
 * argument groups, in order:
 *   name, hitEnergyCost, harvestLevel, maxCharge, transferLimit, tier, efficiency   (IC2's order)
 *   attackDamage, areaSpeedPercent, energyCost, modeCount, modeSwitchable, showModeInTooltip
 *   three square area modes:      enabled, radius, EU per block   (radius 1 = 3x3)
 *   two rectangular area modes:   enabled, width, height, EU per block
 * Mode 0 is always the single-block mode at energyCost. After it come the enabled area modes, at
 * most modeCount of them; sneak + right-click cycles through the modes. In an area mode the blocks
 * around the mined one, on the face that was hit, are broken too, each paid separately. Each
 * instance adds itself to ItemInit.ITEMS; the creative tab lists an empty and a full copy.
 */
package com.torvavio.objects.items.tool;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.interfaces.IToolHudInfo;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.item.tool.HarvestLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BaseDrill extends Item implements IElectricItem, IToolHudInfo {

    /** NBT key of the selected mode index. */
    public static final String NBT_MODE = "drillMode";

    /** Materials a pickaxe or shovel is made for. */
    private static final Set<Material> EFFECTIVE_MATERIALS = new HashSet<>(Arrays.asList(
            Material.field_151576_e,   // rock
            Material.field_151573_f,   // iron
            Material.field_151574_g,   // anvil
            Material.field_151578_c,   // ground
            Material.field_151577_b,   // grass
            Material.field_151595_p,   // sand
            Material.field_151571_B)); // clay

    /** One selectable mode: the area broken around the mined block and its EU per block. */
    private static final class Mode {
        final String label;
        final int minA, maxA, minB, maxB;
        final double euPerBlock;

        Mode(String label, int width, int height, double euPerBlock) {
            this.label = label;
            // Centred on the mined block; an even size reaches one block further on the + side.
            this.minA = -(width - 1) / 2;
            this.maxA = width / 2;
            this.minB = -(height - 1) / 2;
            this.maxB = height / 2;
            this.euPerBlock = euPerBlock;
        }

        boolean isArea() {
            return minA != maxA || minB != maxB;
        }
    }

    private final int hitEnergyCost;
    private final HarvestLevel harvestLevel;
    private final double maxCharge;
    private final double transferLimit;
    private final int tier;
    private final float efficiency;
    private final int attackDamage;
    private final int areaSpeedPercent;
    private final boolean modeSwitchable;
    private final boolean showModeInTooltip;
    private final List<Mode> modes = new ArrayList<>();

    public BaseDrill(String name, int hitEnergyCost, HarvestLevel harvestLevel, int maxCharge, int transferLimit,
                     int tier, float efficiency,
                     int attackDamage, int areaSpeedPercent, double energyCost, int modeCount,
                     boolean modeSwitchable, boolean showModeInTooltip,
                     boolean mode1Enabled, int mode1Radius, double mode1Cost,
                     boolean mode2Enabled, int mode2Radius, double mode2Cost,
                     boolean mode3Enabled, int mode3Radius, double mode3Cost,
                     boolean mode4Enabled, int mode4Width, int mode4Height, double mode4Cost,
                     boolean mode5Enabled, int mode5Width, int mode5Height, double mode5Cost) {
        this.hitEnergyCost = hitEnergyCost;
        this.harvestLevel = harvestLevel;
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
        this.efficiency = efficiency;
        this.attackDamage = attackDamage;
        this.areaSpeedPercent = areaSpeedPercent;
        this.modeSwitchable = modeSwitchable;
        this.showModeInTooltip = showModeInTooltip;

        modes.add(new Mode("Normal", 1, 1, energyCost));
        List<Mode> area = new ArrayList<>();
        if (mode1Enabled) area.add(square(mode1Radius, mode1Cost));
        if (mode2Enabled) area.add(square(mode2Radius, mode2Cost));
        if (mode3Enabled) area.add(square(mode3Radius, mode3Cost));
        if (mode4Enabled) area.add(rect(mode4Width, mode4Height, mode4Cost));
        if (mode5Enabled) area.add(rect(mode5Width, mode5Height, mode5Cost));
        modes.addAll(area.subList(0, Math.max(0, Math.min(modeCount, area.size()))));

        func_77655_b(name);
        setRegistryName(name);
        func_77625_d(1);
        func_77637_a(TorvaVioCreativeTabs.tab);
        setNoRepair();
        ItemInit.ITEMS.add(this);
    }

    private static Mode square(int radius, double cost) {
        int side = 2 * Math.max(0, radius) + 1;
        return new Mode(side + "x" + side, side, side, cost);
    }

    private static Mode rect(int width, int height, double cost) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        return new Mode(w + "x" + h, w, h, cost);
    }

    // ---------------------------------------------------------------------------------------
    // Modes
    // ---------------------------------------------------------------------------------------

    private Mode getMode(ItemStack stack) {
        int index = stack.func_77942_o() ? stack.func_77978_p().func_74762_e(NBT_MODE) : 0;
        return modes.get(index >= 0 && index < modes.size() ? index : 0);
    }

    private void cycleMode(ItemStack stack) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = stack.func_77978_p();
        int next = (tag.func_74762_e(NBT_MODE) + 1) % modes.size();
        tag.func_74768_a(NBT_MODE, next);
    }

    /** EU one mined block costs in the stack's current mode. */
    public double getEnergyCost(ItemStack stack) {
        return getMode(stack).euPerBlock;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!modeSwitchable || modes.size() < 2 || !player.func_70093_af())
            return new ActionResult<>(EnumActionResult.PASS, stack);

        if (!world.field_72995_K) {
            cycleMode(stack);
            player.func_145747_a(new TextComponentString("Drill mode: " + getMode(stack).label));
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    // ---------------------------------------------------------------------------------------
    // Mining
    // ---------------------------------------------------------------------------------------

    private boolean isEffective(IBlockState state) {
        if (EFFECTIVE_MATERIALS.contains(state.func_185904_a())) return true;
        String tool = state.func_177230_c().getHarvestTool(state);
        return "pickaxe".equals(tool) || "shovel".equals(tool);
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        if (!isEffective(state) || !ElectricItem.manager.canUse(stack, getEnergyCost(stack))) return 1.0F;
        Mode mode = getMode(stack);
        return mode.isArea() ? efficiency * areaSpeedPercent / 100.0F : efficiency;
    }

    @Override
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return isEffective(state)
                && harvestLevel.level >= state.func_177230_c().getHarvestLevel(state)
                && ElectricItem.manager.canUse(stack, getEnergyCost(stack));
    }

    @Override
    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player, @Nullable IBlockState state) {
        return ("pickaxe".equals(toolClass) || "shovel".equals(toolClass)) ? harvestLevel.level : -1;
    }

    @Override
    public Set<String> getToolClasses(ItemStack stack) {
        return new HashSet<>(Arrays.asList("pickaxe", "shovel"));
    }

    /**
     * Runs before a block is broken. Returning true stops the break: a drill without the mode's
     * EU cannot mine. In an area mode the server also breaks, with drops, every other block of
     * the area on the face the player is looking at that the drill could harvest, paying for each;
     * it stops when the charge runs out.
     */
    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) {
        Mode mode = getMode(stack);
        if (!ElectricItem.manager.canUse(stack, mode.euPerBlock)) return true;

        World world = player.field_70170_p;
        if (world.field_72995_K || !mode.isArea()) return false;

        RayTraceResult hit = func_77621_a(world, player, false);
        if (hit == null || hit.field_178784_b == null) return false;
        EnumFacing.Axis axis = hit.field_178784_b.func_176740_k();

        for (int a = mode.minA; a <= mode.maxA; a++) {
            for (int b = mode.minB; b <= mode.maxB; b++) {
                if (a == 0 && b == 0) continue;
                BlockPos p;
                if (axis == EnumFacing.Axis.Y) p = pos.func_177982_a(a, 0, b);
                else if (axis == EnumFacing.Axis.Z) p = pos.func_177982_a(a, b, 0);
                else p = pos.func_177982_a(0, b, a);

                if (world.func_175623_d(p)) continue;
                IBlockState state = world.func_180495_p(p);
                if (state.func_185887_b(world, p) < 0) continue;
                if (!canHarvestBlock(state, stack)) continue;
                // The mined block itself is paid last (func_179218_a), so its EU is kept back.
                ElectricItem.manager.chargeFromArmor(stack, player);
                if (!ElectricItem.manager.canUse(stack, 2 * mode.euPerBlock)
                        || !ElectricItem.manager.use(stack, mode.euPerBlock, player)) return false;
                world.func_175655_b(p, true);
            }
        }
        return false;
    }

    /** Pays for the mined block itself (blocks that break instantly are free). */
    @Override
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) {
        if (!world.field_72995_K && state.func_185887_b(world, pos) != 0.0F)
            ElectricItem.manager.use(stack, getEnergyCost(stack), entity);
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Combat
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        ElectricItem.manager.use(stack, hitEnergyCost, attacker);
        return true;
    }

    /** The full attack damage only while a hit can be paid for; an empty drill hits like a fist. */
    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        Multimap<String, AttributeModifier> map = HashMultimap.create();
        if (slot == EntityEquipmentSlot.MAINHAND) {
            double damage = ElectricItem.manager.canUse(stack, hitEnergyCost) ? attackDamage : 1.0;
            map.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                    new AttributeModifier(field_111210_e, "Tool modifier", damage, 0));
        }
        return map;
    }

    // ---------------------------------------------------------------------------------------
    // IElectricItem
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack stack) {
        return tier;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return transferLimit;
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        if (!func_194125_a(tab)) return;
        list.add(new ItemStack(this));
        ItemStack charged = new ItemStack(this);
        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
        list.add(charged);
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return true;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        return 1.0 - ElectricItem.manager.getCharge(stack) / maxCharge;
    }

    // ---------------------------------------------------------------------------------------
    // Tooltip / HUD
    // ---------------------------------------------------------------------------------------

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        if (!showModeInTooltip) return;
        tooltip.add(TextFormatting.GOLD + "Mode: " + getMode(stack).label);
        tooltip.add(TextFormatting.GRAY + String.format("%,.0f EU per block", getEnergyCost(stack)));
        if (modeSwitchable && modes.size() > 1) tooltip.add(TextFormatting.DARK_GRAY + "Sneak + right-click: change mode");
    }

    @Override
    public double getEnergyPerUse(ItemStack tool, EntityPlayer player) {
        return getEnergyCost(tool);
    }

    @Override
    public String getUseLabel(ItemStack tool, EntityPlayer player) {
        return "BLOCKS";
    }
}
