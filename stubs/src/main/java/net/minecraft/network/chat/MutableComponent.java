// Stand-in for Minecraft 1.20.1: MutableComponent
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent m_237204_(ComponentContents contents) { // create
        return new MutableComponent(contents);
    }

    @Override public ComponentContents m_214077_() { return contents; }
    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }

    public MutableComponent m_6270_(Style s) { // setStyle
        style = s;
        return this;
    }

    public MutableComponent m_7220_(Component c) { // append
        siblings.add(c);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting f) { // withStyle
        return m_6270_(style.m_131157_(f));
    }

    public MutableComponent m_130944_(ChatFormatting... fs) { // withStyle
        return m_6270_(style.m_131152_(fs));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }
    /**
     * Gives the plain text; vanilla prints the contents, siblings and style.
     */
    @Override public String toString() { return getString(); }
}
