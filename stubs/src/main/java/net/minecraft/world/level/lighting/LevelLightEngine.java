// Stand-in for Minecraft 1.20.1: LevelLightEngine (records the blocks asked to be re-lit).
package net.minecraft.world.level.lighting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public final List<BlockPos> checked = new ArrayList<>();

    public void m_7174_(BlockPos pos) { checked.add(pos); }
}
