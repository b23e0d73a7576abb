// Stand-in helper (no Minecraft counterpart): reads <root>/<ns>/<dir>/<path>.json from every classpath root, as resource packs would
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathData {
    private ClasspathData() {}

    /** Every file root/ns/dir/path.json, keyed ns:path, one element per classpath root holding it. */
    public static Map<ResourceLocation, List<JsonElement>> load(String root, String dir) {
        Map<ResourceLocation, List<JsonElement>> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(ClasspathData.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : Collections.list(jar.entries()))
                        if (e.getName().startsWith(root + "/"))
                            add(out, e.getName().substring(root.length() + 1), dir, () -> jar.getInputStream(e));
                } else {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                            add(out, base.relativize(p).toString().replace('\\', '/'), dir, () -> Files.newInputStream(p));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Reading " + root + "/*/" + dir, e);
        }
        return out;
    }

    private static void add(Map<ResourceLocation, List<JsonElement>> out, String rel, String dir, Callable<InputStream> open) throws Exception {
        int slash = rel.indexOf('/');
        String rest = rel.substring(slash + 1);
        if (slash < 0 || !rest.startsWith(dir + "/") || !rest.endsWith(".json")) return;
        ResourceLocation id = new ResourceLocation(rel.substring(0, slash), rest.substring(dir.length() + 1, rest.length() - 5));
        try (InputStream in = open.call()) {
            out.computeIfAbsent(id, k -> new ArrayList<>()).add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }
}
