/*
 * Writes a config file into a fresh temp directory, points StandInLauncher at it through the
 * standin.configDir property, and launches. It then checks that in-range values reach the getters,
 * while out-of-range values come back replaced and are also written back to the file.
 */
package dev.thomas.diggerhelmet;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import dev.thomas.diggerhelmet.common.item.AutoDrinkerItem;
import dev.thomas.diggerhelmet.common.item.MiningSpeedModifier;
import dev.thomas.diggerhelmet.config.DiggerHelmetConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;

/** The values in config/diggerhelmet-common.toml drive the mod; an out-of-range value is corrected. */
class ConfigTest {
    @Test
    void fileValuesDriveTheModAndOutOfRangeIsCorrected() throws Exception {
        Path dir = Files.createTempDirectory("config");
        // The drink amount, the pickaxe multiplier and the particle flag are valid and expected
        // unchanged; default_cooldown 5000 and shovel_multiplier 0.5 are expected to be out of
        // range.
        Files.writeString(dir.resolve("diggerhelmet-common.toml"), """
                ["AutoDrinker Settings"]
                drink_mb = 40
                default_cooldown = 5000
                ["MiningSpeedModifier Settings"]
                pickaxe_multiplier = 3.0
                shovel_multiplier = 0.5
                ["Helmet Candle Particles Settings"]
                enable_helmet_candle_particles = false
                """);
        // Must be set before launch for the file in this directory to be picked up.
        System.setProperty("standin.configDir", dir.toString());
        StandInLauncher.launch(Dist.CLIENT, "tfc");

        assertEquals(40, AutoDrinkerItem.getDrinkAmount());
        // The 5000 in the file is expected to read back as 1000.
        assertEquals(1000, AutoDrinkerItem.getDefaultCooldown());
        assertEquals(3.0f, MiningSpeedModifier.getPickaxeMultiplier());
        assertEquals(1.0f, MiningSpeedModifier.getShovelMultiplier());
        assertFalse(DiggerHelmetConfig.ENABLE_HELMET_CANDLE_PARTICLES.get());
        String written = Files.readString(dir.resolve("diggerhelmet-common.toml"));
        // The corrected values are expected in the file itself, not only in memory.
        assertTrue(written.contains("default_cooldown = 1000"), written);
        assertTrue(written.contains("shovel_multiplier = 1.0"), written);
    }
}
