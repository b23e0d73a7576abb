/*
 * A shared test fixture. Each load call gets a new temp config directory, launches with the given
 * side and mods, and builds a server and a server level. For a client it also builds a client
 * level holding a local player and installs both into the Minecraft instance. The public static
 * fields hold the latest of these, and tests read them afterwards.
 */
package dev.thomas.diggerhelmet;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.RegistryObject;

/** Loads the mod in the stand-in host, as a player's game would, and makes a world to act in. */
public final class TestHost {
    /**
     * Reassigned on every load. A server-side load leaves clientLevel and localPlayer as any
     * earlier client load left them.
     */
    public static Path configDir;
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ClientLevel clientLevel;
    public static LocalPlayer localPlayer;

    private TestHost() {}

    public static void load(Dist dist, String... mods) {
        try {
            configDir = Files.createTempDirectory("config");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Must come before launch so the launch reads and writes config in this directory.
        System.setProperty("standin.configDir", configDir.toString());
        StandInLauncher.launch(dist, mods);
        server = new MinecraftServer();
        level = new ServerLevel(server, 42L);
        if (dist.isClient()) {
            clientLevel = new ClientLevel(42L);
            localPlayer = new LocalPlayer(clientLevel, "Local");
            // The player is added to the level before both are made current, so the client sees a
            // level that already contains it.
            clientLevel.m_7967_(localPlayer);
            Minecraft.m_91087_().f_91073_ = clientLevel;
            Minecraft.m_91087_().f_91074_ = localPlayer;
        }
    }

    public static ServerPlayer player() {
        // Each call makes and adds a new player named Steve, so repeated calls put several in the
        // level.
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.m_7967_(player);
        return player;
    }

    public static ItemStack stack(RegistryObject<? extends net.minecraft.world.item.Item> item) {
        // A one-item stack of the registered item.
        return new ItemStack(item.get());
    }
}
