// Stand-in for Forge 1.12.2's ISpecialArmor: armor that decides itself how much damage it absorbs and what that costs.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;

public interface ISpecialArmor {

    /** How this piece absorbs this hit; slot 0 feet .. 3 head. */
    ArmorProperties getProperties(EntityLivingBase player, ItemStack armor, DamageSource source, double damage, int slot);

    /** Armor points shown on the HUD for this piece. */
    int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot);

    /** Called with the damage this piece absorbed, so it can pay for it. */
    void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot);

    class ArmorProperties implements Comparable<ArmorProperties> {
        public int Priority;
        /** Share of the damage absorbed, 1.0 = all. */
        public double AbsorbRatio;
        /** Most this piece absorbs, in damage points times 25. */
        public int AbsorbMax;
        public int Slot;

        public ArmorProperties(int priority, double ratio, int max) {
            this.Priority = priority;
            this.AbsorbRatio = ratio;
            this.AbsorbMax = max;
        }

        /** Higher priority first. */
        @Override
        public int compareTo(ArmorProperties o) {
            return Integer.compare(o.Priority, Priority);
        }

        /**
         * Runs a hit through the worn special armor (inventory index = slot, 0 feet .. 3 head):
         * pieces of the same priority share the damage left by the higher ones, their ratios scaled
         * down when they add up past 1, each absorbing at most AbsorbMax / 25 points and paying
         * for what it took through damageArmor. Returns the damage left for the entity.
         */
        public static float applyArmor(EntityLivingBase entity, NonNullList<ItemStack> inventory, DamageSource source,
                double damage) {
            List<ArmorProperties> props = new ArrayList<>();
            for (int slot = 0; slot < inventory.size(); slot++) {
                ItemStack stack = inventory.get(slot);
                if (!stack.func_190926_b() && stack.func_77973_b() instanceof ISpecialArmor) {
                    ArmorProperties p = ((ISpecialArmor) stack.func_77973_b())
                            .getProperties(entity, stack, source, damage, slot);
                    if (p != null) {
                        p.Slot = slot;
                        props.add(p);
                    }
                }
            }
            props.sort(null);
            int i = 0;
            while (i < props.size() && damage > 0) {
                int priority = props.get(i).Priority;
                int end = i;
                double totalRatio = 0;
                while (end < props.size() && props.get(end).Priority == priority) {
                    totalRatio += props.get(end).AbsorbRatio;
                    end++;
                }
                double scale = totalRatio > 1 ? 1 / totalRatio : 1;
                double absorbedHere = 0;
                for (int k = i; k < end; k++) {
                    ArmorProperties p = props.get(k);
                    double absorb = Math.min(damage * p.AbsorbRatio * scale, p.AbsorbMax / 25.0);
                    if (absorb > 0) {
                        ItemStack stack = inventory.get(p.Slot);
                        ((ISpecialArmor) stack.func_77973_b()).damageArmor(entity, stack, source,
                                (int) Math.max(1, Math.round(absorb)), p.Slot);
                        absorbedHere += absorb;
                    }
                }
                damage -= absorbedHere;
                i = end;
            }
            return (float) Math.max(0, damage);
        }
    }
}
