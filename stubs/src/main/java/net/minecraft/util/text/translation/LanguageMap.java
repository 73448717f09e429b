// Stand-in for Minecraft 1.12.2's LanguageMap: the en_us.lang entries of every assets/<domain>/lang on the class path.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class LanguageMap {
    private static LanguageMap instance;

    private final Map<String, String> entries = new HashMap<String, String>();

    /** The map, read once from the class path on first use. */
    public static synchronized LanguageMap instance() {
        if (instance == null) {
            instance = new LanguageMap();
            instance.loadClassPath();
        }
        return instance;
    }

    public synchronized String translate(String key) {
        String v = entries.get(key);
        return v == null ? key : v;
    }

    /** Reads "key=value" lines; '#' starts a comment line. Later files do not replace earlier entries. */
    public synchronized void load(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.isEmpty() || line.charAt(0) == '#') continue;
            int eq = line.indexOf('=');
            if (eq <= 0) continue;
            String k = line.substring(0, eq);
            // The value is stored as written, unlike Minecraft, which rewrites numeric conversions
            // such as %d or %.1f to %s when it reads a lang file, so here such a value needs
            // number arguments to format.
            if (!entries.containsKey(k)) entries.put(k, line.substring(eq + 1));
        }
    }

    private void loadClassPath() {
        ClassLoader cl = LanguageMap.class.getClassLoader();
        try {
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                try {
                    if ("file".equals(url.getProtocol())) {
                        File[] domains = new File(url.toURI()).listFiles();
                        if (domains == null) continue;
                        for (File d : domains) {
                            File lang = new File(d, "lang/en_us.lang");
                            if (lang.isFile()) {
                                try (InputStream in = new FileInputStream(lang)) {
                                    load(in);
                                }
                            }
                        }
                    } else if ("jar".equals(url.getProtocol())) {
                        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        Enumeration<JarEntry> en = jar.entries();
                        while (en.hasMoreElements()) {
                            JarEntry e = en.nextElement();
                            String n = e.getName();
                            if (n.startsWith("assets/") && n.endsWith("/lang/en_us.lang")
                                    && n.indexOf('/', 7) == n.length() - "/lang/en_us.lang".length()) {
                                try (InputStream in = jar.getInputStream(e)) {
                                    load(in);
                                }
                            }
                        }
                    }
                } catch (IOException | URISyntaxException ignored) {
                    // an unreadable class path entry adds no entries
                }
            }
        } catch (IOException ignored) {
            // no class path resources: every key stays untranslated
        }
    }
}
