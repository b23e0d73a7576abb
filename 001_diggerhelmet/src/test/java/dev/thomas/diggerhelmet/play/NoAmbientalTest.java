/*
 * Loads a client-dist host with TFC only and opens the helmet's menu by sneak-use. It checks that
 * slot 2 refuses both linings, both by direct test and through m_7648_ from inventory index 9. The
 * tooltips of the damaged helmet and of a wool lining, under shift and the advanced flag, must
 * still mention the auto drinker but show no lining or temperature text.
 */
package dev.thomas.diggerhelmet.play;

import static dev.thomas.diggerhelmet.common.init.registries.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Stream;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetContainer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** Without TFC Ambiental: the lining slot takes nothing and no temperature lines are shown. */
class NoAmbientalTest {
    @Test
    void liningSlotIsClosedAndTooltipsHaveNoTemperature() {
        // The load happens inside the test, with tfc as the only extra mod, so TFC Ambiental is
        // absent.
        TestHost.load(Dist.CLIENT, "tfc");
        ServerPlayer p = TestHost.player();
        ItemStack helmet = TestHost.stack(DIGGER_HELMET);
        p.m_21008_(InteractionHand.MAIN_HAND, helmet);
        p.m_20260_(true);
        p.useItem(InteractionHand.MAIN_HAND);
        DiggerHelmetContainer m = (DiggerHelmetContainer) p.f_36096_;
        assertFalse(m.f_38839_.get(2).m_5857_(TestHost.stack(WOOL_LINING)));
        assertFalse(m.f_38839_.get(2).m_5857_(TestHost.stack(SILK_LINING)));
        p.m_150109_().m_6836_(9, TestHost.stack(WOOL_LINING));
        // The call returns empty and slot 2 stays empty, so the wool did not move.
        assertTrue(m.m_7648_(p, 3).m_41619_());
        assertTrue(m.f_38839_.get(2).m_7993_().m_41619_());
        Screen.shiftDown = true;
        helmet.m_41721_(10);
        String lines = Stream.of(helmet, TestHost.stack(WOOL_LINING)).flatMap(s -> s.m_41651_(TestHost.localPlayer, TooltipFlag.f_256730_).stream())
                .map(Component::getString).toList().toString();
        assertTrue(lines.contains("Takes an Auto Drinker"), lines);
        // Checking for "lining:" and "Therm" across both tooltips catches the helmet's lining line
        // as well as the Thermoregulation and Thermal Insulation lines.
        assertFalse(lines.contains("lining:") || lines.contains("Therm"), lines);
    }
}
