// Stand-in for Minecraft 1.20.1 with Forge: MinecraftServer (its levels, a task queue and the server tick).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void addLevel(ServerLevel level) { levels.add(level); }

    /** Queues the task; it runs after the next tick (a task queued by a task waits one tick more). */
    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: ServerTickEvent START, each level's tick, END, then the tasks queued before it. */
    public void tick() {
        BooleanSupplier haveTime = () -> true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        levels.forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }
}
