/*
 * Defines a fuel rod built on IC2's uranium rod whose pulses add a fixed output instead of one
 * based on reactor heat. The constructor stores the duration, pulse energy and three depleted
 * stacks, sets the item's name, registry name and creative tab, and adds the item to
 * ItemInit.ITEMS. getDepletedStack chooses among the depleted stacks by the inherited cell count,
 * and the tooltip puts a gold line ahead of the inherited ones.
 */
package com.torvavio.objects.items.reactor.gold250fuel;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import ic2.api.item.ICustomDamageItem;
import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;
import ic2.core.item.reactor.ItemReactorUranium;
import ic2.core.ref.ItemName;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class IsotropeBaseReactorRod extends ItemReactorUranium implements IReactorComponent, ICustomDamageItem {

    private final float pulseEnergy;
    private final int customDuration;
    private final ItemStack depletedSingle;
    private final ItemStack depletedDual;
    private final ItemStack depletedQuad;

    // Custom constructor, for the purpose of accepting both custom number values and actual item references.
    public IsotropeBaseReactorRod(final String name, final int cells, final int duration, final float pulseEnergy, final ItemStack depletedSingle,
                                  final ItemStack depletedDual, final ItemStack depletedQuad) {
        // No ItemName is given to the base class; the name and registry name are set from the name
        // argument below.
        super((ItemName) null, cells, duration);
        this.customDuration = duration;
        this.pulseEnergy = pulseEnergy;
        this.depletedSingle = depletedSingle;
        this.depletedDual = depletedDual;
        this.depletedQuad = depletedQuad;
        this.func_77655_b(name);
        this.setRegistryName(name);
        this.func_77637_a(TorvaVioCreativeTabs.tab);

        ItemInit.ITEMS.add(this);

    }

    // Allow the pulse accept method to have an energy value instead of based off heat.
    public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatrun) {
        // Output is added only outside heat runs, and reactor heat plays no part. With pulseEnergy
        // 1.5, four accepted pulses add 6.
        if (!heatrun) {
            reactor.addOutput(this.pulseEnergy);
        }

        return true;
    }

    // return depleted rod corresponding with how much cells it has.
    protected ItemStack getDepletedStack(ItemStack stack, IReactor reactor) {
        // Only 1, 2 or 4 cells are valid; any other count, such as 3, throws a RuntimeException.
        switch (numberOfCells) {
            case 1:
                return depletedSingle.func_77946_l();
            case 2:
                return depletedDual.func_77946_l();
            case 4:
                return depletedQuad.func_77946_l();
            default:
                throw new RuntimeException("Invalid cell count: " + numberOfCells);
        }
    }

    //Gets rod custom duration stat.
    public int getCustomDuration() {
        return this.customDuration;
    }

    // Returns pulse energy fed into reactor
    public float getPulseEnergy() {
        return pulseEnergy;
    }

    //Adds tooltips
    @Override
    public void func_77624_a(final ItemStack stack, @Nullable final World worldIn, final List<String> tooltip, final ITooltipFlag flagIn) {
        // The gold line is added before the super call, so it is listed first.
        tooltip.add(TextFormatting.GOLD + I18n.func_135052_a("tooltip.torvavio.gold250rod"));
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
    }
}
