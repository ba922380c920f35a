// Stand-in for DataFixerUpper's Codec, written from SkillPerks' calls.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long input) {
            return DataResult.success(ops.createLong(input));
        }

        @Override
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A map whose keys serialize to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                return eachEntry(input, k -> keyCodec.encodeStart(ops, k).flatMap(ops::getStringValue),
                        v -> elementCodec.encodeStart(ops, v)).map(ops::createMap);
            }

            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> eachEntry(map, k -> keyCodec.parse(ops, ops.createString(k)),
                        v -> elementCodec.parse(ops, v)));
            }
        };
    }

    private static <K1, V1, K2, V2> DataResult<Map<K2, V2>> eachEntry(Map<K1, V1> input,
            Function<K1, DataResult<K2>> keys, Function<V1, DataResult<V2>> values) {
        DataResult<Map<K2, V2>> result = DataResult.success(new LinkedHashMap<>());
        // Here the first bad entry fails the whole map; DataFixerUpper skips it, keeping the other
        // entries as a partial result.
        for (Map.Entry<K1, V1> entry : input.entrySet()) {
            result = result.flatMap(out -> keys.apply(entry.getKey()).flatMap(key -> values.apply(entry.getValue()).map(value -> {
                out.put(key, value);
                return out;
            })));
        }
        return result;
    }

    /** A field that reads as {@code defaultValue} when absent and is left out when equal to it. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(defaultValue) : parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> output) {
                return Objects.equals(input, defaultValue) ? DataResult.success(output) : encodeStart(ops, input).map(value -> {
                    output.put(name, value);
                    return output;
                });
            }
        };
    }
}
