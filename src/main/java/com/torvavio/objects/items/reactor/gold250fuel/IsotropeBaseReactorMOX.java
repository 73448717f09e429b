/*
 * Defines a fuel rod built on IC2's uranium rod, with its output values and depleted forms
 * supplied through the constructor. On each pulse outside a heat run, it adds output that grows
 * linearly with the reactor's heat fraction. getFinalHeat doubles heat in a fluid-cooled reactor
 * that is past half its max heat. getDepletedStack picks the depleted stack that matches the
 * inherited cell count, and the tooltip puts a gold line ahead of the inherited ones.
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

public class IsotropeBaseReactorMOX extends ItemReactorUranium implements IReactorComponent, ICustomDamageItem {

    /**
     * baseOutput and heatMultiplier feed the pulse output formula, and customDuration keeps a copy
     * of the duration also passed to super.
     */
    private final float baseOutput;
    private final float heatMultiplier;
    private final int customDuration;
    private final ItemStack depletedSingle;
    private final ItemStack depletedDual;
    private final ItemStack depletedQuad;

    // Custom constructor that accepts both numbers and the item references needed.
    public IsotropeBaseReactorMOX(final String name, final int cells, final int duration, final float baseOutput, final float heatMultiplier,
                                  final ItemStack depletedSingle, final ItemStack depletedDual, final ItemStack depletedQuad) {
        // No ItemName is given to the base class; name, registry name and creative tab are set
        // just below instead.
        super((ItemName) null, cells, duration);

        this.customDuration = duration;
        this.baseOutput = baseOutput;
        this.heatMultiplier = heatMultiplier;
        this.depletedSingle = depletedSingle;
        this.depletedDual = depletedDual;
        this.depletedQuad = depletedQuad;

        this.func_77655_b(name);
        this.setRegistryName(name);
        this.func_77637_a(TorvaVioCreativeTabs.tab);

        ItemInit.ITEMS.add(this);
    }

    // Doubles heat when a fluid-cooled reactor is above half its max heat.
    protected int getFinalHeat(ItemStack thisRod, IReactor reactor, int x, int y, int heat) {
        // Multiplying by 1.0F forces float division, since integer division would give 0 below max
        // heat. The test is strict, so exactly 5000 of 10000 is not doubled, while at 6000 a heat
        // of 4 becomes 8.
        if (reactor.isFluidCooled() && reactor.getHeat() * 1.0F / reactor.getMaxHeat() > 0.5F) {
            heat *= 2;
        }

        return heat;
    }

    public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatrun) {
        // Heat runs add no output, and the method returns true either way.
        if (!heatrun) {
            // Worked example: heat 2500 of max 10000 gives 0.25, so with heatMultiplier 4 and
            // baseOutput 1 each pulse adds 4 * 0.25 + 1 = 2.
            float carbonEffectiveness = reactor.getHeat() * 1.0F / reactor.getMaxHeat();
            float reactorOutput = heatMultiplier * carbonEffectiveness + baseOutput;
            reactor.addOutput(reactorOutput);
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
        return customDuration;
    }

    // Returns the base output
    public float getBaseOutput() {
        return baseOutput;
    }

    // returns heat multiplier
    public float getHeatMultiplier() {
        return heatMultiplier;
    }

    @Override
    public void func_77624_a(final ItemStack stack, @Nullable final World worldIn, final List<String> tooltip, final ITooltipFlag flagIn) {
        // The gold line is added before the super call, so it appears above the inherited lines.
        tooltip.add(TextFormatting.GOLD + I18n.func_135052_a("tooltip.torvavio.gold250rod"));
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
    }
}
