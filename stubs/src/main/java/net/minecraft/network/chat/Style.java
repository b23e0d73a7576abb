// Stand-in for Minecraft 1.20.1: Style (colour and formats as ChatFormatting values)
package net.minecraft.network.chat;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;

/**
 * Holds only colour and formats; vanilla also holds click and hover events, insertion and font.
 */
public final class Style {
    public static final Style f_131099_ = new Style(EnumSet.noneOf(ChatFormatting.class)); // EMPTY
    private final EnumSet<ChatFormatting> formats;

    private Style(EnumSet<ChatFormatting> formats) {
        this.formats = formats;
    }

    public Style m_131157_(ChatFormatting f) { // applyFormat: a colour replaces the colour, RESET clears
        EnumSet<ChatFormatting> s = f == ChatFormatting.RESET ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        if (f.m_126664_()) s.removeIf(ChatFormatting::m_126664_);
        if (f != ChatFormatting.RESET) s.add(f);
        return new Style(s);
    }

    public Style m_131152_(ChatFormatting... fs) { // applyFormats
        Style s = this;
        for (ChatFormatting f : fs) s = s.m_131157_(f);
        return s;
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && s.formats.equals(formats); }
    @Override public int hashCode() { return formats.hashCode(); }
    @Override public String toString() { return "Style" + formats; }
}
