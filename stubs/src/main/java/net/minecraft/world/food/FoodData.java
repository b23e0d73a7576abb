// Stand-in for Minecraft 1.20.1: FoodData (hunger; nothing drains it here).
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    public void m_38710_(Player player) {}
}
