package com.lansavex.yatrencore.util;

import rx.Observable;

final class ConcatOperator implements Observable.Transformer {
    private final Observable other;

    @Override
    public final Object call(final Object o) {
        // other starts with null, so the first source value passes at once; each later value of
        // other re-emits the latest source value.
        return Observable.combineLatest(other.startWith((Object) null), ((Observable) o),
                new PickSecond());
    }

    ConcatOperator(Observable other) {
        this.other = other;
    }
}
