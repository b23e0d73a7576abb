// Stand-in for Minecraft 1.20.1: DamageType
package net.minecraft.world.damagesource;

public class DamageType {
}
