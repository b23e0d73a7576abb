// Stand-in for Forge 1.20.1: ParallelDispatchEvent, a setup event whose enqueued work runs after its listeners.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    /** Stand-in: the loader runs the enqueued work, in order, once every listener has run. */
    public void runEnqueuedWork() {
        for (int i = 0; i < work.size(); i++) work.get(i).run();
    }
}
