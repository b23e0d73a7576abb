// Stand-in for Forge 1.20.1: ModList, the ids of the mods the loader set up.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static ModList instance = new ModList(Set.of());
    private final Set<String> ids;

    private ModList(Set<String> ids) {
        this.ids = ids;
    }

    public static ModList get() {
        return instance;
    }

    /** Stand-in: set by the loader. */
    public static void set(Set<String> ids) {
        instance = new ModList(new LinkedHashSet<>(ids));
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }
}
