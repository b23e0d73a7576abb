// Stand-in for Forge 1.20.1: RegistryManager, a registry for any registry key.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.fml.ModLoadingContext;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<?> registry = ForgeRegistries.ALL.get(key);
        return registry != null ? (ForgeRegistry<V>) registry : ForgeRegistries.make(key, null);
    }

    /** Stand-in: the loader's registry phase, one RegisterEvent per registry in order, posted to each mod's bus in turn. */
    public static void fireRegisterEvents(List<ModLoadingContext> mods) {
        for (ForgeRegistry<?> registry : List.copyOf(ForgeRegistries.ALL.values())) {
            for (ModLoadingContext mod : mods) {
                ModLoadingContext.setActive(mod);
                mod.getModEventBus().post(new RegisterEvent(registry));
            }
        }
    }

    /** Stand-in: empties every registry but its minecraft: entries, before a relaunch. */
    public static void reset() {
        ForgeRegistries.ALL.values().forEach(ForgeRegistry::reset);
    }
}
