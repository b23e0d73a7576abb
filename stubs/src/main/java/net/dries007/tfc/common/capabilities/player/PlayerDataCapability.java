// Stand-in for TerraFirmaCraft: the player data capability, attached to every player.
package net.dries007.tfc.common.capabilities.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

public final class PlayerDataCapability {
    public static final Capability<PlayerData> CAPABILITY =
            new Capability<>("tfc:player_data", owner -> owner instanceof Player ? new PlayerData() : null);

    private PlayerDataCapability() {}
}
