/*
 * Defines a stackable IC2 electric magazine item that, when used, moves its stored energy into a
 * matching gun in the player's inventory. Subclasses choose the gun type through
 * requiredRifleClass(). The use handler finds that gun, works out how much charge it lacks, splits
 * one magazine off a stack if needed, discharges it into the gun and puts the split magazine back.
 * The constructor fields supply the charge, tier and transfer values that the IElectricItem
 * getters report to IC2.
 */
package com.torvavio.objects.items.tool.guns.ammo;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;
import com.torvavio.objects.items.tool.guns.GunBase;
import com.torvavio.util.IconPaths;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

public abstract class GunMagBase extends Item implements IElectricItem {

    /**
     * Used both as the func_77655_b argument and as the key for the icon path in func_94581_a.
     */
    private final String name;
    protected final double maxCharge;
    protected final double transferLimit;
    protected final int tier;

    /**
     * Each instance adds itself to ItemInit.ITEMS, so construct exactly one per magazine type.
     */
    protected GunMagBase(String name, double maxCharge, double transferLimit, int tier) {
        this.name = name;
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;

        func_77655_b(name);

        // Durability semantics:
        // dmg 0 = full
        // dmg maxDamage - 1 = empty
        this.func_77656_e(27);
        this.func_77625_d(16);

        this.func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    // --------------------------------------------------------------------
    // IElectricItem
    // --------------------------------------------------------------------

    @Override
    public boolean canProvideEnergy(ItemStack itemStack) {
        // Returning false keeps IC2 from using the magazine as a battery for other items, so
        // energy leaves it only through the reload path below.
        return false;
    }

    @Override
    public Item getChargedItem(ItemStack itemStack) {
        // Both this getter and getEmptyItem return the same item, so charging or draining never
        // swaps the item, only the stack's charge and damage.
        return this;
    }

    @Override
    public Item getEmptyItem(ItemStack itemStack) {
        return this;
    }

    @Override
    public double getMaxCharge(ItemStack itemStack) {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack itemStack) {
        return tier;
    }

    @Override
    public double getTransferLimit(ItemStack itemStack) {
        return transferLimit;
    }

    // subtypes: one fully charged, one empty
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void func_150895_a(Item item, CreativeTabs tab, List list) {

        ItemStack charged = new ItemStack(item, 1);
        // An Integer.MAX_VALUE amount and tier, with the transfer limit ignored, fill the listed
        // stack whatever maxCharge is.
        ElectricItem.manager.charge(charged, Integer.MAX_VALUE, Integer.MAX_VALUE, true, false);
        list.add(charged);

        // The damage value func_77612_l() - 1 is the empty state described in the constructor.
        list.add(new ItemStack(item, 1, func_77612_l() - 1));
    }

    // --------------------------------------------------------------------
    // Reloading Logic
    // --------------------------------------------------------------------

    protected abstract Class<? extends GunBase> requiredRifleClass();

    @Override
    public ItemStack func_77659_a(ItemStack stackInHand, World world, EntityPlayer player) {
        // The reload runs only when world.field_72995_K is false; otherwise the stack comes back
        // unchanged.
        if (world.field_72995_K) return stackInHand;

        ItemStack rifle = findRifle(player);
        if (rifle == null) {
            player.func_145747_a(new ChatComponentText("No compatible weapon found to reload."));
            return stackInHand;
        }

        // The cast holds because findRifle only matches instances of a GunBase subclass.
        GunBase gun = (GunBase) rifle.func_77973_b();

        double rifleCharge = ElectricItem.manager.getCharge(rifle);
        double rifleMax = gun.getMaxCharge(rifle);
        // Example: a gun with max 10000 holding 7500 needs 2500.
        double rifleNeed = rifleMax - rifleCharge;

        if (rifleNeed <= 0.0D) {
            player.func_145747_a(new ChatComponentText("Weapon is already full."));
            return stackInHand;
        }

        // If stacked, split one off and reload with only that one.
        ItemStack magToUse = stackInHand;
        boolean split = false;
        // After the split, the hand stack holds one fewer and magToUse is a separate one-item
        // stack.
        if (stackInHand.field_77994_a > 1) {
            magToUse = stackInHand.func_77979_a(1);
            split = true;
        }

        double magCharge = ElectricItem.manager.getCharge(magToUse);
        if (magCharge <= 0.0D) {
            player.func_145747_a(new ChatComponentText("Mag is empty."));
            // An empty split magazine is put straight back, so the stack count is restored.
            if (split) returnOneMagBack(player, stackInHand, magToUse);
            player.field_71070_bA.func_75142_b();
            return stackInHand;
        }

        // Example: with 2500 needed, a magazine holding 4000 gives 2500, while one holding 1000
        // gives all 1000.
        double toTransfer = Math.min(rifleNeed, magCharge);

        // The transfer limit is ignored so the whole amount moves in one use; the gun is then
        // charged with only what was actually discharged.
        double discharged = ElectricItem.manager.discharge(
                magToUse,
                toTransfer,
                this.tier,
                true,   // ignoreTransferLimit
                false,  // externally
                false
        );

        double charged = ElectricItem.manager.charge(
                rifle,
                discharged,
                gun.getTier(rifle),
                true,
                false
        );

        // Only a split magazine is normalized; a single unsplit magazine keeps whatever charge
        // remains.
        if (split) {
            normalizeMagForStacking(magToUse);
            returnOneMagBack(player, stackInHand, magToUse);
        }

        // The sound plays only if the gun took energy; nextFloat in [0, 1) gives a pitch from 0.95
        // up to just under 1.05.
        if (charged > 0.0D) {
            world.func_72956_a(player, "torvavio:rifle.reload", 1.0F,
                    1.0F + (world.field_73012_v.nextFloat() - 0.5F) * 0.1F);
        }

        player.field_71071_by.func_70296_d();
        player.field_71070_bA.func_75142_b();
        return stackInHand;
    }

    /**
     * Drains all remaining charge with the transfer limit ignored, then, if the magazine is empty,
     * sets the empty damage value and drops its tag data, so the returned magazine can match other
     * empty ones.
     */
    private void normalizeMagForStacking(ItemStack mag) {
        if (mag == null) return;

        ElectricItem.manager.discharge(
                mag,
                Double.POSITIVE_INFINITY,
                Integer.MAX_VALUE,
                true,
                true,
                false
        );

        if (ElectricItem.manager.getCharge(mag) <= 0.0D) {
            mag.func_77964_b(mag.func_77958_k() - 1);

            if (mag.func_77942_o()) {
                mag.func_77982_d(null);
            }
        }
    }

    private void returnOneMagBack(EntityPlayer player, ItemStack handStack, ItemStack magToReturn) {
        // Nothing is returned for a null or zero-count stack.
        if (magToReturn ==null || magToReturn.field_77994_a <= 0) return;

        // When func_77989_b matches the two stacks and the hand stack is below func_77976_d, its
        // count is raised by one; otherwise the magazine goes into the inventory, or is dropped if
        // func_70441_a returns false.
        boolean canMerge = ItemStack.func_77989_b(handStack, magToReturn)
                && handStack.field_77994_a < handStack.func_77976_d();

        if (canMerge) {
            handStack.field_77994_a++;
        } else {
            if (!player.field_71071_by.func_70441_a(magToReturn)) {
                player.func_71019_a(magToReturn, false);
            }
        }
    }

    private ItemStack findRifle(EntityPlayer player) {
        // Slots are scanned in index order and the first match wins, so with two guns the lower
        // slot is reloaded.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (s == null) continue;
            // isInstance also matches subclasses of the required gun class.
            if (requiredRifleClass().isInstance(s.func_77973_b())) return s;
        }
        return null;
    }

    // --------------------------------------------------------------------
    // Icons
    // --------------------------------------------------------------------

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        // The icon is registered under the torvavio domain at the path IconPaths.resolve gives for
        // name.
        this.field_77791_bV = iconRegister.func_94245_a("torvavio:" + IconPaths.resolve(name));
    }
}
