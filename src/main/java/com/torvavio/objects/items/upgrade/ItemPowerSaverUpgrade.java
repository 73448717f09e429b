/*
 * Defines an IC2 processing upgrade item that registers itself when constructed and then answers
 * machine queries through the IProcessingUpgrade hooks. Only the two multiplier hooks have an
 * effect. Both pass the stack count through effectiveMultiplier, which returns the fixed per-item
 * factor up to the cap and a flattened root of it beyond. The remaining hooks return neutral
 * values, and a client-only tooltip shows both factors as percentages.
 */
package com.torvavio.objects.items.upgrade;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import ic2.api.upgrade.IProcessingUpgrade;
import ic2.api.upgrade.IUpgradableBlock;
import ic2.api.upgrade.UpgradableProperty;
import ic2.api.upgrade.UpgradeRegistry;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Processing upgrade that lengthens a machine's processing time while lowering
 * its energy demand. Stacks beyond a fixed cap add no further effect.
 */
public class ItemPowerSaverUpgrade extends Item implements IProcessingUpgrade
{
	private static final double PROCESS_TIME_MULTIPLIER  = 1.4285714285714286;
	private static final double ENERGY_DEMAND_MULTIPLIER = 0.625;
	private static final int    EFFECTIVE_STACK_CAP      = 35;

	/**
	 * The pattern keeps at most two decimals and drops trailing zeros, so 39.0625 prints as 39.06
	 * and 100.0 as 100.
	 */
	private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("0.##");

	public ItemPowerSaverUpgrade(String name)
	{
		super();
		func_77655_b(name);
		setRegistryName(name);
		func_77637_a(TorvaVioCreativeTabs.tab);
		ItemInit.ITEMS.add(this);

		// A stack of this item is registered with IC2's upgrade registry once per constructed
		// instance, after the name, registry name and tab are set.
		UpgradeRegistry.register(new ItemStack(this));
	}

	// Above the cap, the per-item multiplier is flattened so that `count` items
	// together act like EFFECTIVE_STACK_CAP items.
	private static double effectiveMultiplier(double perItemMultiplier, int count)
	{
		if (count <= EFFECTIVE_STACK_CAP)
		{
			return perItemMultiplier;
		}
		// Worked case: 70 power savers give 0.625^(35/70) = 0.625^0.5 ≈ 0.79, while 35 or fewer
		// (including zero) return 0.625 unchanged.
		return Math.pow(perItemMultiplier, (double) EFFECTIVE_STACK_CAP / count);
	}

	/*************************
	 * Upgrade functionality *
	 *************************/
	@Override
	public boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> types)
	{
		// Only blocks advertising the Processing property accept this upgrade; the stack argument
		// is not consulted.
		return types.contains(UpgradableProperty.Processing);
	}

	@Override
	public boolean onTick(ItemStack stack, IUpgradableBlock parent)
	{
		return false;
	}

	@Override
	public Collection<ItemStack> onProcessEnd(ItemStack stack, IUpgradableBlock parent,
	                                          Collection<ItemStack> output)
	{
		return output;
	}

	@Override
	public int getExtraProcessTime(ItemStack stack, IUpgradableBlock parent)
	{
		return 0;
	}

	@Override
	public double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock parent)
	{
		return effectiveMultiplier(PROCESS_TIME_MULTIPLIER, stack.func_190916_E());
	}

	@Override
	public int getExtraEnergyDemand(ItemStack stack, IUpgradableBlock parent)
	{
		return 0;
	}

	@Override
	public double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock parent)
	{
		return effectiveMultiplier(ENERGY_DEMAND_MULTIPLIER, stack.func_190916_E());
	}

	/*************************
	 * Informational tooltip *
	 *************************/
	@SideOnly(Side.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag)
	{
		super.func_77624_a(stack, world, tooltip, flag);

		int size = Math.min(stack.func_190916_E(), EFFECTIVE_STACK_CAP);

		// These percentages raise each factor to the stack size, capped at EFFECTIVE_STACK_CAP, so two items
		// show a time of 204.08 and a power of 39.06.
		String time  = PERCENT_FORMAT.format(100.0 * Math.pow(PROCESS_TIME_MULTIPLIER, size));
		String power = PERCENT_FORMAT.format(100.0 * Math.pow(ENERGY_DEMAND_MULTIPLIER, size));

		tooltip.add(TextFormatting.GRAY +
                I18n.func_135052_a("tooltip.torvavio.power_saver.time", time));
		tooltip.add(TextFormatting.GRAY +
                I18n.func_135052_a("tooltip.torvavio.power_saver.power", power));
	}
}
