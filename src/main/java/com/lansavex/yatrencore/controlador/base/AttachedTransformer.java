/*
 * Ends a source stream when its presenter's attached state emits false, by feeding only the false
 * values into takeUntil.
 */
package com.lansavex.yatrencore.controlador.base;

import rx.Observable;

final class AttachedTransformer<E> implements Observable.Transformer<E, E> {
    private final AttachAwareFragment<?> presenter;

    // Lets items through only until the attached state turns false
    @Override
    public final Observable<E> call(Observable<E> source) {
        // Example: attachedState emits true and then false; only the false passes the filter, and
        // the source completes at that moment.
        Observable<Boolean> detached = presenter.attachedState.filter(AttachAwareFragment::negate);
        return source.takeUntil(detached);
    }

    AttachedTransformer(AttachAwareFragment<?> presenter) {
        this.presenter = presenter;
    }
}
