// Stand-in for Sodium Dynamic Lights API: light handlers per entity type.
package toni.sodiumdynamiclights.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class DynamicLightHandlers {
    private static final Map<EntityType<?>, List<DynamicLightHandler<?>>> HANDLERS = new HashMap<>();

    private DynamicLightHandlers() {}

    public static <T extends Entity> void registerDynamicLightHandler(EntityType<T> type, DynamicLightHandler<T> handler) {
        HANDLERS.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    /** Forgets every handler (a new game load). */
    public static void clear() {
        HANDLERS.clear();
    }

    /** The brightest light the entity's handlers give (0 without handlers). */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> int getLuminanceFrom(T entity) {
        int luminance = 0;
        for (DynamicLightHandler<?> handler : HANDLERS.getOrDefault(entity.m_6095_(), List.of())) {
            luminance = Math.max(luminance, ((DynamicLightHandler<T>) handler).getLuminance(entity));
        }
        return luminance;
    }
}
