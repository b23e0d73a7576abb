// Stand-in for Minecraft 1.20.1: TagLoader (reads data/*/tags/<registry dir>/*.json from the classpath: "#tag" entries,
// {"id", "required"} entries, "replace"); membership by registry id
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ClasspathData;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private static final Map<String, Map<ResourceLocation, List<JsonElement>>> FILES = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new ConcurrentHashMap<>();

    private TagLoader() {}

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && resolve(tag).contains(id);
    }

    public static Set<ResourceLocation> resolve(TagKey<?> tag) {
        Set<ResourceLocation> done = RESOLVED.get(tag);
        if (done == null) {
            done = new HashSet<>();
            collect(tag, done, new HashSet<>());
            RESOLVED.put(tag, done);
        }
        return done;
    }

    private static void collect(TagKey<?> tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag.location())) return;
        String reg = tag.registry().location().m_135815_();
        String dir = "tags/" + (List.of("item", "block", "fluid", "entity_type", "game_event").contains(reg) ? reg + "s" : reg);
        for (JsonElement file : FILES.computeIfAbsent(dir, d -> ClasspathData.load("data", d)).getOrDefault(tag.location(), List.of())) {
            JsonObject json = file.getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
            for (JsonElement e : json.getAsJsonArray("values")) {
                // Object entries are added whatever their "required" flag, and no id is checked
                // against a registry, unlike Minecraft, which drops missing optional entries and
                // rejects tags missing required ones.
                String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (id.startsWith("#")) collect(new TagKey<>(tag.registry(), new ResourceLocation(id.substring(1))), out, seen);
                else out.add(new ResourceLocation(id));
            }
        }
    }
}
