// Stand-in for Minecraft's registries: ids to entries, with a default entry for unknown ids.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final ResourceLocation defaultKey;

    /** @param defaultKey what an unknown id gives, or null for no default */
    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        registry.entries.put(id, value);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = entries.get(id);
        return value != null || defaultKey == null ? value : entries.get(defaultKey);
    }

    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }
}
