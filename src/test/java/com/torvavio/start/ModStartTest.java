/*
 * Boots the mod and checks its start-up results end to end. Boot must write the config and fill
 * the block, item, fluid, potion, sound, tile and recipe registries. World generation must place
 * thorium ore in stone. Crafting, maceration and smelting must give the expected items. The client
 * handlers must bind HUD textures, stitch sprites, register models, extend tooltips and draw
 * machine text. Each test gets its world and players from ModTestSupport, and the client test sets
 * Minecraft's current player and clears it again at the end.
 */
package com.torvavio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import com.torvavio.ModTestSupport;
import com.torvavio.init.BlockInit;
import com.torvavio.init.ItemInit;
import com.torvavio.init.PotionInit;
import com.torvavio.init.SoundInit;
import com.torvavio.init.TesRegistry;
import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.recipes.alloy_melter.AlloyMelterRecipesHandler;
import com.torvavio.recipes.assembler.AdvancedAssemblerRecipesHandler;
import com.torvavio.recipes.breeding.BreederReactorRecipesHandler;
import com.torvavio.recipes.centrifuge.AdvancedCentrifugeRecipesHandler;
import com.torvavio.recipes.chemistry.ChemistryStationRecipesHandler;
import com.torvavio.recipes.electrolyzer.ElectrolyzerRecipesHandler;
import com.torvavio.recipes.forge_pe.PlasmaForgeRecipesHandler;
import com.torvavio.recipes.molecular.MolecularAssemblerRecipesHandler;
import com.torvavio.recipes.neutron.NeutronIrradiatorRecipesHandler;
import com.torvavio.recipes.plasma.PlasmaHeaterRecipeManager;
import com.torvavio.recipes.plasma_heater.PlasmaHeaterRecipesHandler;
import com.torvavio.recipes.vat.LeachingVatRecipesHandler;
import com.torvavio.util.electric.ElectricElytra;

import ic2.api.item.IC2Items;
import ic2.api.recipe.MachineRecipeResult;
import ic2.core.IHasGui;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.TileEntityBlock;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ModStartTest {

    @Test
    public void bootWritesTheConfigAndFillsEveryRegistry() throws Exception {
        // boot() runs before the read so the config file exists in ModTestSupport.configDir().
        // Only two section names are looked for, not their values.
        ModTestSupport.boot();
        String cfg = new String(Files.readAllBytes(new File(ModTestSupport.configDir(), "ic2a.cfg").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(cfg.contains("09_advanced_assembler") && cfg.contains("13_electrolyzer"));

        // The == check proves the registry holds the very instance listed in BlockInit.BLOCKS, not
        // an equal copy. Each block must also map to a non-null item.
        for (Block block : BlockInit.BLOCKS) {
            assertTrue(ForgeRegistries.BLOCKS.getValue(block.getRegistryName()) == block);
            assertNotNull(Item.func_150898_a(block));
        }
        for (Item item : ItemInit.ITEMS) assertTrue(ForgeRegistries.ITEMS.getValue(item.getRegistryName()) == item);
        // Each of the seven fluids must be registered and also have a bucket. The fluid name is
        // the failure message, so a failure names the missing fluid.
        for (String fluid : new String[] {"hydrogen_peroxide", "sulfuric_acid", "composite_slurry", "tritium_fluid",
                "deuterium_fluid", "plasma_fluid", "ultraheated_steam"}) {
            Fluid f = FluidRegistry.getFluid(fluid);
            assertTrue(fluid, f != null && FluidRegistry.getBucketFluids().contains(f));
        }
        assertTrue(ForgeRegistries.POTIONS.getValue(PotionInit.RADIATION_RESISTANCE.getRegistryName()) == PotionInit.RADIATION_RESISTANCE);
        assertTrue(ForgeRegistries.SOUND_EVENTS.getValue(SoundInit.RIFLE_RELOAD.getRegistryName()) == SoundInit.RIFLE_RELOAD);

        // Every IC2 type is registered with its tile class, and the storage blocks and chargepads
        // have a charged creative copy next to their empty one.
        BlockTileEntity te = TeBlockRegistry.get(TesRegistry.IDENTITY);
        // The IC2 tile block must know exactly as many types as TesRegistry declares. Each type's
        // tile class needs a registered tile entity id, and the type name is the failure message.
        assertEquals(TesRegistry.values().length, te.getAllTypes().size());
        for (TesRegistry type : TesRegistry.values()) {
            assertNotNull(type.getName(), GameRegistry.getTileEntityId(type.getTeClass()));
            assertTrue(type.getDummyTe() instanceof TileEntityBlock);
        }
        // The tile block fills this list with its creative-tab stacks. A stack counts as charged
        // only when it has NBT with an energy value above zero.
        NonNullList<ItemStack> tab = NonNullList.func_191196_a();
        te.func_149666_a(TorvaVioCreativeTabs.tab, tab);
        int charged = 0;
        for (ItemStack stack : tab) {
            if (stack.func_77942_o() && stack.func_77978_p().func_74769_h("energy") > 0) charged++;
        }
        // Nine is the number of storage blocks and chargepads that get a charged copy, so adding
        // or removing such a type changes this count.
        assertEquals(9, charged);

        // Each machine's recipe handler must hold at least one recipe after boot. The molecular
        // assembler is checked by count, and the plasma heater through both its handler and its
        // recipe manager.
        assertFalse(AdvancedAssemblerRecipesHandler.getAllRecipes().isEmpty());
        assertTrue(MolecularAssemblerRecipesHandler.getRecipeCount() > 0);
        assertFalse(BreederReactorRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(ChemistryStationRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(ElectrolyzerRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(NeutronIrradiatorRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(PlasmaForgeRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(PlasmaHeaterRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(PlasmaHeaterRecipeManager.INSTANCE.getRecipes().isEmpty());
        assertFalse(AlloyMelterRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(AdvancedCentrifugeRecipesHandler.getAllRecipes().isEmpty());
        assertFalse(LeachingVatRecipesHandler.getAllRecipes().isEmpty());
        // The crafting test looks this recipe up by the same name.
        assertTrue(ForgeRegistries.RECIPES.containsKey(new ResourceLocation("torvavio", "advanced_assembler")));
    }

    @Test
    public void chunkGenerationPlacesThoriumOreInStone() {
        World world = ModTestSupport.world();
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        // Fills y = 1 to 63 of chunk (0, 0) with stone so the ore generator has stone to replace.
        // y = 0 and heights from 64 up are left untouched.
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 1; y < 64; y++) world.func_175656_a(new BlockPos(x, y, z), stone);
        // Runs the registered world generators on chunk (0, 0) with the fixed seed 42, so
        // placement repeats on each run. The chunk generator and provider are passed as null.
        GameRegistry.generateWorld(0, 0, world, 42L, null, null);
        int ore = 0;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 1; y < 64; y++) {
                    Block b = world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
                    if (b == BlockInit.THORIUM_ORE) {
                        ore++;
                        // Every thorium ore found must lie in 5 <= y < 48, and at least one must
                        // exist in the stone layers.
                        assertTrue(y >= 5 && y < 48);
                    }
                }
        assertTrue(ore > 0);
    }

    @Test
    public void craftingMachineAndFurnaceRecipesWork() {
        World world = ModTestSupport.world();
        ModTestSupport.boot();
        // Crafting: the advanced assembler from alloy, advanced circuits and an advanced machine.
        IRecipe recipe = ForgeRegistries.RECIPES.getValue(new ResourceLocation("torvavio", "advanced_assembler"));
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        // The shape is read row by row into slots 0 to 8: A is alloy, C is an advanced circuit and
        // any other letter (only M, at index 4) is an advanced machine. This gives A C A / C M C /
        // A C A.
        String shape = "ACACMCACA";
        for (int i = 0; i < 9; i++) {
            char c = shape.charAt(i);
            grid.func_70299_a(i, c == 'A' ? IC2Items.getItem("crafting", "alloy")
                    : c == 'C' ? IC2Items.getItem("crafting", "advanced_circuit")
                    : IC2Items.getItem("resource", "advanced_machine"));
        }
        assertTrue(recipe.func_77569_a(grid, world));
        // The output is mapped back to its tile type through the IC2 tile block, so it is checked
        // as the advanced assembler type rather than by item alone.
        ItemStack assembler = recipe.func_77572_b(grid);
        assertEquals(TesRegistry.advanced_assembler,
                TeBlockRegistry.get(TesRegistry.IDENTITY).getType(assembler));
        // Emptying slot 4 removes the centre advanced machine, after which the recipe must no
        // longer match.
        grid.func_70299_a(4, ItemStack.field_190927_a);
        assertFalse(recipe.func_77569_a(grid, world));

        // Machine: the IC2 macerator crushes thorium ore into two crushed thorium.
        MachineRecipeResult<?, Collection<ItemStack>, ItemStack> crushed =
                ic2.api.recipe.Recipes.macerator.apply(new ItemStack(BlockInit.THORIUM_ORE), false);
        // Only the first output stack is read. It must be crushed thorium with a count of 2.
        ItemStack out = crushed.getOutput().iterator().next();
        assertEquals(ItemInit.CRUSHED_THORIUM, out.func_77973_b());
        assertEquals(2, out.func_190916_E());

        // Furnace: the thorium ore stages smelt into thorium-232.
        ItemStack smelted = FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(ItemInit.PURIFIED_THORIUM));
        assertEquals(ItemInit.THORIUM_232, smelted.func_77973_b());
    }

    @Test
    public void clientHandlersDrawWhatTheyShow() {
        World world = ModTestSupport.world();
        EntityPlayer player = ModTestSupport.player(world);
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71439_g = player;
        TextureManager textures = mc.func_110434_K();

        // The armor HUD draws only for a worn electric armor piece.
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(0F, new ScaledResolution(mc));
        // textures.bound holds the last bound texture. It is cleared before the post so that a
        // null afterwards shows nothing was drawn without electric armor.
        textures.bound = null;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        assertEquals(null, textures.bound);
        // With the advanced pack worn in the chest slot, the same overlay event must bind the
        // armor energy HUD texture.
        player.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(ItemInit.ADVANCED_PACK));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        assertEquals(new ResourceLocation("torvavio", "textures/gui/armor_energy_hud.png"), textures.bound);
        // The tool HUD draws for a held electric tool alone.
        player.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
        // The chest slot is emptied and a nano drill is held instead. The expected texture is the
        // same armor HUD file, so the tool HUD shares it.
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ItemInit.NANO_DRILL));
        textures.bound = null;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        assertEquals(new ResourceLocation("torvavio", "textures/gui/armor_energy_hud.png"), textures.bound);

        // The sphere's energy sprite is stitched into the block atlas.
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(mc.func_147117_R()));
        // An unknown name yields the atlas's missing sprite. Getting a different sprite for
        // sphere_energy therefore shows that the Pre event stitched it in.
        assertNotSame(mc.func_147117_R().func_110572_b("torvavio:blocks/no_such_sprite"),
                mc.func_147117_R().func_110572_b("torvavio:blocks/sphere_energy"));

        // The model registration gave each fluid block its one "fluid" model, and the elytra its
        // "torvavio:electric" property.
        assertEquals(new ModelResourceLocation("torvavio:plasma_fluid", "fluid"), ModelLoader.getCustomMeshes()
                .get(Item.func_150898_a(BlockInit.PLASMA_FLUID)).func_178113_a(ItemStack.field_190927_a));
        // Seven custom state mappers are expected in all.
        assertEquals(7, ModelLoader.getCustomStateMappers().size());
        // The property is read from the vanilla elytra item and must give exactly 1 for an
        // electric elytra stack.
        assertEquals(1F, Items.field_185160_cR.func_185045_a(new ResourceLocation("torvavio", "electric"))
                .func_185085_a(ElectricElytra.createStack(), null, null), 0F);

        // An electric elytra's tooltip gets its charge line under the name.
        List<String> tooltip = new ArrayList<>(Arrays.asList("Elytra"));
        // The tooltip starts with only the name line. After the event it must hold two lines, and
        // the second must equal getToolTip for a full stack.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(ElectricElytra.createFullStack(), player, tooltip));
        assertEquals(2, tooltip.size());
        assertEquals(ElectricElytra.getToolTip(ElectricElytra.createFullStack()), tooltip.get(1));

        // The molecular assembler's text overlay writes its cost line over the machine's screen.
        TileEntityBlock te = ModTestSupport.place(world, new BlockPos(0, 64, 0), TesRegistry.molecular_assembler);
        GuiContainer screen = (GuiContainer) ((IHasGui) te).getGui(player, false);
        mc.field_71466_p.drawn.clear();
        screen.func_73863_a(0, 0, 0F);
        // A freshly placed assembler shows a cost line of 0 EU.
        assertTrue(mc.field_71466_p.drawn.contains("0 EU"));
        // Clears the current player so later tests don't see this one.
        mc.field_71439_g = null;
    }
}
