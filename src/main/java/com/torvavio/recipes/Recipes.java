/*
 * The mod's recipes outside the machine handlers: IC2's nano armor recipes replaced by ones that
 * need the mod's nano coil, the crafting recipe of the advanced assembler (the machine that makes
 * most other parts from ic2a.cfg), IC2's MOX canner recipes taken out, the IC2 macerator step of
 * thorium ore and the furnace recipes of the thorium ore stages. IC2's own Recipes class has the
 * same simple name, so it is always named in full here.
 */
package com.torvavio.recipes;

import com.torvavio.init.BlockInit;
import com.torvavio.init.ItemInit;
import com.torvavio.init.TesRegistry;

import ic2.api.item.IC2Items;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.TeBlockRegistry;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

public final class Recipes {

    private Recipes() {}

    /**
     * Removes IC2's recipe of each nano armor piece and adds one in the same shape that needs two
     * nano coils in place of two carbon plates.
     */
    public static void replaceNanoRecipies() {
        ItemStack carbon = IC2Items.getItem("crafting", "carbon_plate");
        ItemStack crystal = IC2Items.getItem("energy_crystal");
        String[][] shapes = {
                {"helmet", "CNC", "CEC"},
                {"chestplate", "N N", "CEC", "CCC"},
                {"leggings", "CEC", "N N", "C C"},
                {"boots", "N N", "CEC"}};
        for (String[] shape : shapes) {
            ItemStack armor = IC2Items.getItem("nano_" + shape[0]);
            Ic2RecipeRemoval.removeCraftingRecipe(armor);
            Object[] params = new Object[shape.length - 1 + 6];
            System.arraycopy(shape, 1, params, 0, shape.length - 1);
            int i = shape.length - 1;
            params[i++] = 'C';
            params[i++] = carbon;
            params[i++] = 'N';
            params[i++] = ItemInit.NANO_COIL;
            params[i++] = 'E';
            params[i] = crystal;
            GameRegistry.addShapedRecipe(new ResourceLocation("torvavio", "nano_" + shape[0]), null, armor, params);
        }
    }

    public static void addCraftingRecipes() {
        BlockTileEntity te = TeBlockRegistry.get(TesRegistry.IDENTITY);
        GameRegistry.addShapedRecipe(new ResourceLocation("torvavio", "advanced_assembler"), null,
                te.getItemStack(TesRegistry.advanced_assembler),
                "ACA", "CMC", "ACA",
                'A', IC2Items.getItem("crafting", "alloy"),
                'C', IC2Items.getItem("crafting", "advanced_circuit"),
                'M', IC2Items.getItem("resource", "advanced_machine"));
    }

    /**
     * IC2's MOX fuel rods come out of its bottle canner; the mod's own MOX rods replace them, so
     * those canner recipes go first.
     */
    public static void addMachineRecipe() {
        Ic2RecipeRemoval.removeMoxCannerRecipes();
        ic2.api.recipe.Recipes.macerator.addRecipe(
                ic2.api.recipe.Recipes.inputFactory.forStack(new ItemStack(BlockInit.THORIUM_ORE)), null, false,
                new ItemStack(ItemInit.CRUSHED_THORIUM, 2));
    }

    public static void addFurnaceRecipe() {
        GameRegistry.addSmelting(BlockInit.THORIUM_ORE, new ItemStack(ItemInit.THORIUM_232), 0.7F);
        GameRegistry.addSmelting(ItemInit.CRUSHED_THORIUM, new ItemStack(ItemInit.THORIUM_232), 0.7F);
        GameRegistry.addSmelting(ItemInit.PURIFIED_THORIUM, new ItemStack(ItemInit.THORIUM_232), 0.7F);
    }
}
