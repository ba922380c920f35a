// Stand-in for Minecraft's CompoundTag, written from SkillPerks' calls and the host's saving.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Optional;

/**
 * Keeps keys in insertion order by being a LinkedHashMap, unlike Minecraft's CompoundTag, which
 * wraps an unordered map.
 */
public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    // Kept as a double, which holds any float exactly.
    public void putFloat(String key, float value) {
        // Minecraft writes a FloatTag here, so only this stub reads such a value back as a
        // DoubleTag.
        putDouble(key, value);
    }

    public void putDouble(String key, double value) {
        put(key, new DoubleTag(value));
    }

    public Optional<String> getString(String key) {
        return Optional.ofNullable(get(key)).flatMap(Tag::asString);
    }

    public String getStringOr(String key, String defaultValue) {
        return getString(key).orElse(defaultValue);
    }

    private Optional<Number> getNumber(String key) {
        return Optional.ofNullable(get(key)).flatMap(Tag::asNumber);
    }

    public int getIntOr(String key, int defaultValue) {
        return getNumber(key).map(Number::intValue).orElse(defaultValue);
    }

    public Optional<Float> getFloat(String key) {
        return getNumber(key).map(Number::floatValue);
    }

    public float getFloatOr(String key, float defaultValue) {
        return getFloat(key).orElse(defaultValue);
    }

    public double getDoubleOr(String key, double defaultValue) {
        return getNumber(key).map(Number::doubleValue).orElse(defaultValue);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key) instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return getCompound(key).orElseGet(CompoundTag::new);
    }

    public ListTag getListOrEmpty(String key) {
        return get(key) instanceof ListTag list ? list : new ListTag();
    }
}
