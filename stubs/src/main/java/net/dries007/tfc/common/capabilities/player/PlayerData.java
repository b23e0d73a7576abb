// Stand-in for TerraFirmaCraft: per-player data (the last drink tick).
package net.dries007.tfc.common.capabilities.player;

public class PlayerData {
    private long lastDrinkTick;

    public long getLastDrinkTick() {
        return lastDrinkTick;
    }

    public void setLastDrinkTick(long tick) {
        lastDrinkTick = tick;
    }
}
