/*
 * Checks the auto drinker in a helmet in HEAD. A thirsty wearer drinks from a TFC jug in the
 * inventory: 25 mB per drink, thirst up by 10, a sound, and the drink tick recorded. Next come the
 * timing rules: 101 ticks between drinks, a drink on the ninth tick while sprinting, and 21 ticks
 * after a scan that found nothing. Skipped cases come last. Server ticks drive everything, and the
 * level's entity list is cleared before each test.
 */
package dev.thomas.diggerhelmet.tfc;

import static dev.thomas.diggerhelmet.common.init.registries.ModItems.*;
import static dev.thomas.diggerhelmet.tfc.Tfc.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.thomas.diggerhelmet.TestHost;

import net.dries007.tfc.TerraFirmaCraft;
import net.dries007.tfc.common.capabilities.food.TFCFoodData;
import net.dries007.tfc.common.capabilities.player.PlayerData;
import net.dries007.tfc.common.capabilities.player.PlayerDataCapability;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A worn helmet with the auto drinker drinks from a TFC jug for a thirsty player, and its rules. */
class AutoDrinkTest {
    ItemStack water;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc");
        tick(11);
    }

    @BeforeEach
    void clear() {
        // Removes wearers left by earlier tests so that only this test's players tick and drink.
        TestHost.level.entities.clear();
        // A fresh 100 mB water jug for each test.
        water = jug(Fluids.f_76193_);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) TestHost.server.tick();
    }

    /**
     * Sets thirst, puts a helmet with the auto drinker into HEAD, and fills the inventory from
     * index 0 with the given stacks in order.
     */
    static ServerPlayer wearer(float thirst, ItemStack... inventory) {
        ServerPlayer p = TestHost.player();
        ((TFCFoodData) p.m_36324_()).setThirst(thirst);
        p.m_8061_(EquipmentSlot.HEAD, helmet(DIGGER_HELMET, AUTO_DRINKER));
        for (int i = 0; i < inventory.length; i++) p.m_150109_().m_6836_(i, inventory[i]);
        return p;
    }

    @Test
    void thirstyWearerDrinksFromJugThenWaitsForCooldown() {
        ServerPlayer p = wearer(50, water);
        tick(1);
        // In one tick the jug goes from 100 to 75 mB and thirst from 50 to 60.
        assertEquals(75, mb(water));
        assertEquals(60, ((TFCFoodData) p.m_36324_()).getThirst());
        assertEquals(SoundEvents.f_11911_, TestHost.level.sounds.get(TestHost.level.sounds.size() - 1).sound());
        PlayerData data = p.getCapability(PlayerDataCapability.CAPABILITY).orElse(null);
        // The last drink tick equals the current game time read through m_46467_.
        assertEquals(TestHost.level.m_46467_(), data.getLastDrinkTick());
        // Still 75 after 100 more ticks; the next tick, the 101st after the drink, drinks again.
        tick(100);
        assertEquals(75, mb(water));
        tick(1);
        assertEquals(50, mb(water));
    }

    @Test
    void sprintingDefersTheDrinkEightTicks() {
        // The sprinting wearer drinks on the ninth tick instead of the first.
        wearer(50, water).m_6858_(true);
        tick(8);
        assertEquals(100, mb(water));
        tick(1);
        assertEquals(75, mb(water));
    }

    @Test
    void failedScanWaitsTheScanInterval() {
        // The first tick finds no water and starts a wait, so water added afterwards is drunk only
        // on the 21st tick.
        ServerPlayer p = wearer(50);
        tick(1);
        p.m_150109_().m_6836_(0, water);
        tick(20);
        assertEquals(100, mb(water));
        tick(1);
        assertEquals(75, mb(water));
    }

    @Test
    void skipsBucketsDisallowedFluidsCreativeAndFullThirstUnlessDrinkableWhenFull() {
        ItemStack bucket = new ItemStack(Items.WATER_BUCKET), salt = jug(TerraFirmaCraft.SALT_WATER);
        ItemStack creative = jug(Fluids.f_76193_), full = jug(Fluids.f_76193_), spring = jug(TerraFirmaCraft.SPRING_WATER);
        // The bucket and the salt-water jug are skipped, and the water jug after them, at index 2,
        // is drunk.
        wearer(50, bucket, salt, water);
        // The creative wearer and the full plain-water wearer drink nothing, but spring water is
        // drunk even at full thirst 100.
        wearer(50, creative).gameMode = GameType.CREATIVE;
        wearer(100, full);
        wearer(100, spring);
        tick(2);
        assertEquals(Items.WATER_BUCKET, bucket.m_41720_());
        assertEquals(100, mb(salt));
        assertEquals(75, mb(water));
        assertEquals(100, mb(creative));
        assertEquals(100, mb(full));
        assertEquals(75, mb(spring));
    }
}
