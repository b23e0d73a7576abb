// Stand-in for Minecraft 1.20.1: FoodData (hunger; nothing drains it here).
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    protected int foodLevel = 20;

    public int m_38702_() { return foodLevel; }

    public void m_38710_(Player player) {}
}
