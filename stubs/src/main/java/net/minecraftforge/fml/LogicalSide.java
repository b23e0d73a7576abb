// Stand-in for Forge 1.20.1: LogicalSide.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
