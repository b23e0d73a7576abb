// Stand-in for Minecraft 1.20.1: Tier
package net.minecraft.world.item;

public interface Tier {
    int m_6609_(); // getUses
    float m_6624_(); // getSpeed
}
