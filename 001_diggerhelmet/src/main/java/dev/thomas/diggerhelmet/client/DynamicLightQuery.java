package dev.thomas.diggerhelmet.client;

/**
 * Records whether any helmet light is near the player.
 */
public final class DynamicLightQuery {
    private static volatile boolean active;

    private DynamicLightQuery() {
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
