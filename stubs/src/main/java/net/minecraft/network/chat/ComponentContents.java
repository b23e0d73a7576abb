// Stand-in for Minecraft 1.20.1: ComponentContents
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the plain text these contents show (vanilla visits them instead). */
    String text();
}
