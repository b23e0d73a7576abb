// Stand-in for Minecraft 1.20.1: Registry (a marker here; Forge's registries hold the entries)
package net.minecraft.core;

public interface Registry<T> {
}
