package com.lansavex.yatrencore.controlador.base;

import rx.Observable;
import rx.functions.Func1;

final class AttachedTransformer implements Observable.Transformer {
    private final AttachAwareFragment fragment;

    // Lets items through only until the attached state turns false
    @Override
    public final Object call(Object o) {
        AttachAwareFragment host = fragment;
        Observable source = (Observable) o;
        // Negation makes the stream emit true once detached, which ends the source.
        Observable detached = host.attachedState.filter((Func1<Boolean, Boolean>) AttachAwareFragment::negate);
        return source.takeUntil(detached);
    }

    AttachedTransformer(AttachAwareFragment fragment) {
        this.fragment = fragment;
    }
}
