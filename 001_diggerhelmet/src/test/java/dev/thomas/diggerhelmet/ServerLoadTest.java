package dev.thomas.diggerhelmet;

import static org.junit.jupiter.api.Assertions.*;

import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.integration.tfcambiental.TFCAmbientalIntegration;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The mod on a dedicated server with TFC alone: no Curios or TFC Ambiental set-up, no client set-up. */
class ServerLoadTest {
    @Test
    void tfcAloneSetsUpNeitherCuriosNorAmbiental() {
        TestHost.load(Dist.DEDICATED_SERVER, "tfc");
        assertTrue(DiggerHelmet.isTFCLoaded());
        assertFalse(DiggerHelmet.isCuriosLoaded());
        assertFalse(TFCAmbientalIntegration.isIntegrationEnabled());
        assertFalse(CuriosRendererRegistry.getRenderer(ModItems.DIGGER_HELMET.get()).isPresent());
        assertNull(net.minecraft.client.Minecraft.m_91087_().screen);
    }
}
