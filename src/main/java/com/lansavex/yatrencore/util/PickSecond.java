package com.lansavex.yatrencore.util;

/**
 * Takes two values and always returns the second one.
 */
final class PickSecond implements d.c.g {
    @Override
    public final Object a(final Object a, final Object b) {
        return b;
    }
}
