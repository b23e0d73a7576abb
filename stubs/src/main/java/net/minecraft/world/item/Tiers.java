// Stand-in for Minecraft 1.20.1: Tiers (level, uses, speed)
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0, 59, 2.0F), STONE(1, 131, 4.0F), IRON(2, 250, 6.0F), DIAMOND(3, 1561, 8.0F), GOLD(0, 32, 12.0F), NETHERITE(4, 2031, 9.0F);

    private final int level, uses;
    private final float speed;

    Tiers(int level, int uses, float speed) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public int m_6604_() { return level; }
}
