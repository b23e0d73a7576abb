// Stand-in for Minecraft 1.20.1: Holder (a registered value with its key; tags answered from the classpath tag data)
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> {
    T m_203334_(); // value

    default T value() {
        return m_203334_();
    }

    boolean m_203656_(TagKey<T> tag); // is

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> m_205785_() { return key; } // key
        @Override public T m_203334_() { return value; }
        @Override public boolean m_203656_(TagKey<T> tag) { return TagLoader.contains(tag, key.m_135782_()); }
    }
}
