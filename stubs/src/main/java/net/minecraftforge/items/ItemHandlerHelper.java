// Stand-in for Forge 1.20.1: ItemHandlerHelper.giveItemToPlayer.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Puts a copy of the stack into the player's inventory; what does not fit is dropped. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        ItemStack rest = stack.m_41777_();
        player.m_150109_().m_36054_(rest);
        if (!rest.m_41619_()) player.m_36176_(rest, false);
    }
}
