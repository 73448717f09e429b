// Stand-in for IC2's StackUtil: the item stack helpers the mod calls.
package ic2.core.util;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class StackUtil {
    /** The metadata that matches any metadata (Forge's OreDictionary.WILDCARD_VALUE). */
    private static final int WILDCARD = 32767;

    private StackUtil() {
    }

    public static boolean isEmpty(ItemStack stack) {
        return stack == null || stack.func_190926_b();
    }

    /** The stack's tag, made and attached first if it has none. */
    public static NBTTagCompound getOrCreateNbtData(ItemStack stack) {
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
            stack.func_77982_d(nbt);
        }
        return nbt;
    }

    /** A copy of the stack with the wildcard metadata, matching any metadata of its item. */
    public static ItemStack copyWithWildCard(ItemStack stack) {
        ItemStack ret = stack.func_77946_l();
        ret.func_77964_b(WILDCARD);
        return ret;
    }

    /** Same item, metadata and tag (counts aside); two empty stacks are equal. */
    public static boolean checkItemEquality(ItemStack a, ItemStack b) {
        if (isEmpty(a) || isEmpty(b)) return isEmpty(a) && isEmpty(b);
        return a.func_77973_b() == b.func_77973_b()
                && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }
}
