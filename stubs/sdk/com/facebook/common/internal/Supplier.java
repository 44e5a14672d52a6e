// Stand-in for Fresco's Supplier interface.
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}
