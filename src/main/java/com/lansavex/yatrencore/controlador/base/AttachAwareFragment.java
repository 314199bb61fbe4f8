package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

import com.lansavex.yatrencore.YatrenApp;

import d.d.a.q;
import d.d.a.r;
import d.f_2;

import icepick.Icepick;

public abstract class AttachAwareFragment<View> extends b.b.b_2<View> {
    /**
     * Starts false and becomes true once creation runs.
     */
    final d.h.a_2<Boolean> attachedState = d.h.a_2.c(false);

    @Override
    public void a(Bundle savedInstanceState) {
        YatrenApp.inject(this);
        super.a(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Set only after state is restored, so subscribers see true after setup.
        this.attachedState.b(true);
    }

    @Override
    protected final void b(Bundle outState) {
        super.b(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected final void a() {
        // Set false before super runs, so subscribers stop first.
        this.attachedState.b(false);
        super.a();
    }

    // Moves the subscription to one scheduler and the delivery to another
    public static <E> d.c_2.c_3<E, E> schedulersTransformer() {
        return source -> {
            f_2 subscribeScheduler = d.g.a_2.b();
            d.c_2 subscribed;
            // Has its own path for source types that support it directly.
            if (source instanceof d.d.e.i) {
                subscribed = ((d.d.e.i) source).a(subscribeScheduler);
            } else {
                subscribed = d.c_2.a(new r(source, subscribeScheduler));
            }
            // These calls must stay in this order before the delivery scheduler is read.
            d.a.a.a_2.a().b();
            d.a.a.b_2.b();
            f_2 observeScheduler = d.a.b.a_2.a_3.a;
            int bufferSize = d.d.e.g.c;
            if (subscribed instanceof d.d.e.i) {
                return ((d.d.e.i) subscribed).a(observeScheduler);
            }
            return subscribed.a(new q(observeScheduler, bufferSize));
        };
    }

    /**
     * Streams using this end when the fragment's attached state becomes false.
     */
    public final <E> d.c_2.c_3<E, E> attachedTransformer() {
        return new AttachedTransformer(this);
    }

    static final Boolean negate(Boolean value) {
        return !value;
    }

}
