// Stand-in for Curios: the mod class; ticks the curios players wear.
package top.theillusivec4.curios;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.common.CuriosInventory;

@Mod(CuriosApi.MODID)
public class Curios {
    public Curios() {
        MinecraftForge.EVENT_BUS.addListener(Curios::onPlayerTick);
    }

    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            CuriosApi.getCuriosInventory(event.player).ifPresent(inventory -> ((CuriosInventory) inventory).tick());
        }
    }
}
