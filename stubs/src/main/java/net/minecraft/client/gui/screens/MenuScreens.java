// Stand-in for Minecraft 1.20.1: MenuScreens (screen factories by menu type).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { // register
        SCREENS.put(type, factory);
    }

    /** Stand-in: builds the registered screen for the menu, makes it the local player's menu and opens it; false if none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean create(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor c = SCREENS.get(type);
        if (c == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = c.m_96214_(menu, inventory, title);
        if (mc.f_91074_ != null) mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
        return true;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
