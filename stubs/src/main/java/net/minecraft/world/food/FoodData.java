// Stand-in for Minecraft 1.20.1: FoodData (hunger; nothing drains it here).
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    protected int foodLevel = 20;
    protected float saturationLevel = 5;

    public int m_38702_() { return foodLevel; }

    public void m_38705_(int level) { foodLevel = level; }

    public float m_38722_() { return saturationLevel; }

    public boolean m_38721_() { return foodLevel < 20; }

    public void m_38710_(Player player) {}
}
