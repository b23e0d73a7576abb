// Stand-in for Minecraft 1.20.1: StatType
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> map = new HashMap<>();

    public Stat<T> m_12902_(T value) { // get
        return map.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
