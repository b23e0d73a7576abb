// Stand-in for Minecraft 1.20.1: CompoundTag (values: nested tags, or boxed numbers/strings)
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so getAllKeys and toString follow it; vanilla uses a HashMap with no
     * set order.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public Tag m_128365_(String k, Tag v) { return map.put(k, v) instanceof Tag t ? t : null; } // put
    public void m_128344_(String k, byte v) { map.put(k, v); } // putByte
    public void m_128379_(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128405_(String k, int v) { map.put(k, v); } // putInt
    public void m_128359_(String k, String v) { map.put(k, v); } // putString

    private Number num(String k) { return map.get(k) instanceof Number n ? n : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); } // getByte
    public boolean m_128471_(String k) { return m_128445_(k) != 0; } // getBoolean
    public int m_128451_(String k) { return num(k).intValue(); } // getInt
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; } // getString
    public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public ListTag m_128437_(String k, int type) { // getList (element type checked on compounds only)
        return map.get(k) instanceof ListTag l && (type != TAG_COMPOUND || l.stream().allMatch(t -> t instanceof CompoundTag)) ? l : new ListTag();
    }

    public boolean m_128441_(String k) { return map.containsKey(k); } // contains
    public void m_128473_(String k) { map.remove(k); } // remove
    public Set<String> m_128431_() { return map.keySet(); } // getAllKeys
    public boolean m_128456_() { return map.isEmpty(); } // isEmpty

    @Override
    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    /**
     * Prints Java map form, not vanilla's SNBT.
     */
    @Override public String toString() { return map.toString(); }
}
