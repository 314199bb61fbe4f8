/*
 * Builds the warning load that DetailsPresenter switch-maps onto each trigger, with the same shape
 * as the route load.
 */
package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.util.OptionalValue;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

final class TrainInfoLoader implements Func1<Void, Observable<OptionalValue<String>>> {

    private final DetailsPresenter presenter;

    TrainInfoLoader(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * startWith emits an empty value first, so the warning row disappears while a reload runs; the
     * format call then runs on the threads chosen by schedulersTransformer.
     */
    @Override
    public final Observable<OptionalValue<String>> call(Void trigger) {
        return Observable.fromCallable(new TrainInfoCallable(presenter))
            .delay(0L, TimeUnit.MILLISECONDS)
            .compose(DetailsPresenter.schedulersTransformer())
            .startWith(OptionalValue.empty());
    }
}
