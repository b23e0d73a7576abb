package dev.thomas.diggerhelmet.client;

/**
 * Whether any helmet light is near the player, for shaders and light compat to ask.
 */
public final class DynamicLightQuery {
    private static volatile boolean active;

    private DynamicLightQuery() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
