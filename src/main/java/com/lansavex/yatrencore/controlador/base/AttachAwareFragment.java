/*
 * Presenter base that runs injection and restores saved fields on create. It tracks whether it is
 * alive in a BehaviorSubject that turns true on create and false on destroy. attachedTransformer
 * cuts streams off once that state turns false, and schedulersTransformer runs work on the io
 * scheduler and delivers results on the main thread.
 */
package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

import com.lansavex.yatrencore.YatrenApp;

import icepick.Icepick;
import nucleus.presenter.RxPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public abstract class AttachAwareFragment<V> extends RxPresenter<V> {
    /**
     * Starts false, and a BehaviorSubject replays its latest value, so each new subscriber sees
     * the current state at once.
     */
    final BehaviorSubject<Boolean> attachedState = BehaviorSubject.create(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YatrenApp.inject(this);
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Emitted only after injection and state restore, so streams see true once the presenter
        // is ready.
        this.attachedState.onNext(true);
    }

    @Override
    protected final void onSave(Bundle outState) {
        super.onSave(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected final void onDestroy() {
        // Emitted before super.onDestroy, so streams using attachedTransformer end before the rest
        // of the teardown runs.
        this.attachedState.onNext(false);
        super.onDestroy();
    }

    // Moves the subscription to one scheduler and the delivery to another
    public static <E> Observable.Transformer<E, E> schedulersTransformer() {
        return source -> source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final <E> Observable.Transformer<E, E> attachedTransformer() {
        return new AttachedTransformer<>(this);
    }

    /**
     * Passed to filter so that only false values get through.
     */
    static final Boolean negate(Boolean value) {
        return !value;
    }

}
