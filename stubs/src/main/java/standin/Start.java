// The example start (README): boots the mod through the stand-in loader, builds a world, prints what got registered.
package standin;

import java.io.File;
import java.util.Map;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.ITeBlock;
import ic2.core.block.TeBlockRegistry;
import ic2.core.block.TileEntityBlock;
import mezz.jei.startup.ModRegistry;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.registries.IForgeRegistry;

/** Usage: Start [config dir] (default run/config). */
public final class Start {

    private Start() {}

    public static void main(String[] args) throws Exception {
        File configDir = new File(args.length > 0 ? args[0] : "run/config");
        ModLoader loader = new ModLoader(Class.forName("com.torvavio.main.TorvaVio"), configDir);
        loader.boot();
        System.out.println("Config: " + new File(configDir, "ic2a.cfg").getAbsolutePath());
        count("blocks", ForgeRegistries.BLOCKS);
        count("items", ForgeRegistries.ITEMS);
        count("potions", ForgeRegistries.POTIONS);
        count("potion types", ForgeRegistries.POTION_TYPES);
        count("sounds", ForgeRegistries.SOUND_EVENTS);
        count("crafting recipes", ForgeRegistries.RECIPES);
        long fluids = FluidRegistry.getRegisteredFluids().values().stream()
                .filter(f -> FluidRegistry.getBucketFluids().contains(f)).count();
        System.out.println("fluids with a bucket: " + fluids);
        long tiles = GameRegistry.getTileEntities().values().stream()
                .filter(id -> id.func_110624_b().equals("torvavio")).count();
        System.out.println("tile entities: " + tiles);
        System.out.println("event subscribers: " + loader.getSubscribers().size());

        // One tile of every IC2 type in a row of a new world, then 20 ticks.
        World world = new WorldServer();
        int x = 0;
        for (ResourceLocation identity : TeBlockRegistry.getIdentities()) {
            BlockTileEntity block = TeBlockRegistry.get(identity);
            System.out.println("IC2 types of " + identity + ": " + block.getAllTypes().size());
            for (ITeBlock type : block.getAllTypes()) {
                BlockPos pos = new BlockPos(x, 64, 0);
                x += 2;
                world.func_175656_a(pos, block.func_176223_P());
                block.func_180633_a(world, pos, block.func_176223_P(), null, block.getItemStack(type));
            }
        }
        for (int i = 0; i < 20; i++) world.tick();
        int placed = 0;
        for (int i = 0; i < x; i += 2) {
            TileEntity te = world.func_175625_s(new BlockPos(i, 64, 0));
            if (te instanceof TileEntityBlock) placed++;
        }
        System.out.println("tiles placed and ticked in the world: " + placed);

        ModRegistry jei = loader.getJeiRegistry();
        System.out.println("JEI plugins: " + loader.getJeiPlugins().size() + ", categories:");
        for (Map.Entry<String, java.util.List<Object>> e : jei.recipes.entrySet()) {
            System.out.println("  " + e.getKey() + ": " + e.getValue().size() + " recipes");
        }
        System.out.println("JEI hidden items: " + jei.jeiHelpers.ingredientBlacklist.ingredients.size());
    }

    private static void count(String what, IForgeRegistry<?> registry) {
        long n = registry.getKeys().stream().filter(k -> k.func_110624_b().equals("torvavio")).count();
        System.out.println(what + ": " + n);
    }
}
