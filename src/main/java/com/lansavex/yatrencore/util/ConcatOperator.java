package com.lansavex.yatrencore.util;

import rx.Observable;

final class ConcatOperator implements Observable.Transformer {
    private final Observable other;

    @Override
    public final Object call(final Object o) {
        // other is invoked with null on every call, so a fresh sequence is built each time the
        // operator is applied.
        return Observable.combineLatest(other.startWith((Object) null), ((Observable) o),
                new PickSecond());
    }

    ConcatOperator(Observable other) {
        this.other = other;
    }
}
