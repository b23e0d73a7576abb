/*
 * Exercises DynamicLightingManager's own lighting with neither SDL nor Create loaded. Before each
 * test, a new client level is made with the local player at (0.5, 0, 0.5) and installed as
 * current. The test also takes `checked` from that level's light engine, so it can see which block
 * positions were re-lit. Helpers put a digger helmet on an entity, address blocks near the first
 * wearer, and advance client ticks.
 */
package dev.thomas.diggerhelmet.client;

import static dev.thomas.diggerhelmet.client.DynamicLightingManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Without SDL or Create: helmet wearers near the local player become light sources. */
class DynamicLightTest {
    static ClientLevel level;
    static LocalPlayer me;
    /**
     * Positions the level's light engine was asked to re-check; tests clear it to watch a window
     * of ticks.
     */
    static List<BlockPos> checked;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT);
    }

    @BeforeEach
    void world() {
        level = new ClientLevel(1L);
        me = new LocalPlayer(level, "Local");
        me.m_6034_(0.5, 0, 0.5);
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = me;
        level.m_7967_(me);
        // Fetched again for each test, since each test builds a new level.
        checked = level.m_7726_().m_7827_().checked;
    }

    static <E extends LivingEntity> E wear(E entity, double x, double z) {
        entity.m_6034_(x, 0, z);
        entity.m_8061_(EquipmentSlot.HEAD, TestHost.stack(ModItems.DIGGER_HELMET));
        level.m_7967_(entity);
        return entity;
    }

    static BlockPos at(int dx, int dy, int dz) {
        // Offsets from (3, 1, 0), the block holding a wearer placed at (3.5, 0, 0.5).
        return new BlockPos(3 + dx, 1 + dy, dz);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) Minecraft.m_91087_().tick();
    }

    @Test
    void wearersLightUpAfterFiveTicksExceptBehindAWallAndLeavingClears() {
        // The three wearers stand three, three and six blocks from the player. The block set next
        // sits between the player and the third, so only two become lights while all three are
        // counted in the visibility cache.
        wear(new Zombie(level), 3.5, 0.5);
        wear(new ArmorStand(level, 0, 0, 0), -2.5, 0.5);
        wear(new Zombie(level), 0.5, 6.5);
        level.m_46597_(new BlockPos(0, 1, 3), Blocks.f_50069_.m_49966_());
        tick(5);
        assertTrue(isActive());
        assertEquals(2, getLightSourceCount());
        assertEquals("Fallback Active - Lights: 2, Cached visibility: 3, Update interval: 5 ticks", getPerformanceStats());
        // Level 12 at a source block and 6 one block above it.
        assertEquals(12, getLightLevel(at(0, 0, 0)));
        assertEquals(12, getLightLevel(new BlockPos(-3, 1, 0)));
        assertEquals(6, getLightLevel(at(0, 1, 0)));
        // The smooth query gives 14 at the source and 0 eight blocks away.
        assertEquals(14.0, getDynamicLightLevelAt(at(0, 0, 0)));
        assertEquals(0.0, getDynamicLightLevelAt(at(8, 0, 0)));
        // With the local player gone, every source and both queries drop to zero.
        level.removeEntity(me);
        assertEquals(0, getLightSourceCount());
        assertEquals(0, getLightLevel(at(0, 0, 0)));
        assertEquals(0.0, getDynamicLightLevelAt(at(0, 0, 0)));
    }

    @Test
    void rangeIs24ForMobsAnd36ForArmourStands() {
        // The zombie is about 28.3 blocks away, past the 24 for mobs; the armour stand is about
        // 27.6, within 36, so only it lights.
        wear(new Zombie(level), 20.5, 20.5);
        wear(new ArmorStand(level, 0, 0, 0), 20.5, 19.5);
        tick(5);
        assertEquals(1, getLightSourceCount());
        assertEquals(12, getLightLevel(new BlockPos(20, 1, 19)));
    }

    @Test
    void newSourcesWaitForTheFifthTickWithoutFlywheelRefresh() {
        wear(new Zombie(level), 3.5, 0.5);
        // Ticks until the first zombie lights, at most five, so the tick counts below start just
        // after the first source appeared.
        for (int i = 0; i < 5 && getLightSourceCount() == 0; i++) tick(1);
        wear(new Zombie(level), -3.5, 0.5);
        checked.clear();
        tick(4);
        assertEquals(1, getLightSourceCount());
        // Four ticks later nothing has been re-lit and the new zombie is not yet a source.
        assertEquals(List.of(), checked);
        tick(1);
        assertEquals(2, getLightSourceCount());
        // The fifth tick adds it and re-lights only its own block, with x 3.5 below zero rounded
        // down to -4. The unmoved first source is not rechecked.
        assertEquals(List.of(new BlockPos(-4, 1, 0)), checked);
    }

    @Test
    void bothQueriesFallOffToTheirRadius() {
        wear(new Zombie(level), 3.5, 0.5);
        tick(5);
        assertEquals(1, getLightLevel(at(1, 1, 0)));
        assertEquals(0, getLightLevel(at(2, 0, 0)));
        // 14 × (1 − 7/7.75) ≈ 1.355 at seven blocks straight up.
        assertEquals(14 * (1 - 7 / 7.75), getDynamicLightLevelAt(at(0, 7, 0)), 1e-9);
        // (6, 5, 0) from the source is √61 ≈ 7.81 blocks away, beyond 7.75, so the result is zero.
        assertEquals(0.0, getDynamicLightLevelAt(at(6, 5, 0)));
    }

    @Test
    void pastTheCapOfSixtyFourTheOldestAreEvictedToFiftyFour() {
        // Seventy zombies on a 10 × 7 grid, with x from −4.5 to 4.5 and z from −3.5 to 2.5, all
        // within a few blocks of the player.
        for (int i = 0; i < 70; i++) wear(new Zombie(level), i % 10 - 4.5, i / 10 - 3.5);
        tick(5);
        assertEquals(70, getLightSourceCount());
        // Moving the player 500 blocks away leaves every wearer out of range; the count then falls
        // from 70 to 54 rather than to zero.
        me.m_6034_(500.5, 0, 0.5);
        tick(5);
        assertEquals(54, getLightSourceCount());
    }
}
