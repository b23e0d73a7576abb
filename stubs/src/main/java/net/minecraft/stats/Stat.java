// Stand-in for Minecraft 1.20.1: Stat (a stat type applied to a value)
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
