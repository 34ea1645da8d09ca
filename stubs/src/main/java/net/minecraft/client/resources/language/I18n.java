// Stand-in for Minecraft's I18n: English text from each namespace's assets/<namespace>/lang/en_us.json;
// a key with no entry shows as the key.
package net.minecraft.client.resources.language;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class I18n {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();

    private I18n() {
    }

    public static String get(String key) {
        // Searches only the lang file named by the key's first segment; Minecraft merges all
        // loaded lang files.
        String namespace = key.substring(0, Math.max(0, key.indexOf('.')));
        return LANG.computeIfAbsent(namespace, I18n::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String namespace) {
        InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) return Map.of();
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
            new TypeToken<Map<String, String>>() { }.getType());
    }
}
