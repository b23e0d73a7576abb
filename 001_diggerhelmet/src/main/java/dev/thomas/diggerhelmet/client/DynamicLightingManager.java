/*
 * Client-side dynamic light tracking for entities wearing the digger helmet. At the end of every
 * client tick it rebuilds HELMET_POSITIONS from nearby supported entities, then sets the
 * DynamicLightQuery flag and refreshes Create Flywheel sections from that set. On every fifth such
 * tick, when Sodium Dynamic Lights is absent, a fallback keeps LIGHT_SOURCES and VISIBILITY_CACHE
 * in step with visible helmet wearers. Public queries read these shared static collections to
 * report light levels, counts and stats. When Sodium Dynamic Lights is loaded, most of them return
 * zero or defer to that mod.
 */
package dev.thomas.diggerhelmet.client;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetItem;
import dev.thomas.diggerhelmet.integration.curios.CuriosLightingIntegration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = DiggerHelmet.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DynamicLightingManager {
    // Tracking active light sources
    private static final Map<Entity, LightSourceData> LIGHT_SOURCES = new ConcurrentHashMap<>();

    // Entity-specific constants
    private static final double ARMOR_STAND_LIGHT_HEIGHT = 1.2; // Height adjustment for armor stand light position
    private static final int LIGHT_LEVEL = 12; // Light level for entities
    private static final double RANGE = 24.0; // Detection range for entity lighting

    // Light source position tracking for helmet items
    private static final Set<BlockPos> HELMET_POSITIONS = ConcurrentHashMap.newKeySet();
    private static final int HELMET_LIGHT_LEVEL = 14; // Light level for helmet items
    /**
     * Sources up to 7.75 blocks away contribute to getDynamicLightLevelAt. The level falls
     * linearly from HELMET_LIGHT_LEVEL at zero distance to zero at this radius.
     */
    private static final double MAX_DYNAMIC_RADIUS = 7.75; // Radius for helmet lighting

    // Performance constants
    private static final int UPDATE_INTERVAL = 5; // ticks between updates
    private static final int VISIBILITY_CACHE_DURATION = 60;
    /**
     * Once LIGHT_SOURCES holds more than this many entries, the next fallback update trims it to
     * ten below this cap.
     */
    private static final int MAX_LIGHT_SOURCES = 64;

    // State tracking
    private static int updateCounter = 0;
    /**
     * Keyed by entity. An entry is dropped only when it has expired and a fallback update runs
     * cleanup, or when clearAllLights runs.
     */
    private static final Map<Entity, VisibilityCache> VISIBILITY_CACHE = new ConcurrentHashMap<>();

    // Supported entity types
    private static final Set<EntityType<?>> SUPPORTED_ENTITIES = Set.of(
            EntityType.f_20532_,
            EntityType.f_20501_,
            EntityType.f_20458_,
            EntityType.f_20529_
    );

    // Inner classes for better organization
    private static class LightSourceData {
        /**
         * Records are immutable. A moved entity gets a new record, which also renews lastUpdate,
         * the timestamp that removeOldestLightSources sorts by.
         */
        final BlockPos position;
        final long lastUpdate;
        final int lightLevel;

        LightSourceData(BlockPos position, int lightLevel) {
            this.position = position;
            this.lightLevel = lightLevel;
            this.lastUpdate = System.currentTimeMillis();
        }
    }

    private static class VisibilityCache {
        final boolean isVisible;
        final long timestamp;

        VisibilityCache(boolean isVisible) {
            this.isVisible = isVisible;
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Age is measured in wall-clock milliseconds and an entry is stale once it is more than
         * 3000 ms old. A fresh result is therefore reused for up to three seconds, whatever the
         * tick rate.
         */
        boolean isExpired() {
            return System.currentTimeMillis() - timestamp > 3000; // 3 seconds cache
        }
    }

    // Utility methods
    private static Minecraft getMinecraft() {
        return Minecraft.m_91087_();
    }

    public static void setup() {
        if (DiggerHelmet.isSDLLoaded()) {
            SDLLightsAdapter.init();
            DiggerHelmet.LOGGER.info("Using SDL for dynamic lighting");
        } else {
            DiggerHelmet.LOGGER.info("Using optimized fallback dynamic lighting system");
        }
    }

    public static boolean isActive() {
        // Returns false only when Sodium Dynamic Lights is loaded but its adapter has not been
        // initialized, for example when setup was never called.
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return true;
        }
        return !DiggerHelmet.isSDLLoaded(); // Active only if using fallback
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work happens once per tick, in the END phase, and only after both the level and the
        // player exist.
        if (event.phase != TickEvent.Phase.END) return;
        if (getMinecraft().f_91073_ == null || getMinecraft().f_91074_ == null) return;

        // Always refresh helmet positions for Flywheel shaders
        refreshHelmetPositions();
        // The query flag mirrors whether any helmet wearer was found during this tick's rebuild.
        DynamicLightQuery.setActive(!HELMET_POSITIONS.isEmpty());

        // Refresh Flywheel sections around helmet positions
        CreateFlywheelLightCompat.refreshSections(HELMET_POSITIONS);

        // Counts end-of-tick passes that have a world. With an interval of 5, the fallback update
        // and cache cleanup run on every fifth pass and the counter then returns to zero.
        updateCounter++;
        if (updateCounter < UPDATE_INTERVAL) return;
        updateCounter = 0;

        if (!DiggerHelmet.isSDLLoaded()) {
            updateLightSources();
            cleanupExpiredCaches();
        }
    }

    private static void updateLightSources() {
        if (DiggerHelmet.isSDLLoaded()) return; // SDL handles lighting

        Level level = getMinecraft().f_91073_;
        LocalPlayer player = getMinecraft().f_91074_;
        if (level == null || player == null) return;

        // Trimming happens before the per-entry pass, so that pass only walks the surviving
        // entries.
        if (LIGHT_SOURCES.size() > MAX_LIGHT_SOURCES) {
            removeOldestLightSources();
        }

        // Putting a new value for an existing key while iterating is allowed here. The
        // ConcurrentHashMap iterator is weakly consistent and throws no
        // ConcurrentModificationException.
        Iterator<Map.Entry<Entity, LightSourceData>> iterator = LIGHT_SOURCES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Entity, LightSourceData> entry = iterator.next();
            Entity entity = entry.getKey();
            LightSourceData data = entry.getValue();

            // An entity that fails any validity check is dropped, and its old block gets a light
            // update.
            if (!isValidLightSource(entity)) {
                iterator.remove();
                updateLightBlock(data.position, false);
                continue;
            }

            BlockPos newPos = calculateLightPosition(entity);
            // Light updates and a new record happen only when the entity lands in a different
            // block. Staying in the same block keeps the old record and its lastUpdate.
            if (!newPos.equals(data.position)) {
                updateLightBlock(data.position, false);
                updateLightBlock(newPos, true);
                LIGHT_SOURCES.put(entity, new LightSourceData(newPos, data.lightLevel));
            }
        }

        // Look for new supported entities
        AABB searchArea = new AABB(player.m_20183_()).m_82400_(RANGE);
        // Only supported types inside a box built from the player's block and RANGE are returned.
        // Entities already tracked are skipped below, so this loop only adds new sources at
        // LIGHT_LEVEL.
        List<Entity> nearbyEntities = level.m_6249_(null, searchArea, DynamicLightingManager::isEntityTypeSupported);

        for (Entity entity : nearbyEntities) {
            if (!LIGHT_SOURCES.containsKey(entity) && isValidLightSource(entity)) {
                BlockPos pos = calculateLightPosition(entity);
                LIGHT_SOURCES.put(entity, new LightSourceData(pos, LIGHT_LEVEL));
                updateLightBlock(pos, true);
            }
        }
    }

    private static boolean isEntityTypeSupported(Entity entity) {
        return SUPPORTED_ENTITIES.contains(entity.m_6095_());
    }

    private static void removeOldestLightSources() {
        List<Map.Entry<Entity, LightSourceData>> sortedEntries = new ArrayList<>(LIGHT_SOURCES.entrySet());
        sortedEntries.sort(Comparator.comparingLong(e -> e.getValue().lastUpdate));

        // Removes ten more than the overflow, oldest lastUpdate first. With 70 entries, 70 − 64 +
        // 10 = 16 are removed, leaving 54.
        int toRemove = (LIGHT_SOURCES.size() - MAX_LIGHT_SOURCES) + 10;
        for (int i = 0; i < toRemove && i < sortedEntries.size(); i++) {
            Map.Entry<Entity, LightSourceData> entry = sortedEntries.get(i);
            LIGHT_SOURCES.remove(entry.getKey());
            updateLightBlock(entry.getValue().position, false);
        }
    }

    private static void cleanupExpiredCaches() {
        VISIBILITY_CACHE.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }

    /**
     * The addLight flag does not change what is called: adding and removing make the same call for
     * the position. With no level, nothing happens.
     */
    private static void updateLightBlock(BlockPos pos, boolean addLight) {
        Level level = getMinecraft().f_91073_;
        if (level != null) {
            level.m_7726_().m_7827_().m_7174_(pos);
        }
    }

    /**
     * The checks short-circuit in order, so the raycast in isEntityVisible runs only after every
     * cheaper check has passed.
     */
    private static boolean isValidLightSource(Entity entity) {
        return entity != null &&
                entity.m_6084_() &&
                SUPPORTED_ENTITIES.contains(entity.m_6095_()) &&
                isWearingDiggerHelmet(entity) &&
                isEntityVisible(entity);
    }

    /**
     * The head slot is checked first. Curios slots are consulted only when Curios is loaded.
     */
    private static boolean isWearingDiggerHelmet(Entity entity) {
        if (entity instanceof LivingEntity living) {
            // Standard armor check
            if (living.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem) {
                return true;
            }
            // Curios support
            return DiggerHelmet.isCuriosLoaded() && CuriosLightingIntegration.isWearingDiggerHelmet(living);
        } else if (entity instanceof ArmorStand armorStand) {
            return armorStand.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem;
        }
        return false;
    }

    private static boolean isEntityVisible(Entity entity) {
        VisibilityCache cached = VISIBILITY_CACHE.get(entity);
        // A cached result, visible or hidden, skips both the distance test and the raycast until
        // it expires.
        if (cached != null && !cached.isExpired()) {
            return cached.isVisible;
        }

        LocalPlayer player = getMinecraft().f_91074_;
        if (player == null || entity == null) return false;

        // Distance check first (cheaper than raycasting)
        double distanceSquared = player.m_20280_(entity);
        // The squared distance is compared, so no square root is taken. The limit is 36 blocks for
        // armor stands and RANGE, 24 (576 squared), otherwise.
        double checkRange = (entity.m_6095_() == EntityType.f_20529_) ? 36.0 : RANGE;
        if (distanceSquared > checkRange * checkRange) {
            VISIBILITY_CACHE.put(entity, new VisibilityCache(false));
            return false;
        }

        // Perform visibility check
        Vec3 targetPos = (entity.m_6095_() == EntityType.f_20529_)
                ? new Vec3(entity.m_20185_(), entity.m_20186_() + ARMOR_STAND_LIGHT_HEIGHT, entity.m_20189_())
                : entity.m_146892_();

        // Casts a ray from the player to the target position that collides with blocks and ignores
        // fluids. Only a miss counts as visible, and the result is cached either way.
        HitResult result = player.m_9236_().m_45547_(new ClipContext(
                player.m_146892_(), targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

        boolean isVisible = result.m_6662_() == HitResult.Type.MISS;
        VISIBILITY_CACHE.put(entity, new VisibilityCache(isVisible));
        return isVisible;
    }

    private static BlockPos calculateLightPosition(Entity entity) {
        // Armor stands are lit 1.2 blocks above their base position. Others use their eye
        // height.
        if (entity.m_6095_() == EntityType.f_20529_) {
            return BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() + ARMOR_STAND_LIGHT_HEIGHT, entity.m_20189_());
        }
        return BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    /**
     * Returns 0 when Sodium Dynamic Lights is loaded or there is no level. An exact match with a
     * tracked position returns that source's level straight away; otherwise the proximity loop
     * below decides.
     */
    public static int getLightLevel(BlockPos pos) {
        if (DiggerHelmet.isSDLLoaded() || getMinecraft().f_91073_ == null) return 0;

        // Check exact position
        for (LightSourceData data : LIGHT_SOURCES.values()) {
            if (data.position.equals(pos)) {
                return data.lightLevel;
            }
        }

        // Check proximity for smooth falloff
        int maxLight = 0;
        for (LightSourceData data : LIGHT_SOURCES.values()) {
            double distance = Math.sqrt(data.position.m_123331_(pos));
            if (distance < 1.5) {
                // Each source closer than 1.5 contributes level × (1.5 − distance), truncated to
                // an int, and the largest contribution wins. For example, a level-12 source at
                // distance 1 gives 12 × 0.5 = 6.
                int lightLevel = (int)(data.lightLevel * (1.5 - distance));
                maxLight = Math.max(maxLight, lightLevel);
            }
        }
        return maxLight;
    }

    // Helmet position tracking methods
    public static void refreshHelmetPositions() {
        // The set is cleared before the null checks, so with no level or player it stays empty.
        HELMET_POSITIONS.clear();

        Level level = getMinecraft().f_91073_;
        LocalPlayer player = getMinecraft().f_91074_;
        if (level == null || player == null) return;

        // Search for entities with digger helmets in a radius around the player
        AABB searchArea = new AABB(player.m_20183_()).m_82400_(RANGE);
        List<Entity> nearby = level.m_6249_(null, searchArea, DynamicLightingManager::isEntityTypeSupported);

        for (Entity entity : nearby) {
            // No visibility check is made here, unlike the fallback sources. Because the target is
            // a Set, two wearers in the same block yield one position.
            if (entity.m_6084_() && isWearingDiggerHelmet(entity)) {
                HELMET_POSITIONS.add(calculateLightPosition(entity));
            }
        }
    }

    public static Set<BlockPos> getHelmetPositions() {
        // Returns the live set itself, which is cleared and refilled every tick.
        return HELMET_POSITIONS;
    }

    public static boolean hasHelmetLights() {
        return !HELMET_POSITIONS.isEmpty();
    }

    public static double getDynamicLightLevelAt(BlockPos pos) {
        if (DiggerHelmet.isSDLLoaded()) return 0.0;
        if (HELMET_POSITIONS.isEmpty()) return 0.0;

        double max = 0.0;
        for (BlockPos source : HELMET_POSITIONS) {
            double dist = Math.sqrt(source.m_123331_(pos));
            if (dist <= MAX_DYNAMIC_RADIUS) {
                // Smooth falloff
                double level = (1.0 - (dist / MAX_DYNAMIC_RADIUS)) * HELMET_LIGHT_LEVEL;
                if (level > max) max = level;
            }
        }
        return Mth.m_14008_(max, 0.0, 15.0);
    }

    // Utility methods for external queries and management
    public static void clearAllLights() {
        if (!DiggerHelmet.isSDLLoaded()) {
            // Light updates are requested for every tracked block before the map is cleared, so no
            // stale block is left behind.
            LIGHT_SOURCES.values().forEach(data -> updateLightBlock(data.position, false));
            LIGHT_SOURCES.clear();
        }
        HELMET_POSITIONS.clear();
        DynamicLightQuery.setActive(false); // Clear Flywheel query flag
        VISIBILITY_CACHE.clear();
    }

    public static int getLightSourceCount() {
        // Asks Sodium Dynamic Lights for its count by reflection. Any failure, such as a missing
        // class or method, yields 0, and so does a loaded but uninitialized adapter.
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            try {
                Class<?> sdlClass = Class.forName("toni.sodiumdynamiclights.SodiumDynamicLights");
                Object sdlInstance = sdlClass.getMethod("get").invoke(null);
                return (Integer) sdlClass.getMethod("getLightSourcesCount").invoke(sdlInstance);
            } catch (Exception e) {
                return 0;
            }
        }
        return DiggerHelmet.isSDLLoaded() ? 0 : LIGHT_SOURCES.size();
    }

    public static String getPerformanceStats() {
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return String.format("SDL Active - Lights: %d", getLightSourceCount());
        } else if (!DiggerHelmet.isSDLLoaded()) {
            return String.format("Fallback Active - Lights: %d, Cached visibility: %d, Update interval: %d ticks",
                    LIGHT_SOURCES.size(), VISIBILITY_CACHE.size(), UPDATE_INTERVAL);
        }
        // Reached only when Sodium Dynamic Lights is loaded but its adapter is not initialized.
        return "No lighting system active";
    }

    public static void forceUpdate() {
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return;
        }

        // Runs the fallback update immediately, outside the five-tick interval, and leaves the
        // visibility cache uncleaned.
        if (!DiggerHelmet.isSDLLoaded()) {
            updateLightSources();
        }
    }
}
