/*
 * Loads once with the sodiumdynamiclights and create mods, then works in TestHost's shared client
 * level, which each test first empties of everything but the local player. The first test checks
 * that lights are counted through the SDL adapter and that the manager's own light query stays at
 * zero. The second checks that a moving wearer gets its old and new blocks re-lit after a single
 * tick.
 */
package dev.thomas.diggerhelmet.client;

import static dev.thomas.diggerhelmet.client.DynamicLightingManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;

import net.minecraft.client.Minecraft;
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

/** With SDL and Create: the SDL adapter gives the light, Flywheel sections are re-lit where helmets move. */
class SdlCreateLightTest {
    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT, "sodiumdynamiclights", "create");
    }

    @BeforeEach
    void emptyWorld() {
        // The client level outlives each test, so wearers from an earlier test would otherwise
        // still count.
        TestHost.clientLevel.entities.removeIf(e -> e != TestHost.localPlayer);
    }

    static LivingEntity wear(LivingEntity entity, double x, double z) {
        entity.m_6034_(x, 0, z);
        entity.m_8061_(EquipmentSlot.HEAD, TestHost.stack(ModItems.DIGGER_HELMET));
        TestHost.clientLevel.m_7967_(entity);
        return entity;
    }

    @Test
    void sdlAdapterInitialisesAndCountsComeFromSdl() {
        wear(new Zombie(TestHost.clientLevel), 3.5, 0.5);
        wear(new ArmorStand(TestHost.clientLevel, 0, 0, 0), -2.5, 0.5);
        wear(new Zombie(TestHost.clientLevel), 0.5, 6.5);
        TestHost.clientLevel.m_46597_(new BlockPos(0, 1, 3), Blocks.f_50069_.m_49966_());
        // A zombie with no helmet, which must not become a light.
        TestHost.clientLevel.m_7967_(new Zombie(TestHost.clientLevel));
        Minecraft.m_91087_().tick();
        assertTrue(SDLLightsAdapter.isInitialized());
        assertTrue(isActive());
        // All three wearers count, including the one behind the block, unlike the two counted
        // without SDL.
        assertEquals(3, getLightSourceCount());
        assertEquals("SDL Active - Lights: 3", getPerformanceStats());
        // getLightLevel returns 0 at the first zombie's block while SDL supplies the light.
        assertEquals(0, getLightLevel(new BlockPos(3, 1, 0)));
    }

    @Test
    void movedHelmetRelightsItsOldAndNewBlocks() {
        LivingEntity zombie = wear(new Zombie(TestHost.clientLevel), 10.5, 0.5);
        Minecraft.m_91087_().tick();
        List<BlockPos> checked = TestHost.clientLevel.m_7726_().m_7827_().checked;
        checked.clear();
        zombie.m_6034_(11.5, 0, 0.5);
        Minecraft.m_91087_().tick();
        // Compared as a set, so order and repeats do not matter; one tick was enough here, against
        // five without SDL.
        assertEquals(Set.of(new BlockPos(10, 1, 0), new BlockPos(11, 1, 0)), new HashSet<>(checked));
        checked.clear();
        Minecraft.m_91087_().tick();
        // A tick with no movement re-lights nothing.
        assertEquals(List.of(), checked);
    }
}
