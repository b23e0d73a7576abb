// Stand-in for Minecraft 1.20.1: RandomSource (seeded, backed by java.util.Random)
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { // create
        Random r = new Random(seed);
        return new RandomSource() {
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
        };
    }

    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
}
