package dev.thomas.diggerhelmet.client;

import dev.thomas.diggerhelmet.DiggerHelmet;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * With Create loaded, Flywheel draws its instances with the light it last read, so blocks where
 * helmet light appeared or went are re-lit through the light engine to refresh their sections.
 */
public final class CreateFlywheelLightCompat {
    private static Set<BlockPos> lastPositions = Set.of();

    private CreateFlywheelLightCompat() {
    }

    public static void refreshSections(Set<BlockPos> helmetPositions) {
        if (!DiggerHelmet.isCreateLoaded()) return;
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;

        Set<BlockPos> current = Set.copyOf(helmetPositions);
        // Only the symmetric difference changed: new light sources and the ones that went.
        Set<BlockPos> changed = new HashSet<>(current);
        changed.addAll(lastPositions);
        changed.removeIf(pos -> current.contains(pos) && lastPositions.contains(pos));
        for (BlockPos pos : changed) {
            level.m_7726_().m_7827_().m_7174_(pos);
        }
        lastPositions = current;
    }
}
