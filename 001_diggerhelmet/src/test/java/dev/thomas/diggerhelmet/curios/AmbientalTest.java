/*
 * Checks, with TFC Ambiental loaded on a dedicated server, that the digger helmet's temperature
 * answers come from the lining stored in its inventory tag. Each test gets a fresh player and
 * three helmet stacks: wool, silk, and one with no inventory tag at all. The first test asks the
 * armour material, then the Ambiental equipment registry both before and after
 * DiggerHelmetTemperatureProvider.register adds a second modifier. The second test runs the same
 * three helmets through the integration's query methods and through the temperature event handler.
 */
package dev.thomas.diggerhelmet.curios;

import static org.junit.jupiter.api.Assertions.*;

import com.lumintorious.tfcambiental.api.AmbientalRegistry;
import com.lumintorious.tfcambiental.item.material.TemperatureAlteringMaterial;
import com.lumintorious.tfcambiental.modifier.TempModifier;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.integration.tfcambiental.DiggerHelmetTemperatureProvider;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalEventHandler;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalIntegration;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** With TFC Ambiental, the helmet's lining decides every temperature answer. */
class AmbientalTest {
    private ServerPlayer player;
    private ItemStack wool, silk, none;

    /** A temperature event of the shape handleTemperatureEvent reads by name. */
    public static class TempEvent {
        private final ServerPlayer entity;
        private float temperature = 20;

        TempEvent(ServerPlayer entity) { this.entity = entity; }
        public ServerPlayer getEntity() { return entity; }
        public float getTemperature() { return temperature; }
        public void setTemperature(float temperature) { this.temperature = temperature; }
    }

    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc", "curios", "tfcambiental");
    }

    @BeforeEach
    void join() {
        player = TestHost.player();
        // The two null entries leave slots 0 and 1 empty, so the lining is stored at slot 2.
        wool = Helmets.with(ModItems.DIGGER_HELMET, null, null, ModItems.WOOL_LINING);
        silk = Helmets.with(ModItems.DIGGER_HELMET, null, null, ModItems.SILK_LINING);
        none = TestHost.stack(ModItems.DIGGER_HELMET);
    }

    /**
     * Compares name, change and potency as one list, so a failure shows all three values side by
     * side.
     */
    private static void assertModifier(String name, float change, float potency, TempModifier modifier) {
        assertEquals(List.of(name, change, potency), List.of(modifier.getUnlocalizedName(), modifier.getChange(), modifier.getPotency()));
    }

    @Test
    void materialAndRegisteredProvidersAnswerByLining() {
        // The value returned by m_40401_ is cast to TemperatureAlteringMaterial, and the test
        // fails at once if it does not implement that type.
        var material = (TemperatureAlteringMaterial) ((ArmorItem) ModItems.DIGGER_HELMET.get()).m_40401_();
        assertModifier("digger_helmet_wool", 4f, 1.5f, material.getTempModifier(wool));
        assertModifier("digger_helmet_silk", -1f, 1f, material.getTempModifier(silk));
        // With no lining, the material still returns a modifier named diggerhelmet:empty with zero
        // change and zero potency, while the registry below returns an empty list for the same
        // stack.
        assertModifier("diggerhelmet:empty", 0f, 0f, material.getTempModifier(none));
        assertModifier("digger_helmet_wool", 4f, 1.5f, AmbientalRegistry.getEquipmentModifiers(player, wool).get(0));
        assertModifier("digger_helmet_silk", -1f, 1f, AmbientalRegistry.getEquipmentModifiers(player, silk).get(0));
        assertEquals(List.of(), AmbientalRegistry.getEquipmentModifiers(player, none));
        // Registering appends a second entry, so index 1 holds the provider's modifier and index 0
        // keeps the material's. For wool the two differ (1.5 and 0.8 against 4 and 1.5); for silk
        // they match.
        DiggerHelmetTemperatureProvider.register();
        assertModifier("digger_helmet_warming", 1.5f, 0.8f, AmbientalRegistry.getEquipmentModifiers(player, wool).get(1));
        assertModifier("digger_helmet_cooling", -1f, 1f, AmbientalRegistry.getEquipmentModifiers(player, silk).get(1));
        // After registration, neither the unlined helmet nor a bare lining item gets any modifier.
        assertEquals(List.of(), AmbientalRegistry.getEquipmentModifiers(player, none));
        assertEquals(List.of(), AmbientalRegistry.getEquipmentModifiers(player, TestHost.stack(ModItems.WOOL_LINING)));
    }

    @Test
    void queriesAndTemperatureEventFollowTheWornLining() {
        // Each row is {change, insulation} for wool, silk and none, in the same order as helmets.
        float[][] expected = {{4f, 1.5f}, {-1f, 1f}, {0f, 0f}};
        List<ItemStack> helmets = List.of(wool, silk, none);
        for (int i = 0; i < 3; i++) {
            ItemStack helmet = helmets.get(i);
            assertEquals(expected[i][0], TFCAmbientalIntegration.getTemperatureModifier(helmet));
            assertEquals(expected[i][1], TFCAmbientalIntegration.getInsulationValue(helmet));
            player.m_8061_(EquipmentSlot.HEAD, helmet);
            // Only the two lined helmets count as temperature helmets, hence i < 2.
            assertEquals(i < 2, TFCAmbientalIntegration.isWearingTemperatureHelmet(player));
            TempEvent event = new TempEvent(player);
            TFCAmbientalEventHandler.handleTemperatureEvent(event);
            // For silk the result is 20 + (-1) = 19; with no lining the temperature stays at 20.
            assertEquals(20 + expected[i][0], event.getTemperature());
        }
    }
}
