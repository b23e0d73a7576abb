// Stand-in for Minecraft 1.20.1: Component
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_(); // getContents
    Style m_7383_(); // getStyle
    List<Component> m_7360_(); // getSiblings

    /** The plain text: the contents (translated), then each sibling's. */
    default String getString() {
        StringBuilder b = new StringBuilder(m_214077_().text());
        m_7360_().forEach(c -> b.append(c.getString()));
        return b.toString();
    }

    default MutableComponent m_6879_() { // plainCopy
        return MutableComponent.m_237204_(m_214077_());
    }

    /**
     * Copies each sibling in turn; vanilla's copy puts the same sibling components in a new list.
     */
    default MutableComponent m_6881_() { // copy
        MutableComponent c = m_6879_().m_6270_(m_7383_());
        m_7360_().forEach(s -> c.m_7220_(s.m_6881_()));
        return c;
    }

    static MutableComponent m_237119_() { // empty
        return m_237113_("");
    }

    static MutableComponent m_237113_(String text) { // literal
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) { // translatable
        return m_237110_(key);
    }

    static MutableComponent m_237110_(String key, Object... args) { // translatable
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }
}
