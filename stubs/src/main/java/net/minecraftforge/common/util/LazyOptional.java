// Stand-in for Forge 1.20.1: LazyOptional, a capability value made on first use.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T getValue() {
        // A supplier that returns null throws NullPointerException here, and the value is resolved
        // without locking; Forge throws IllegalStateException and resolves it under a lock.
        if (supplier != null && resolved == null) resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        if (isPresent()) consumer.accept(getValue());
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        return isPresent() ? of(() -> mapper.apply(getValue())) : empty();
    }

    public Optional<T> resolve() {
        return isPresent() ? Optional.of(getValue()) : Optional.empty();
    }

    public T orElse(T other) {
        return isPresent() ? getValue() : other;
    }
}
