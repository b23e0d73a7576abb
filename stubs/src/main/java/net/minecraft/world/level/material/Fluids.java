// Stand-in for Minecraft 1.20.1: Fluids (registered as minecraft:<id>)
package net.minecraft.world.level.material;

import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    public static final Fluid f_76191_ = reg("empty"); // EMPTY
    public static final Fluid f_76193_ = reg("water"); // WATER

    private static Fluid reg(String id) {
        Fluid f = new Fluid();
        ForgeRegistries.FLUIDS.register(id, f);
        return f;
    }
}
