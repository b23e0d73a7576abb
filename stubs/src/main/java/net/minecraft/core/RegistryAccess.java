// Stand-in for Minecraft 1.20.1: RegistryAccess (a marker here; recipes take it and ignore it)
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
