// Stand-in for Minecraft's CompoundTag: named values of a block entity's saved data.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }

    public int getInt(String key) { return tags.get(key) instanceof Integer i ? i : 0; }

    public void putString(String key, String value) { tags.put(key, value); }

    public void putInt(String key, int value) { tags.put(key, value); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override
    public String toString() { return tags.toString(); }
}
