/*
 * Client-side fallback dynamic lighting for entities wearing the digger helmet, used only when
 * Sodium Dynamic Lights is absent; with SDL present, setup hands over to SDLLightsAdapter and the
 * tick, render and query methods step aside. Every few client ticks, updateLightSources refreshes
 * LIGHT_SOURCES: tracked entities that stop qualifying are dropped, moved ones get a new block
 * position, and qualifying entities near the player are added. An entity qualifies when it is of a
 * supported type, wears the helmet in its head slot or a Curios slot, and passes a cached
 * line-of-sight check from the player. getLightLevel answers light queries from the tracked
 * positions.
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
import net.minecraft.core.BlockPos;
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
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = DiggerHelmet.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DynamicLightingManager {

    /**
     * A ConcurrentHashMap lets updateLightSources put new values for keys while iterating its own
     * entry set without a ConcurrentModificationException.
     */
    private static final Map<Entity, LightSourceData> LIGHT_SOURCES = new ConcurrentHashMap<>();

    private static final double ARMOR_STAND_LIGHT_HEIGHT = 1.2;

    /**
     * Level given to each newly added source; a moved source keeps its old level because it is
     * copied into the replacement entry.
     */
    private static final int LIGHT_LEVEL = 12;
    /**
     * Radius of the search box around the player, and also the visibility cutoff for
     * non-armor-stand entities (24 * 24 = 576 squared).
     */
    private static final double RANGE = 24.0;
    /**
     * Ticks between refreshes; with 5, a refresh runs on every fifth END phase tick.
     */
    private static final int UPDATE_INTERVAL = 5;
    private static final int VISIBILITY_CACHE_DURATION = 60;
    /**
     * Once more than 64 sources are tracked, removeOldestLightSources trims them before a refresh.
     */
    private static final int MAX_LIGHT_SOURCES = 64;

    /**
     * Counts END ticks since the last refresh; it is 0 right after a refresh, which
     * onRenderLevelStage uses as its cue.
     */
    private static int updateCounter = 0;
    private static final Map<Entity, VisibilityCache> VISIBILITY_CACHE = new ConcurrentHashMap<>();

    private static final Set<EntityType<?>> SUPPORTED_ENTITIES = Set.of(
            EntityType.f_20532_, EntityType.f_20501_, EntityType.f_20458_, EntityType.f_20529_
    );

    /**
     * Immutable snapshot of one source; lastUpdate is wall-clock millis at construction, so a
     * moved source gets a fresh timestamp because a new instance replaces the old one.
     */
    private static class LightSourceData {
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
         * An entry expires 3000 ms of wall-clock time after it was stored, independent of the tick
         * rate.
         */
        boolean isExpired() {
            return System.currentTimeMillis() - timestamp > 3000;
        }
    }

    private static Minecraft getMinecraft() {
        return Minecraft.m_91087_();
    }

    /**
     * Only logs in fallback mode; the fallback needs no set-up because its static event handlers
     * run on their own.
     */
    public static void setup() {
        if (DiggerHelmet.isSDLLoaded()) {
            SDLLightsAdapter.init();
            DiggerHelmet.LOGGER.info("Using SDL for dynamic lighting");
        } else {
            DiggerHelmet.LOGGER.info("Using optimized fallback dynamic lighting system");
        }
    }

    /**
     * With SDL present the answer is whether the adapter finished initializing; without it the
     * fallback counts as active.
     */
    public static boolean isActive() {
        if (DiggerHelmet.isSDLLoaded()) {
            return SDLLightsAdapter.isInitialized();
        }
        return !DiggerHelmet.isSDLLoaded();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Together with the check below, this means the fallback never runs while SDL is loaded,
        // initialized or not.
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return;
        }

        if (event.phase != TickEvent.Phase.END) return;
        if (DiggerHelmet.isSDLLoaded()) return;

        updateCounter++;
        // Example: the counter goes 1, 2, 3, 4, 5; at 5 it resets to 0 and refreshes, and expired
        // visibility entries are purged on the same beat.
        if (updateCounter >= UPDATE_INTERVAL) {
            updateCounter = 0;
            updateLightSources();
            cleanupExpiredCaches();
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return;
        }

        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) return;
        if (DiggerHelmet.isSDLLoaded()) return;
        // updateCounter is 0 only on frames drawn between a refresh tick and the next tick, so
        // this adds one extra refresh in that window rather than one per frame.
        if (updateCounter != 0) return;

        updateLightSources();
    }

    private static void updateLightSources() {
        Level level = getMinecraft().f_91073_;
        Player player = getMinecraft().f_91074_;

        // No level or player means no world is loaded, so there is nothing to update.
        if (level == null || player == null) return;

        // Trimming happens before the loop, so additions made later in this call can push the map
        // past 64 again until the next refresh.
        if (LIGHT_SOURCES.size() > MAX_LIGHT_SOURCES) {
            removeOldestLightSources();
        }

        Iterator<Map.Entry<Entity, LightSourceData>> iterator = LIGHT_SOURCES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Entity, LightSourceData> entry = iterator.next();
            Entity entity = entry.getKey();
            LightSourceData data = entry.getValue();

            if (!isValidLightSource(entity)) {
                iterator.remove();
                updateLightBlock(data.position, false);
                continue;
            }

            // Work happens only when the block position changed; putting to an existing key
            // replaces the value, which is allowed while iterating a ConcurrentHashMap.
            BlockPos newPos = calculateLightPosition(entity);
            if (!newPos.equals(data.position)) {
                updateLightBlock(data.position, false);
                updateLightBlock(newPos, true);
                LIGHT_SOURCES.put(entity, new LightSourceData(newPos, data.lightLevel));
            }
        }

        // The box is the player's block grown by RANGE on every side, and the type filter runs
        // inside the level query, before any validity check.
        AABB searchArea = new AABB(player.m_20183_()).m_82400_(RANGE);
        List<Entity> nearbyEntities = level.m_6249_((Entity) null, searchArea, DynamicLightingManager::isEntityTypeSupported);

        for (Entity entity : nearbyEntities) {
            // containsKey keeps each entity to one entry; new candidates still go through the full
            // validity check, which may cast a ray.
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
        // Sorts a copy of the entries by lastUpdate, oldest first, so the longest-unmoved sources
        // go first.
        sortedEntries.sort(Comparator.comparingLong(e -> e.getValue().lastUpdate));

        // Removes the excess plus 10 so trimming is not needed again right away; e.g. 70 sources
        // gives 70 - 64 + 10 = 16 removals, leaving 54.
        int toRemove = LIGHT_SOURCES.size() - MAX_LIGHT_SOURCES + 10;

        for (int i = 0; i < toRemove && i < sortedEntries.size(); i++) {
            Map.Entry<Entity, LightSourceData> entry = sortedEntries.get(i);
            LIGHT_SOURCES.remove(entry.getKey());
            updateLightBlock(entry.getValue().position, false);
        }
    }

    private static void cleanupExpiredCaches() {
        // Drops entries older than 3000 ms so the cache does not grow with entities that are no
        // longer checked.
        VISIBILITY_CACHE.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }

    private static void updateLightBlock(BlockPos pos, boolean addLight) {
        Level level = getMinecraft().f_91073_;
        // Returns without action when no client level is loaded, so callers need not check for one
        // first.
        if (level == null) return;
        level.m_7726_().m_7827_().m_7174_(pos);
    }

    private static boolean isValidLightSource(Entity entity) {
        // The conditions short-circuit in order, so the visibility ray cast runs only after the
        // cheaper type and helmet checks pass.
        return entity != null
                && entity.m_6084_()
                && SUPPORTED_ENTITIES.contains(entity.m_6095_())
                && isWearingDiggerHelmet(entity)
                && isEntityVisible(entity);
    }

    private static boolean isWearingDiggerHelmet(Entity entity) {
        if (entity instanceof LivingEntity living) {
            // The head slot is checked first; the Curios slot is consulted only when Curios is
            // loaded, so its integration class is not touched otherwise.
            if (living.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem) {
                return true;
            }
            return DiggerHelmet.isCuriosLoaded() && CuriosLightingIntegration.isWearingDiggerHelmet(living);
        }
        if (entity instanceof ArmorStand armorStand) {
            return armorStand.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem;
        }
        return false;
    }

    private static boolean isEntityVisible(Entity entity) {
        VisibilityCache cached = VISIBILITY_CACHE.get(entity);
        // A fresh cached answer, visible or hidden, is reused without a new ray cast, so
        // visibility can lag behind by up to 3 seconds.
        if (cached != null && !cached.isExpired()) {
            return cached.isVisible;
        }

        Player player = getMinecraft().f_91074_;
        if (player == null || entity == null) return false;

        // Squared distance is compared with the squared range to avoid a square root: 24 gives
        // 576, and 36 for armor stands gives 1296.
        double distanceSquared = player.m_20280_(entity);
        // Armor stands are checked over a longer distance than living entities
        double checkRange = entity.m_6095_() == EntityType.f_20529_ ? 36.0 : RANGE;
        if (distanceSquared > checkRange * checkRange) {
            VISIBILITY_CACHE.put(entity, new VisibilityCache(false));
            return false;
        }

        // For armor stands the ray aims 1.2 above the base, the same height their light is placed
        // at; other entities use their m_146892_ position.
        Vec3 targetPos = entity.m_6095_() == EntityType.f_20529_
                ? new Vec3(entity.m_20185_(), entity.m_20186_() + ARMOR_STAND_LIGHT_HEIGHT, entity.m_20189_())
                : entity.m_146892_();

        // The ray tests block collision shapes and ignores fluids; any block hit counts as hidden,
        // so only a MISS is visible.
        HitResult result = player.m_9236_().m_45547_(new ClipContext(
                player.m_146892_(), targetPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
        ));

        boolean isVisible = result.m_6662_() == HitResult.Type.MISS;
        VISIBILITY_CACHE.put(entity, new VisibilityCache(isVisible));
        return isVisible;
    }

    private static BlockPos calculateLightPosition(Entity entity) {
        // Armor stands get their light 1.2 blocks above their feet; e.g. a stand at y 64.0 gives y
        // 65.2, which lies in block 65.
        if (entity.m_6095_() == EntityType.f_20529_) {
            return BlockPos.m_274561_(
                    entity.m_20185_(),
                    entity.m_20186_() + ARMOR_STAND_LIGHT_HEIGHT,
                    entity.m_20189_()
            );
        }
        return BlockPos.m_274561_(
                entity.m_20185_(),
                entity.m_20188_(),
                entity.m_20189_()
        );
    }

    public static int getLightLevel(BlockPos pos) {
        if (DiggerHelmet.isSDLLoaded()) return 0;

        Level level = getMinecraft().f_91073_;
        if (level == null) return 0;

        // An exact position match returns that source's level directly, before any falloff is
        // computed.
        for (LightSourceData data : LIGHT_SOURCES.values()) {
            if (data.position.equals(pos)) {
                return data.lightLevel;
            }
        }

        // Otherwise light falls off linearly within 1.5 blocks: a face neighbour at distance 1.0
        // gets (int)(12 * 0.5) = 6, and a diagonal one at about 1.414 gets (int)(12 * 0.086) = 1.
        int maxLight = 0;
        for (LightSourceData data : LIGHT_SOURCES.values()) {
            double distance = Math.sqrt(data.position.m_123331_(pos));
            if (distance < 1.5) {
                int lightLevel = (int)(data.lightLevel * (1.5 - distance));
                maxLight = Math.max(maxLight, lightLevel);
            }
        }

        return maxLight;
    }

    public static void clearAllLights() {
        // Without SDL, each tracked position is passed to updateLightBlock before the map is
        // cleared; the visibility cache is cleared in both modes.
        if (!DiggerHelmet.isSDLLoaded()) {
            LIGHT_SOURCES.values().forEach(data -> updateLightBlock(data.position, false));
            LIGHT_SOURCES.clear();
        }
        VISIBILITY_CACHE.clear();
    }

    public static int getLightSourceCount() {
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            // Queried reflectively so SDL stays an optional dependency
            try {
                Class<?> sdlClass = Class.forName("toni.sodiumdynamiclights.SodiumDynamicLights");
                Object sdlInstance = sdlClass.getMethod("get").invoke(null);
                return (Integer) sdlClass.getMethod("getLightSourcesCount").invoke(sdlInstance);
            } catch (Exception e) {
                // Any reflection failure, such as a missing class or method, yields 0 instead of
                // throwing.
                return 0;
            }
        }
        // SDL present but not initialized reports 0, since the fallback tracks nothing then.
        return DiggerHelmet.isSDLLoaded() ? 0 : LIGHT_SOURCES.size();
    }

    public static String getPerformanceStats() {
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return String.format("SDL Active - Lights: %d", getLightSourceCount());
        }
        // SDL loaded but not initialized means neither lighting system is running.
        return DiggerHelmet.isSDLLoaded()
                ? "No lighting system active"
                : String.format("Fallback Active - Lights: %d, Cached visibility: %d, Update interval: %d ticks",
                LIGHT_SOURCES.size(), VISIBILITY_CACHE.size(), UPDATE_INTERVAL);
    }

    /**
     * Runs a refresh immediately, outside the tick counter, and only in fallback mode.
     */
    public static void forceUpdate() {
        if (DiggerHelmet.isSDLLoaded() && SDLLightsAdapter.isInitialized()) {
            return;
        }
        if (!DiggerHelmet.isSDLLoaded()) {
            updateLightSources();
        }
    }
}
