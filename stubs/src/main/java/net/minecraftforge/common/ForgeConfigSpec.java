// Stand-in for Forge 1.20.1: ForgeConfigSpec, values defined by a builder, loaded from a TOML file (tomlj) and saved as plain text.
package net.minecraftforge.common;

import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Stand-in: reads the file, corrects missing, mistyped and out-of-range values, and rewrites it if anything was corrected. */
    public void load(Path file) throws IOException {
        TomlParseResult toml = Files.exists(file) ? Toml.parse(file) : null;
        boolean corrected = toml == null || toml.hasErrors();
        for (ConfigValue<?> v : values) corrected |= v.load(toml == null || toml.hasErrors() ? null : toml.get(v.path));
        if (corrected) {
            if (toml != null) LOGGER.warn("Configuration file {} is not correct. Correcting", file);
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, write());
        }
    }

    private String write() {
        StringBuilder sb = new StringBuilder();
        List<String> section = List.of();
        for (ConfigValue<?> v : values) {
            List<String> parent = v.path.subList(0, v.path.size() - 1);
            if (!parent.equals(section)) {
                section = parent;
                sb.append('\n').append("\t".repeat(parent.size() - 1)).append('[').append(parent.stream().map(ForgeConfigSpec::key).collect(Collectors.joining("."))).append("]\n");
            }
            String indent = "\t".repeat(parent.size());
            for (String c : v.comment) sb.append(indent).append('#').append(c).append('\n');
            if (v.min != null) sb.append(indent).append("#Range: ").append(v.min).append(" ~ ").append(v.max).append('\n');
            sb.append(indent).append(key(v.path.get(v.path.size() - 1))).append(" = ").append(v.get()).append("\n\n");
        }
        return sb.toString().stripLeading();
    }

    private static String key(String k) {
        return k.matches("[A-Za-z0-9_-]+") ? k : '"' + k.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String[] comment;
        private final T min, max;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String[] comment, T min, T max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.min = min;
            this.max = max;
        }

        @Override
        public T get() {
            // Before any load this returns the default, unlike Forge, which throws when a value is
            // read before its config is loaded.
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        /** Takes the file's value, or the default if missing or mistyped, clamped to the range; true if it had to be corrected. */
        @SuppressWarnings("unchecked")
        boolean load(Object raw) {
            Object read = raw instanceof Long l && defaultValue instanceof Integer ? (l == l.intValue() ? (Object) l.intValue() : null)
                    : raw instanceof Number n && defaultValue instanceof Double ? (Object) n.doubleValue()
                    : defaultValue.getClass().isInstance(raw) ? raw : null;
            T v = read == null ? defaultValue : (T) read;
            if (min != null && ((Comparable<T>) v).compareTo(min) < 0) v = min;
            if (max != null && ((Comparable<T>) v).compareTo(max) > 0) v = max;
            if (raw != null && !v.equals(read)) LOGGER.warn("Incorrect key {} was corrected from {} to {}", String.join(".", path), raw, v);
            value = v;
            return !v.equals(read);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String[] comment) {
            super(path, defaultValue, comment, null, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, String[] comment, Integer min, Integer max) {
            super(path, defaultValue, comment, min, max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, String[] comment, Double min, Double max) {
            super(path, defaultValue, comment, min, max);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Unlike Forge, which gives a pending comment to the section being pushed, this leaves the
         * comment pending, so it goes to the next value defined.
         */
        public Builder push(String path) {
            this.path.addAll(List.of(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.addAll(List.of(name.split("\\.")));
            return List.copyOf(key);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue, comment, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }
}
