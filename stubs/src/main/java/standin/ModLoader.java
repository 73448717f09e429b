// Stand-in for Forge's mod loader (FML): boots one @Mod class through the 1.12.2 lifecycle, client side.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ic2.api.event.TeBlockFinalCallEvent;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JEIPlugin;
import mezz.jei.startup.ModRegistry;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLConstructionEvent;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Does Forge's part of a start and no more: given the @Mod class it finds the mod's
 * {@code @Mod.EventBusSubscriber} and {@code @JEIPlugin} classes beside it on the class path,
 * injects {@code @Mod.Instance} and the client {@code @SidedProxy}, and fires, in Forge's order,
 * construction, pre-init (with the config directory), the registry events of blocks, items,
 * potions, potion types and sounds, IC2's TeBlockFinalCallEvent, model registration, init and
 * post-init, then hands every JEI plugin the recording JEI registry.
 */
public final class ModLoader {

    private final Class<?> modClass;
    private final File configDir;
    private Object modInstance;
    private final List<Class<?>> subscribers = new ArrayList<>();
    private final List<IModPlugin> jeiPlugins = new ArrayList<>();
    private final ModRegistry jeiRegistry = new ModRegistry();

    public ModLoader(Class<?> modClass, File configDir) {
        this.modClass = modClass;
        this.configDir = configDir;
    }

    /** Runs the whole start; returns the mod instance. */
    public Object boot() throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        Loader.setActiveModId(mod.modid());
        List<Class<?>> classes = modClasses();
        // Minecraft's bootstrap registers the vanilla blocks and items first.
        net.minecraft.init.Blocks.field_150350_a.getClass();
        net.minecraft.init.Items.field_190931_a.getClass();
        // IC2 loads before the mod ("required-after:ic2") and registers its items and fluids.
        ic2.core.init.BlocksItems.init();
        modInstance = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.setAccessible(true);
                field.set(Modifier.isStatic(field.getModifiers()) ? null : modInstance, modInstance);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.setAccessible(true);
                field.set(null, Class.forName(proxy.clientSide()).newInstance());
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                subscribers.add(c);
                MinecraftForge.EVENT_BUS.register(c);
            }
        }
        fire(new FMLConstructionEvent());
        configDir.mkdirs();
        fire(new FMLPreInitializationEvent(configDir));
        register("blocks", ForgeRegistries.BLOCKS);
        register("items", ForgeRegistries.ITEMS);
        register("potions", ForgeRegistries.POTIONS);
        register("potiontypes", ForgeRegistries.POTION_TYPES);
        register("soundevents", ForgeRegistries.SOUND_EVENTS);
        MinecraftForge.EVENT_BUS.post(new TeBlockFinalCallEvent());
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        fire(new FMLInitializationEvent());
        fire(new FMLPostInitializationEvent());
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JEIPlugin.class)) {
                IModPlugin plugin = (IModPlugin) c.newInstance();
                jeiPlugins.add(plugin);
                plugin.register(jeiRegistry);
            }
        }
        Loader.setActiveModId(null);
        return modInstance;
    }

    public List<Class<?>> getSubscribers() {
        return subscribers;
    }

    public List<IModPlugin> getJeiPlugins() {
        return jeiPlugins;
    }

    /** What the JEI plugins registered: categories, recipes, catalysts, click areas, hidden items. */
    public ModRegistry getJeiRegistry() {
        return jeiRegistry;
    }

    private <T extends net.minecraftforge.registries.IForgeRegistryEntry<T>> void register(String name,
            IForgeRegistry<T> registry) {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<T>(new ResourceLocation("minecraft", name), registry));
    }

    /** Calls each @Mod.EventHandler method of the mod whose parameter is the event's class. */
    private void fire(FMLEvent event) throws Exception {
        for (Method m : modClass.getDeclaredMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0] == event.getClass()) {
                m.setAccessible(true);
                m.invoke(modInstance, event);
            }
        }
    }

    /** Every class of the @Mod class's top package found where the @Mod class was loaded from. */
    private List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        String top = modClass.getName().substring(0, modClass.getName().indexOf('.', modClass.getName().indexOf('.') + 1));
        Path dir = root.resolve(top.replace('.', File.separatorChar));
        List<Class<?>> out = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList());
        }
        for (Path p : files) {
            String rel = root.relativize(p).toString();
            String name = rel.substring(0, rel.length() - ".class".length()).replace(File.separatorChar, '.');
            out.add(Class.forName(name, false, modClass.getClassLoader()));
        }
        return out;
    }
}
