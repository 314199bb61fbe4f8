/*
 * Combining function that ignores its first argument and returns its second.
 */
package com.lansavex.yatrencore.util;

import rx.functions.Func2;

final class PickSecond implements Func2 {
    @Override
    public final Object call(final Object a, final Object b) {
        return b;
    }
}
