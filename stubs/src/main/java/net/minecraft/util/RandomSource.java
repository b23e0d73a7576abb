// Stand-in for Minecraft 1.20.1: RandomSource (seeded, backed by java.util.Random)
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { // create
        Random r = new Random(seed);
        return new RandomSource() {
            public void m_188584_(long s) { r.setSeed(s); }
            public int m_188502_() { return r.nextInt(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
            public RandomSource m_213769_() { return m_216335_(r.nextLong()); }
        };
    }

    void m_188584_(long seed); // setSeed
    int m_188502_(); // nextInt
    int m_188503_(int bound); // nextInt
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    RandomSource m_213769_(); // fork
}
