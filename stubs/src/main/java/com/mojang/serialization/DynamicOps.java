// Stand-in for DataFixerUpper's DynamicOps, written from SkillPerks' calls.
package com.mojang.serialization;

import java.util.Map;

/** A serialized format; maps are keyed by plain strings here. */
public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createInt(int value);

    T createLong(long value);

    DataResult<Number> getNumberValue(T input);

    T createMap(Map<String, T> map);

    DataResult<Map<String, T>> getMap(T input);
}
