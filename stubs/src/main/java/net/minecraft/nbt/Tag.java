// Stand-in for Minecraft 1.20.1: nbt Tag (compounds and lists; primitives live boxed inside CompoundTag)
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    Tag m_6426_(); // copy
}
