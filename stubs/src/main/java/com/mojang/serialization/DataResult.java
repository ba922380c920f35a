// Stand-in for DataFixerUpper's DataResult, written from SkillPerks' calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface DataResult<R> {
    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    Optional<R> result();

    Optional<Error<R>> error();

    /** The value, or an IllegalStateException carrying the error message. */
    R getOrThrow();

    <R2> DataResult<R2> map(Function<? super R, ? extends R2> function);

    <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function);

    record Success<R>(R value) implements DataResult<R> {
        @Override
        public Optional<R> result() {
            return Optional.of(value);
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.empty();
        }

        @Override
        public R getOrThrow() {
            return value;
        }

        @Override
        public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
            return new Success<>(function.apply(value));
        }

        @Override
        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
            return function.apply(value);
        }
    }

    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public Optional<R> result() {
            return Optional.empty();
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.of(this);
        }

        @Override
        public R getOrThrow() {
            throw new IllegalStateException(message());
        }

        @Override
        public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
            return new Error<>(messageSupplier);
        }

        @Override
        public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
            return new Error<>(messageSupplier);
        }
    }
}
