// Stand-in for Minecraft 1.20.1: Holder (a registered value's key; tags answered from the classpath tag data)
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> {
    boolean m_203656_(TagKey<T> tag); // is

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;

        public Reference(ResourceKey<T> key) {
            this.key = key;
        }

        @Override public boolean m_203656_(TagKey<T> tag) { return TagLoader.contains(tag, key.m_135782_()); }
    }
}
