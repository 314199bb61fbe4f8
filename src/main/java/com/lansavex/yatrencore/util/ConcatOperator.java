package com.lansavex.yatrencore.util;

final class ConcatOperator implements d.c_2.c_3 {
    private final d.c_2 other;

    @Override
    public final Object a(final Object o) {
        // other is invoked with null on every call, so a fresh sequence is built each time the
        // operator is applied.
        return d.c_2.a(other.a((Object) null), ((d.c_2) o),
                new PickSecond());
    }

    ConcatOperator(d.c_2 other) {
        this.other = other;
    }
}
