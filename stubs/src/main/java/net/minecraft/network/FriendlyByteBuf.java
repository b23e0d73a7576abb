// Stand-in for Minecraft 1.20.1: FriendlyByteBuf (in memory: values are read back in the order written)
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final Deque<Object> data = new ArrayDeque<>();

    private FriendlyByteBuf put(Object o) {
        data.add(o);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> T next() {
        return (T) data.remove();
    }

    /**
     * Writes the stack's saved tag as one value; vanilla writes a presence flag, the item id,
     * count and tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) { // writeItem
        return put(stack.m_41739_(new CompoundTag()));
    }

    public ItemStack m_130267_() { // readItem
        return ItemStack.m_41712_(next());
    }

    public FriendlyByteBuf m_130130_(int v) { return put(v); } // writeVarInt
    public int m_130242_() { return next(); } // readVarInt
    public FriendlyByteBuf m_130070_(String v) { return put(v); } // writeUtf
    public String m_130277_() { return next(); } // readUtf
    public <E extends Enum<E>> FriendlyByteBuf m_130068_(E v) { return put(v); } // writeEnum
    public <E extends Enum<E>> E m_130066_(Class<E> c) { return c.cast(next()); } // readEnum
}
