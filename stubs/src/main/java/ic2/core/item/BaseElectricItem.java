// Stand-in for IC2's BaseElectricItem: a chargeable item (battery-like) whose damage mirrors its charge.
package ic2.core.item;

import java.util.Collections;
import java.util.List;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.api.item.IItemHudInfo;
import ic2.core.ref.ItemName;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class BaseElectricItem extends ItemIC2 implements IElectricItem, IPseudoDamageItem, IItemHudInfo {
    /** Damage steps the charge is shown in: 0 = full, maxDamage - 1 = empty. */
    private static final int DAMAGE_STEPS = 27;

    protected final double maxCharge;
    protected final double transferLimit;
    protected final int tier;

    public BaseElectricItem(ItemName name, double maxCharge, double transferLimit, int tier) {
        super(name);
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
        func_77625_d(1);
        func_77656_e(DAMAGE_STEPS);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        // Every item made from this stub can give energy to others, including when drained by
        // another item or block, whereas IC2's own BaseElectricItem returns false here and leaves
        // that to its batteries.
        return true;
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
    public void setStackDamage(ItemStack stack, int damage) {
        stack.func_77964_b(damage);
    }

    @Override
    public List<String> getHudInfo(ItemStack stack, boolean advanced) {
        String line = ElectricItem.manager.getToolTip(stack);
        return line == null ? Collections.<String>emptyList() : Collections.singletonList(line);
    }

    /** The creative list holds an empty and a fully charged stack. */
    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        if (!func_194125_a(tab)) {
            return;
        }
        ItemStack empty = new ItemStack(this);
        empty.func_77964_b(empty.func_77958_k() - 1);
        list.add(empty);
        ItemStack full = new ItemStack(this);
        ElectricItem.manager.charge(full, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
        list.add(full);
    }
}
