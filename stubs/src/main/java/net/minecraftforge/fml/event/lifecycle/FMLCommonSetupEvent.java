// Stand-in for Forge 1.20.1: FMLCommonSetupEvent, fired on each mod bus after the registries and configs.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
