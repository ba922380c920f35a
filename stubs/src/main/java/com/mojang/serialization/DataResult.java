// Stand-in for DataFixerUpper's DataResult, written from SkillPerks' calls.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

/** A value, or the message of what went wrong when {@code error} is set. */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public R getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error.get());
        }
        return value;
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return flatMap(v -> success(function.apply(v)));
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return error == null ? function.apply(value) : error(error);
    }
}
