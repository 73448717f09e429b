/*
 * Client part of the mod start: after the common work it subscribes the HUDs, GUI overlays,
 * tooltips and texture handlers, registers the item and fluid models when Forge asks for them,
 * and binds the tile entity renderers and gauge styles in init.
 */
package com.torvavio.proxy;

import com.torvavio.client.ArmorEnergyHud;
import com.torvavio.client.RenderFluidBarrel;
import com.torvavio.client.RenderMolecularAssemblerGlass;
import com.torvavio.client.ToolEnergyHud;
import com.torvavio.client.gui.AdvancedAssemblerRecipeIconOverlay;
import com.torvavio.client.gui.AdvancedAssemblerRecipePickerScrollHandler;
import com.torvavio.client.gui.ChemistryStationRecipeIconOverlay;
import com.torvavio.client.gui.ChemistryStationRecipePickerScrollHandler;
import com.torvavio.client.gui.CustomGaugeStyles;
import com.torvavio.client.gui.DigitalMinerTallyOverlay;
import com.torvavio.client.gui.MolecularAssemblerTextOverlay;
import com.torvavio.client.gui.SolarPanelGaugeTooltip;
import com.torvavio.client.render.RenderSphereCore;
import com.torvavio.client.render.SphereTextures;
import com.torvavio.init.BlockInit;
import com.torvavio.init.ItemInit;
import com.torvavio.objects.items.ItemBase;
import com.torvavio.objects.items.armor.ItemThermohazmatArmor;
import com.torvavio.tilentity.TileEntityMolecularAssembler;
import com.torvavio.tilentity.sphere.TileEntitySphereCore;
import com.torvavio.tilentity.tank.TileEntityBronzeBarrel;
import com.torvavio.tilentity.tank.TileEntityIronBarrel;
import com.torvavio.tilentity.tank.TileEntitySteelBarrel;
import com.torvavio.util.Ic2ColorFix;
import com.torvavio.util.RenderHandler;
import com.torvavio.util.electric.ElectricElytraTooltipHandler;
import com.torvavio.util.electric.ElectricElytraWornRenderHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Each override calls the CommonProxy method first, so the side-independent handlers are
 * registered before any client-only work.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preinit(FMLPreInitializationEvent event) {
        super.preinit(event);
        // Registering this instance is what lets onModelRegister receive ModelRegistryEvent;
        // without it no item or block inventory model would be set.
        MinecraftForge.EVENT_BUS.register(this);
        // Registered as a class, so Forge subscribes only Ic2ColorFix's static handler methods.
        MinecraftForge.EVENT_BUS.register(Ic2ColorFix.class);
        // The remaining handlers are registered as fresh instances, so their instance handler
        // methods are the ones subscribed, each with its own state.
        MinecraftForge.EVENT_BUS.register(new ArmorEnergyHud());
        MinecraftForge.EVENT_BUS.register(new ToolEnergyHud());
        MinecraftForge.EVENT_BUS.register(new AdvancedAssemblerRecipeIconOverlay());
        MinecraftForge.EVENT_BUS.register(new AdvancedAssemblerRecipePickerScrollHandler());
        MinecraftForge.EVENT_BUS.register(new ChemistryStationRecipeIconOverlay());
        MinecraftForge.EVENT_BUS.register(new ChemistryStationRecipePickerScrollHandler());
        MinecraftForge.EVENT_BUS.register(new DigitalMinerTallyOverlay());
        MinecraftForge.EVENT_BUS.register(new MolecularAssemblerTextOverlay());
        MinecraftForge.EVENT_BUS.register(new SolarPanelGaugeTooltip());
        MinecraftForge.EVENT_BUS.register(new SphereTextures());
        MinecraftForge.EVENT_BUS.register(new ElectricElytraTooltipHandler());
        MinecraftForge.EVENT_BUS.register(new ElectricElytraWornRenderHandler());
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        // Gauge styles are registered in init, after the common init work has run.
        CustomGaugeStyles.register();
        // One renderer instance is shared by the bronze, iron and steel barrel tile entities.
        RenderFluidBarrel barrelRenderer = new RenderFluidBarrel();
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityBronzeBarrel.class, barrelRenderer);
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityIronBarrel.class, barrelRenderer);
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySteelBarrel.class, barrelRenderer);
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityMolecularAssembler.class,
                new RenderMolecularAssemblerGlass());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySphereCore.class, new RenderSphereCore());
    }

    /**
     * Items take "torvavio:<name>" (or "<folder>/<name>" for an ItemBase with a model folder) as
     * their inventory model, block items their block's name; fluids get their mesh and state
     * mappers from RenderHandler.
     */
    @SubscribeEvent
    public void onModelRegister(ModelRegistryEvent event) {
        for (Item item : ItemInit.ITEMS) {
            // The thermohazmat armor sets up its own models and skips the generic meta-0 mapping
            // below, which would otherwise be applied to it as well.
            if (item instanceof ItemThermohazmatArmor) {
                ((ItemThermohazmatArmor) item).registerModels();
                continue;
            }
            // Starts from the path part of the registry name, without its domain.
            String path = item.getRegistryName().func_110623_a();
            // For an item registered as "coil" in a model folder "parts", the path becomes
            // "parts/coil" and the model is "torvavio:parts/coil" with variant "inventory".
            if (item instanceof ItemBase && ((ItemBase) item).hasCustomModelFolder()) {
                path = ((ItemBase) item).getModelFolder() + "/" + path;
            }
            // Only metadata 0 is mapped, so items with other metadata values get no model here.
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation("torvavio:" + path, "inventory"));
        }
        // Block items use the block's full registry name, domain included, so their model lives
        // under the block's own domain.
        for (Block block : BlockInit.BLOCKS) {
            ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), 0,
                    new ModelResourceLocation(block.getRegistryName(), "inventory"));
        }
        // Fluid meshes and state mappers come last, after every item and block model is set.
        RenderHandler.registerCustomMeshesAndStates();
    }
}
