// Stand-in for Minecraft 1.20.1: ResourceKey (a registry name plus an id)
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Not interned as vanilla keys are; equality compares both locations instead.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final ResourceLocation ROOT = new ResourceLocation("root");

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) { // create
        return new ResourceKey<>(registry.location, id);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id) { // createRegistryKey
        return new ResourceKey<>(ROOT, id);
    }

    public ResourceLocation m_135782_() { // location
        return location;
    }
}
