// Stand-in for Forge 1.20.1 (FML): StandInLauncher, loads the mod found on the classpath as Forge does, in this JVM (relaunchable).
package net.minecraftforge.fml.loading;

import com.mojang.logging.LogUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import mezz.jei.library.StandInJeiRuntime;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.slf4j.Logger;
import org.tomlj.Toml;
import org.tomlj.TomlTable;

public class StandInLauncher {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** The other mods that have stand-in @Mod classes. */
    private static final Map<String, String> MOD_CLASSES = Map.of("tfc", "net.dries007.tfc.TerraFirmaCraft", "sodiumdynamiclights", "toni.sodiumdynamiclights.SodiumDynamicLights");
    /** Configs registered through ModLoadingContext during the current launch. */
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static String modId;
    private static String version;
    private static List<Class<?>> modClasses = List.of();

    /** The config directory: system property standin.configDir, else "config" in the working directory. */
    public static Path configDir() {
        return Path.of(System.getProperty("standin.configDir", "config"));
    }

    /** Every class in the package tree of the mod's @Mod class (all classpath roots), loaded without initialising. */
    public static List<Class<?>> modClasses() {
        return modClasses;
    }

    /** Empties the game bus, the registries (but minecraft:), the configs and the mod list. */
    public static void reset() {
        ((EventBus) MinecraftForge.EVENT_BUS).reset();
        RegistryManager.reset();
        CONFIGS.clear();
        ModList.set(Set.of());
        modClasses = List.of();
    }

    public static void launch(Dist dist, String... otherModIds) {
        try {
            load(dist, otherModIds);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new IllegalStateException("Mod loading failed", e.getCause());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        } finally {
            ModLoadingContext.setActive(new ModLoadingContext("minecraft", null));
        }
    }

    private static void load(Dist dist, String... otherModIds) throws ReflectiveOperationException, IOException, URISyntaxException {
        reset();
        FMLEnvironment.dist = dist;
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        try (InputStream in = modsToml.openStream()) {
            TomlTable mod = Toml.parse(in).getArray("mods").getTable(0);
            modId = mod.getString("modId");
            version = mod.getString("version");
        }
        Set<String> ids = new LinkedHashSet<>(List.of("minecraft", "forge", modId));
        ids.addAll(List.of(otherModIds));
        ModList.set(ids);

        List<ModLoadingContext> mods = new ArrayList<>();
        for (String id : otherModIds) {
            // Ids missing from MOD_CLASSES, or whose class fails to load, still count as loaded in
            // ModList but get no constructed mod or event bus; Forge lists only mods it actually
            // loaded.
            Class<?> c = MOD_CLASSES.containsKey(id) ? tryLoad(MOD_CLASSES.get(id), loader) : null;
            if (c != null) construct(id, c, mods);
        }
        String root = modsToml.toString().substring(0, modsToml.toString().length() - "META-INF/mods.toml".length());
        Class<?> modClass = classes(new URL(root), "", loader).stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + modsToml));
        ModLoadingContext self = construct(modId, modClass, mods);

        String pkg = modClass.getPackageName().replace('.', '/');
        Set<Class<?>> found = new LinkedHashSet<>();
        // Forge finds subscribers by scanning the class data of the whole mod file; here only the
        // @Mod class's package tree is searched, each class is loaded by reflection, and classes
        // that fail to load are skipped without notice.
        for (URL url : Collections.list(loader.getResources(pkg))) found.addAll(classes(url, pkg + "/", loader));
        modClasses = List.copyOf(found);
        for (Class<?> c : modClasses) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !List.of(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? self.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
        }

        for (ModConfig config : CONFIGS) {
            // SERVER configs are loaded at launch here; Forge loads them only when a server
            // starts, from that world's serverconfig folder.
            if (config.getType() != ModConfig.Type.CLIENT || dist.isClient()) config.getSpec().load(config.getFullPath());
        }
        RegistryManager.fireRegisterEvents(mods);
        setup(mods, FMLCommonSetupEvent::new);
        if (dist.isClient()) setup(mods, FMLClientSetupEvent::new);
        if (dist.isClient() && ids.contains("jei")) {
            Class<?> jei = tryLoad("mezz.jei.library.StandInJeiRuntime", loader);
            if (jei != null) jei.getMethod("start").invoke(null);
        }
        LOGGER.info("Loaded {} {} ({}) with {}", modId, version, dist, ids);
    }

    private static Class<?> tryLoad(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static ModLoadingContext construct(String id, Class<?> modClass, List<ModLoadingContext> mods) throws ReflectiveOperationException {
        ModLoadingContext context = new ModLoadingContext(id, new EventBus());
        ModLoadingContext.setActive(context);
        modClass.getConstructor().newInstance();
        mods.add(context);
        return context;
    }

    /** Posts a setup event on every mod bus, then runs the work the listeners enqueued. */
    private static void setup(List<ModLoadingContext> mods, Supplier<ParallelDispatchEvent> factory) {
        List<ParallelDispatchEvent> events = new ArrayList<>();
        // Forge dispatches these setup events to the mods in parallel on worker threads; here each
        // mod's listeners run one after another on this thread.
        for (ModLoadingContext mod : mods) {
            ModLoadingContext.setActive(mod);
            ParallelDispatchEvent event = factory.get();
            mod.getModEventBus().post(event);
            events.add(event);
        }
        events.forEach(ParallelDispatchEvent::runEnqueuedWork);
    }

    /** The classes under a classpath directory or jar URL whose entry names start with prefix (sorted; unloadable ones skipped). */
    private static List<Class<?>> classes(URL url, String prefix, ClassLoader loader) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (url.getProtocol().equals("jar")) {
            ((JarURLConnection) url.openConnection()).getJarFile().stream().forEach(e -> {
                if (e.getName().startsWith(prefix)) names.add(e.getName());
            });
        } else {
            Path dir = Path.of(url.toURI());
            try (Stream<Path> paths = Files.walk(dir)) {
                paths.forEach(p -> names.add(prefix + dir.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        Collections.sort(names);
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            Class<?> c = n.endsWith(".class") && !n.contains("-") ? tryLoad(n.substring(0, n.length() - 6).replace('/', '.'), loader) : null;
            if (c != null) out.add(c);
        }
        return out;
    }

    /** Loads the mod as a client with TFC, Curios, TFC Ambiental and JEI, and prints what loaded and JEI's categories. */
    public static void main(String[] args) {
        String[] others = {"tfc", "curios", "tfcambiental", "jei"};
        launch(Dist.CLIENT, others);
        System.out.println("Mod: " + modId + " " + version);
        ForgeRegistries.ITEMS.getKeys().stream().filter(k -> k.toString().startsWith(modId + ":")).forEach(k -> System.out.println("Item: " + k));
        CONFIGS.forEach(c -> System.out.println("Config: " + c.getFullPath().toAbsolutePath()));
        System.out.println("Integrations: " + String.join(", ", others));
        StandInJeiRuntime jei = StandInJeiRuntime.get();
        System.out.println("JEI categories: " + jei.getCategories().stream()
                .map(c -> c.getRecipeType().getUid() + " (" + jei.getRecipes(c.getRecipeType()).size() + " recipes)").collect(Collectors.joining(", ")));
    }
}
