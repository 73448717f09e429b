/*
 * On IC2's final tile-entity-block call event, adds the TesRegistry types under
 * TesRegistry.IDENTITY, runs TesRegistry.buildDummies, then installs a creative-tab populator for
 * those types. The populator runs later and adds one stack for each type that has an item. Types
 * named in the list whose dummy tile entity has an Energy component also get a second stack whose
 * stored energy equals that component's capacity.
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

        // Types that also get a fully charged variant in the creative tab
        final ArrayList<String> filledItems = new ArrayList<>();
        filledItems.add("plasmatronmfe");
        filledItems.add("auratonmfe");
        filledItems.add("quantummfe");
        filledItems.add("photonmfe");
        filledItems.add("testmfe");
        filledItems.add("plasmatronm_chargepad");
        filledItems.add("auratonm_chargepad");
        filledItems.add("quantumm_chargepad");
        filledItems.add("photonm_chargepad");

        TeBlockRegistry.addAll(TesRegistry.class, TesRegistry.IDENTITY);
        TesRegistry.buildDummies();
        TeBlockRegistry.get(TesRegistry.IDENTITY);

        TeBlockRegistry.addCreativeRegisterer((list, tile, itemblock, tab) -> {
            // Every other tab gets nothing from this registerer.
            if (tab == TorvaVioCreativeTabs.tab || tab == CreativeTabs.field_78027_g) {

                tile.getAllTypes().forEach(type -> {
                    // A type without an item gets neither the plain stack nor a charged one.
                    if (!type.hasItem())
                        return;
                    list.add(tile.getItemStack(type));

                    TileEntityBlock dummy = type.getDummyTe();
                    // A type whose getDummyTe returns null gets only the plain stack.
                    if (dummy != null) {
                        Energy energy = dummy.getComponent(Energy.class);
                        if (energy != null) {
                            String name = type.getName();

                            if (filledItems.contains(name)) {
                                ItemStack filled = tile.getItemStack(type);
                                // Writes the capacity under the NBT key "energy"; with a capacity
                                // of 40000 the second stack carries 40000.
                                StackUtil.getOrCreateNbtData(filled).func_74780_a("energy", energy.getCapacity());
                                list.add(filled);
                            }
                        }
                    }
                });
            }
        }, TesRegistry.IDENTITY);
    }
}
