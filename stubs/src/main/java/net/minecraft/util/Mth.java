// Stand-in for Minecraft 1.20.1: Mth (the clamp)
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
}
