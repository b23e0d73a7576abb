// Stand-in for Forge 1.20.1: NetworkHooks.openScreen; the "packet" is the in-memory buffer handed to the local client.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().m_5776_()) return;
        // Forge counts per player; this one counter is shared.
        int id = containerCounter = containerCounter % 100 + 1;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        // Unlike Forge, this neither closes the previous menu nor initialises this one or posts
        // PlayerContainerEvent.Open.
        player.f_36096_ = menu;
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null) openClient(menu.m_6772_(), id, local, buf, provider.m_5446_());
    }

    private static <T extends AbstractContainerMenu> void openClient(MenuType<T> type, int id, LocalPlayer local, FriendlyByteBuf buf, Component title) {
        MenuScreens.create(type, type.create(id, local.m_150109_(), buf), local.m_150109_(), title);
    }
}
