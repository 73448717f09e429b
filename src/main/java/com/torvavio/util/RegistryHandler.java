/*
 * Registers the mod's fluids in pre-init and its blocks and items when Forge fires the registry
 * events, which come after pre-init. Every block of BlockInit.BLOCKS also gets an ItemBlock under
 * the block's own registry name, so fluid blocks, cables and parts can be held and named in recipes.
 */
package com.torvavio.util;

import com.torvavio.init.BlockInit;
import com.torvavio.init.FluidInit;
import com.torvavio.init.ItemInit;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public class RegistryHandler {

    public static void preInitRegistries(FMLPreInitializationEvent event) {
        FluidInit.registerFluids();
    }

    @SubscribeEvent
    public static void onBlockRegister(RegistryEvent.Register<Block> event) {
        event.getRegistry().registerAll(BlockInit.BLOCKS.toArray(new Block[0]));
    }

    @SubscribeEvent
    public static void onItemRegister(RegistryEvent.Register<Item> event) {
        event.getRegistry().registerAll(ItemInit.ITEMS.toArray(new Item[0]));
        for (Block block : BlockInit.BLOCKS) {
            event.getRegistry().register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        }
    }
}
