// Stand-in for Minecraft 1.20.1: TranslatableContents (resolved from assets/*/lang/en_us.json on the classpath)
package net.minecraft.network.chat.contents;

import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.resources.ClasspathData;
import net.minecraft.resources.ResourceLocation;

public class TranslatableContents implements ComponentContents {
    private static Map<String, String> language;
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (Map.Entry<ResourceLocation, List<JsonElement>> e : ClasspathData.load("assets", "lang").entrySet())
                if (e.getKey().m_135815_().equals("en_us"))
                    e.getValue().forEach(f -> f.getAsJsonObject().entrySet().forEach(kv -> language.put(kv.getKey(), kv.getValue().getAsString())));
        }
        return language;
    }

    public String m_237508_() { return key; } // getKey

    @Override
    public String text() {
        String pattern = language().getOrDefault(key, fallback != null ? fallback : key);
        try {
            // String.format here also takes %d and other conversions; vanilla parses only %s, %n$s
            // and %%, so other conversions give the raw pattern there.
            return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /**
     * Ignores the fallback, unlike vanilla.
     */
    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
