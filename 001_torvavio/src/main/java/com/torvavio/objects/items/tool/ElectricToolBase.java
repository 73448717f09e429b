/*
 * Base for IC2 electric tools that reports fixed maxCharge, transferLimit and tier values through
 * IElectricItem and spends energy through ElectricItem.manager via tryUsePower. The same item is
 * returned as both the charged and the empty form. It never provides energy and cannot be
 * repaired. In a creative tab it lists two stacks: one charged by the manager and one built with
 * func_77612_l as its metadata.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.util.IconPaths;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class ElectricToolBase extends Item implements IElectricItem {

    protected final String name;
    protected final int maxCharge;
    protected final int transferLimit;
    protected final int tier;

    /**
     * The constant 27 passed to func_77656_e does not depend on maxCharge. Each instance is added
     * to ItemInit.ITEMS on construction.
     */
    protected ElectricToolBase(String name, int maxCharge, int transferLimit, int tier) {
        this.name = name;
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
        func_77655_b(name);
        func_77625_d(1);
        func_77656_e(27);
        func_77637_a(TorvaVioCreativeTabs.tab);
        func_77664_n();
        ItemInit.ITEMS.add(this);
    }

    /**
     * The overload without an entity passes null as the user. Both overloads return whether
     * manager.use accepted the cost.
     */
    protected boolean tryUsePower(ItemStack stack, double eu) {
        return ElectricItem.manager.use(stack, eu, null);
    }

    protected boolean tryUsePower(ItemStack stack, double eu, EntityLivingBase entity) {
        return ElectricItem.manager.use(stack, eu, entity);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }

    /**
     * Returning this for both forms means charging or draining never swaps the item type on the
     * stack.
     */
    @Override
    public Item getChargedItem(ItemStack stack) {
        return this;
    }

    @Override
    public Item getEmptyItem(ItemStack stack) {
        return this;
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
    public boolean isRepairable() {
        return false;
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        field_77791_bV = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        ItemStack charged = new ItemStack(item, 1);
        // Integer.MAX_VALUE is passed for both amount and tier, with true as the transfer-limit
        // flag, so one call fills the stack up to getMaxCharge. The last argument, false, means
        // the charge is actually applied.
        ElectricItem.manager.charge(charged, Integer.MAX_VALUE, Integer.MAX_VALUE, true, false);
        list.add(charged);
        // No charge call is made on this second stack.
        list.add(new ItemStack(item, 1, func_77612_l()));
    }
}
