// Stand-in for Forge 1.20.1: FMLClientSetupEvent, fired on each mod bus after common setup, on a client only.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
