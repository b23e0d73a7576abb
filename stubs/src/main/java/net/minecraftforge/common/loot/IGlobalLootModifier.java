// Stand-in for Forge 1.20.1: IGlobalLootModifier, named by the loot-modifier registry type only.
package net.minecraftforge.common.loot;

public interface IGlobalLootModifier {
}
