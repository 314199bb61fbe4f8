package com.lansavex.yatrencore.controlador.base;

import d.d.a.t;

final class AttachedTransformer implements d.c_2.c_3 {
    private final AttachAwareFragment fragment;

    // Lets items through only until the attached state turns false
    @Override
    public final Object a(Object o) {
        AttachAwareFragment host = fragment;
        d.c_2 source = (d.c_2) o;
        // Negation makes the stream emit true once detached, which ends the source.
        d.c_2 detached = host.attachedState.a((d.c.f<Boolean, Boolean>) AttachAwareFragment::negate);
        return source.a(new t(detached));
    }

    AttachedTransformer(AttachAwareFragment fragment) {
        this.fragment = fragment;
    }
}
