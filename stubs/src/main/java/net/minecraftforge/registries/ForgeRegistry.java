// Stand-in for Forge 1.20.1: ForgeRegistry, ids to objects in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(String key, V value) {
        // A name without a namespace goes under minecraft: here; Forge prefixes the active mod's
        // id.
        register(new ResourceLocation(key), value);
    }

    @Override
    public void register(ResourceLocation key, V value) {
        // Forge throws on a name or object registered twice; here a repeated name replaces the old
        // object, and getKey gives an object's newest name.
        V old = byId.put(key, value);
        if (old != null) ids.remove(old);
        ids.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key);
    }

    /** The object under the id, else the registry's default (air, empty fluid) or null. */
    @Override
    public V getValue(ResourceLocation key) {
        V value = byId.get(key);
        return value != null || defaultKey == null ? value : byId.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return ids.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Optional<Holder<V>> getHolder(V value) {
        ResourceLocation id = ids.get(value);
        return id == null ? Optional.empty() : Optional.of(new Holder.Reference<>(ResourceKey.m_135785_(key, id)));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    /** Stand-in: drops everything but the game's own (minecraft:) entries, before a relaunch. */
    void reset() {
        byId.keySet().removeIf(id -> !id.toString().startsWith("minecraft:"));
        ids.values().removeIf(id -> !id.toString().startsWith("minecraft:"));
    }
}
