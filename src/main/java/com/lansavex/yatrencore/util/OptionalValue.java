/*
 * A holder for one final field that may be null, with equality and hashing based on that content,
 * so two holders compare equal when their values do.
 */
package com.lansavex.yatrencore.util;

public final class OptionalValue<E> {
    public final E value;

    private OptionalValue(E value) {
        this.value = value;
    }

    public static <V> OptionalValue<V> of(V value) {
        return new OptionalValue<>(value);
    }

    public static <V> OptionalValue<V> empty() {
        return new OptionalValue<>(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OptionalValue that = (OptionalValue) o;

        // Null matches only null, so empty() equals of(null).
        if (value != null) {
            if (!value.equals(that.value)) return false;
        } else if (that.value != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, keeping this consistent with equals.
        return value != null ? value.hashCode() : 0;
    }
}
