// Stand-in for the game, not its code.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    /**
     * Drops the formatting, unlike the game, which applies it.
     */
    public Component withStyle(ChatFormatting format) { return this; }

    public String getString() {
        String pattern = translate(key);
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return pattern == null ? key : String.format(pattern, resolved);
    }

    private static synchronized String translate(String key) {
        // Any segment of the key may be the namespace: "item.octachisel.octant" reads octachisel's file.
        for (String namespace : key.split("\\.")) {
            if (!LOADED.add(namespace)) continue;
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in != null) {
                LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        // Languages load lazily here, one key segment at a time, not all at once as in the game.
        return LANGUAGE.get(key);
    }
}
