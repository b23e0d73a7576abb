// Stand-in for Sodium Dynamic Lights: the mod class; at the end of each client tick it tracks the client level's entities
// that give light through the registered handlers.
package toni.sodiumdynamiclights;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import toni.sodiumdynamiclights.api.DynamicLightHandlers;

@Mod(SodiumDynamicLights.MOD_ID)
public class SodiumDynamicLights {
    public static final String MOD_ID = "sodiumdynamiclights";
    private static SodiumDynamicLights instance;
    private final Set<Entity> lightSources = new HashSet<>();

    public SodiumDynamicLights() {
        instance = this;
        DynamicLightHandlers.clear();
        MinecraftForge.EVENT_BUS.addListener(this::onClientTick);
    }

    public static SodiumDynamicLights get() {
        return instance;
    }

    private void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) updateAll();
    }

    public void updateAll() {
        lightSources.clear();
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        double r = 3.0E7;
        // Only registered handlers count here; the real mod also lights burning entities and
        // luminous held items and follows its own settings.
        lightSources.addAll(level.m_6249_(null, new AABB(-r, -r, -r, r, r, r), entity -> DynamicLightHandlers.getLuminanceFrom(entity) > 0));
    }

    public int getLightSourcesCount() {
        return lightSources.size();
    }
}
