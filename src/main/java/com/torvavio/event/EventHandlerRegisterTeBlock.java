/*
 * Responds to IC2's final tile-entity block call. It registers this mod's TesRegistry types under
 * TesRegistry.IDENTITY and builds their dummy tile entities. It then installs a creative-menu
 * populator for that identity. The populator lists each type's plain item. For the storage and
 * chargepad names in filledItems whose dummy has an Energy component, it also adds a second stack
 * stored as fully charged.
 */
package com.torvavio.event;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.TesRegistry;

import ic2.api.event.TeBlockFinalCallEvent;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.comp.Energy;
import ic2.core.util.StackUtil;

import java.util.ArrayList;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "torvavio")
public class EventHandlerRegisterTeBlock {

    @SubscribeEvent
    public static void on(TeBlockFinalCallEvent event) {
        // Names are matched exactly against type.getName(), so a type missing from this list only
        // ever appears as its plain, empty item.
        ArrayList<String> filledItems = new ArrayList<>();
        filledItems.add("plasmatronmfe");
        filledItems.add("auratonmfe");
        filledItems.add("quantummfe");
        filledItems.add("photonmfe");
        filledItems.add("testmfe");
        filledItems.add("plasmatronm_chargepad");
        filledItems.add("auratonmfe_chargepad");
        filledItems.add("quantummfe_chargepad");
        filledItems.add("photonmfe_chargepad");
        TeBlockRegistry.addAll(TesRegistry.class, TesRegistry.IDENTITY);
        TesRegistry.buildDummies();
        TeBlockRegistry.get(TesRegistry.IDENTITY);

        TeBlockRegistry.addCreativeRegisterer((list, tile, itemblock, tab) -> {
            // Only this mod's tab and the vanilla search tab get entries, so both show the same
            // plain and filled stacks.
            if (tab != TorvaVioCreativeTabs.tab && tab != CreativeTabs.field_78027_g) return;

            tile.getAllTypes().forEach(type -> {
                // Types with no item form are skipped entirely, with neither a plain nor a filled
                // stack.
                if (!type.hasItem()) return;

                // normal block item
                list.add(tile.getItemStack(type));

                // A type without a dummy tile, or whose dummy has no Energy component, keeps only
                // the plain stack added above.
                TileEntityBlock teb = type.getDummyTe();
                if (teb == null) return;

                Energy energyComp = teb.getComponent(Energy.class);
                if (energyComp == null) return;

                String name = type.getName();
                if (!filledItems.contains(name)) return;

                ItemStack filled = tile.getItemStack(type);
                // The "energy" tag is set to the dummy's capacity as a double, so a type with
                // capacity 4000000 gets a second stack tagged energy=4000000.0 next to its empty
                // one.
                StackUtil.getOrCreateNbtData(filled).func_74780_a("energy", energyComp.getCapacity());
                list.add(filled);
            });
        }, TesRegistry.IDENTITY);
    }
}
