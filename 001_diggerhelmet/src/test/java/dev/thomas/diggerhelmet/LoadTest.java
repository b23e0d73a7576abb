/*
 * Both tests share one load made before either runs. The first checks registries, the default
 * config file and the optional integrations; the second checks the creative tab against ModItems.
 */
package dev.thomas.diggerhelmet;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import dev.thomas.diggerhelmet.common.init.registries.ModCreativeTabs;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.common.init.registries.ModMenu;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalIntegration;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The mod loaded as a player's client with TFC, Curios, TFC Ambiental and JEI. */
class LoadTest {
    /**
     * Runs once for the class, so both tests see the same registries and config directory.
     */
    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT, "tfc", "curios", "tfcambiental", "jei");
    }

    @Test
    void registersItemsMenuSerializersConfigAndIntegrations() throws Exception {
        // Counts every registry key in the diggerhelmet namespace; adding or removing an item
        // changes the 24 here and in the tab test.
        long items = ForgeRegistries.ITEMS.getKeys().stream().filter(k -> k.toString().startsWith("diggerhelmet:")).count();
        assertEquals(24, items);
        assertNotNull(ForgeRegistries.MENU_TYPES.getKey(ModMenu.DIGGER_HELMET_CONTAINER.get()));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(new ResourceLocation("diggerhelmet:helmet_repair")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(new ResourceLocation("diggerhelmet:helmet_upgrade")));
        // No config file existed in the fresh temp directory, so this checks the default file
        // written on load, with drink_mb at 25.
        assertTrue(Files.readString(TestHost.configDir.resolve("diggerhelmet-common.toml")).contains("drink_mb = 25"));
        assertTrue(TFCAmbientalIntegration.isIntegrationEnabled());
        // The Curios renderer registration is checked through the steel helmet only.
        assertTrue(CuriosRendererRegistry.getRenderer(ModItems.STEEL_DIGGER_HELMET.get()).isPresent());
    }

    @Test
    void creativeTabListsEveryItem() {
        // Each displayed stack is reduced to its item's registry id.
        List<String> shown = ModCreativeTabs.DIGGER_HELMET_TAB.get().m_260957_().stream()
                .map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString()).toList();
        assertEquals(24, shown.size());
        // Together with the size check, this requires every ModItems entry to show up in the tab.
        ModItems.ITEMS.getEntries().forEach(item -> assertTrue(shown.contains(item.getId().toString()), item.getId().toString()));
    }
}
