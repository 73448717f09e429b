// Stand-in for IC2's ItemGradualInt: an item worn down by an integer custom damage kept in NBT.
package ic2.core.item;

import ic2.api.item.ICustomDamageItem;
import ic2.core.ref.ItemName;
import ic2.core.util.StackUtil;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemGradualInt extends ItemIC2 implements ICustomDamageItem {
    private static final String DAMAGE = "advDmg";

    private final int maxDamage;

    public ItemGradualInt(ItemName name, int maxDamage) {
        super(name);
        this.maxDamage = maxDamage;
        func_77625_d(1);
    }

    @Override
    public int getCustomDamage(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag == null ? 0 : tag.func_74762_e(DAMAGE);
    }

    @Override
    public int getMaxCustomDamage(ItemStack stack) {
        return maxDamage;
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

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        return maxDamage <= 0 ? 0.0 : (double) getCustomDamage(stack) / maxDamage;
    }
}
