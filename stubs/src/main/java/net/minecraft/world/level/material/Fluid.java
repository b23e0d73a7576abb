// Stand-in for Minecraft 1.20.1: Fluid
package net.minecraft.world.level.material;

import net.minecraftforge.registries.ForgeRegistries;

public class Fluid {
    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.FLUIDS.getKey(this));
    }
}
