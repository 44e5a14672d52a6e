// Stand-in for Fresco's CloseableReference: a plain holder of a pipeline result.
package com.facebook.common.references;

public final class CloseableReference<T> {

    private final T value;

    private CloseableReference(T value) {
        this.value = value;
    }

    public static <T> CloseableReference<T> of(T value) {
        return new CloseableReference<>(value);
    }

    public T get() {
        return value;
    }
}
