// Stand-in for Minecraft 1.12.2's Potion (a Forge registry entry): a status effect kind with its name, colour and icon.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final boolean isBadEffect;
    private final int liquidColor;
    private String name = "";
    private int statusIconIndex = -1;

    protected Potion(boolean isBadEffect, int liquidColor) {
        this.isBadEffect = isBadEffect;
        this.liquidColor = liquidColor;
    }

    /** setPotionName */
    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    /** getName */
    public String func_76393_a() {
        return name;
    }

    /** setIconIndex: the cell in the inventory icon sheet */
    protected Potion func_76399_b(int x, int y) {
        this.statusIconIndex = x + y * 8;
        return this;
    }

    /** getStatusIconIndex */
    public int func_76392_e() {
        return statusIconIndex;
    }

    /** isBadEffect */
    public boolean func_76398_f() {
        return isBadEffect;
    }

    /** getLiquidColor */
    public int func_76401_j() {
        return liquidColor;
    }

    /** isReady: whether func_76394_a acts this tick; never by default */
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }

    /** performEffect: nothing by default */
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
    }

    @Override
    public String toString() {
        return "Potion[" + (getRegistryName() != null ? getRegistryName() : name) + "]";
    }
}
