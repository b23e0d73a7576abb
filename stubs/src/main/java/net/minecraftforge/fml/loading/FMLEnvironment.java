// Stand-in for Forge 1.20.1: FMLEnvironment, the physical side (set by the loader).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
