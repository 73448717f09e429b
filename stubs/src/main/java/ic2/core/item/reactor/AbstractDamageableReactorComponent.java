// Stand-in for IC2's AbstractDamageableReactorComponent: a reactor component used up after maxUse cycles (custom damage on NBT).
package ic2.core.item.reactor;

import ic2.api.item.ICustomDamageItem;
import ic2.core.ref.ItemName;
import ic2.core.util.StackUtil;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public abstract class AbstractDamageableReactorComponent extends AbstractReactorComponent implements ICustomDamageItem {
    private static final String DAMAGE = "advDmg";

    protected final int maxUse;

    protected AbstractDamageableReactorComponent(ItemName name, int maxUse) {
        super(name);
        this.maxUse = maxUse;
    }

    @Override
    public int getCustomDamage(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag == null ? 0 : tag.func_74762_e(DAMAGE);
    }

    @Override
    public int getMaxCustomDamage(ItemStack stack) {
        return maxUse;
    }

    @Override
    public void setCustomDamage(ItemStack stack, int damage) {
        StackUtil.getOrCreateNbtData(stack).func_74768_a(DAMAGE, Math.max(0, damage));
    }

    @Override
    public boolean applyCustomDamage(ItemStack stack, int damage, EntityLivingBase source) {
        setCustomDamage(stack, getCustomDamage(stack) + damage);
        return true;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return getCustomDamage(stack) > 0;
    }

    /** Share of the uses spent. */
    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        int max = getMaxCustomDamage(stack);
        return max <= 0 ? 0.0 : (double) getCustomDamage(stack) / max;
    }
}
