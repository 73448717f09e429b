/*
 * Adds five plasma forge recipes to PlasmaForgeRecipesHandler when init is called. Each call
 * passes item inputs, null as the second argument, two integers whose meaning the handler defines,
 * and a single output stack. Later recipes use the outputs of earlier ones: the tritanium ingot
 * made by the second recipe is an input to the third and fifth.
 */
package com.torvavio.recipes.forge_pe;

import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TeBlockRegistry;
import ic2.core.util.StackUtil;

import net.minecraft.item.ItemStack;

public class PlasmaForgeRecipes {

    /**
     * Looked up in TeBlockRegistry when the class is initialized, so before init runs; only the
     * last recipe uses it, to build its photonmfe output stack.
     */
    public static BlockTileEntity block = TeBlockRegistry.get(TesRegistry.IDENTITY);

    private PlasmaForgeRecipes() {
    }

    public static void init() {
        PlasmaForgeRecipesHandler.add(
                new ItemStack[] {
                        new ItemStack(ItemInit.FULLERITE, 4),
                        new ItemStack(ItemInit.ENRICHTED_SANARIUM_ALLOY, 4),
                        new ItemStack(ItemInit.IRRADIANT_REINFORCED_PLATE, 4)
                },
                null,
                100,
                50,
                new ItemStack(ItemInit.RAW_TRITANIUM_INGOT));
        PlasmaForgeRecipesHandler.add(
                new ItemStack[] {
                        new ItemStack(ItemInit.RAW_TRITANIUM_PLATE, 4),
                        new ItemStack(ItemInit.PHOTON, 4),
                },
                null,
                100,
                100,
                new ItemStack(ItemInit.TRITANIUM_INGOT));
        PlasmaForgeRecipesHandler.add(
                new ItemStack[] {
                        new ItemStack(ItemInit.TRITANIUM_PLATE, 4),
                        new ItemStack(ItemInit.TRITANIUM_INGOT, 4)
                },
                null,
                200,
                100,
                new ItemStack(ItemInit.THERMOSIL_PLATE)
        );
        // StackUtil.copyWithWildCard makes the quantum crystal requirement independent of any
        // single damage value.
        PlasmaForgeRecipesHandler.add(
                new ItemStack[] {
                        new ItemStack(ItemInit.TRITANIUM_PLATE, 4),
                        StackUtil.copyWithWildCard(new ItemStack(ItemInit.QUANTUM_CRYSTAL))
                },
                null,
                600,
                100,
                new ItemStack(ItemInit.PHOTON_CRYSTAL));
        // The same wildcard wrapping applies here, to a count of 4 photon crystals.
        PlasmaForgeRecipesHandler.add(
                new ItemStack[] {
                        StackUtil.copyWithWildCard(new ItemStack(ItemInit.PHOTON_CRYSTAL, 4)),
                        new ItemStack(ItemInit.TRITANIUM_INGOT, 4)
                },
                null,
                600,
                100,
                block.getItemStack(TesRegistry.photonmfe));
    }
}
