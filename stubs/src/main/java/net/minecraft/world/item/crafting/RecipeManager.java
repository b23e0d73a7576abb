// Stand-in for Minecraft 1.20.1: RecipeManager (loads data/*/recipes/*.json from the classpath on first use, each parsed by the
// RecipeSerializer registered under its "type"; recipes that fail to parse are skipped, as vanilla does)
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ClasspathData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private Map<ResourceLocation, Recipe<?>> byName;

    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (byName == null) {
            byName = new LinkedHashMap<>();
            RecipeSerializer.f_44076_.getClass(); // vanilla serializers registered
            for (Map.Entry<ResourceLocation, List<JsonElement>> e : ClasspathData.load("data", "recipes").entrySet()) {
                try {
                    JsonObject json = e.getValue().get(e.getValue().size() - 1).getAsJsonObject();
                    // No Forge load conditions or underscore-name filtering here: every file that
                    // parses is kept, whereas Forge drops recipes whose conditions fail.
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + json.get("type") + "'");
                    byName.put(e.getKey(), serializer.m_6729_(e.getKey(), json));
                } catch (RuntimeException ex) {
                    LOGGER.error("Parsing error loading recipe {}", e.getKey(), ex);
                }
            }
        }
        return byName;
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { // getAllRecipesFor
        // Filters every loaded recipe on each call; vanilla keeps recipes grouped by type.
        return recipes().values().stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList();
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { // getRecipeFor
        return m_44013_(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }
}
