package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.util.OptionalValue;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

final class RouteLoader implements Func1<Void, Observable<OptionalValue<RouteResult>>> {

    private final DetailsPresenter presenter;

    RouteLoader(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Observable<OptionalValue<RouteResult>> call(Void trigger) {
        // The fetch runs on the scheduler transformer's threads; startWith sends an empty value
        // first, so each load, retries included, shows the loading row until its result arrives.
        return Observable.fromCallable(new RouteCallable(presenter))
            .delay(0L, TimeUnit.MILLISECONDS)
            .compose(DetailsPresenter.schedulersTransformer())
            .startWith(OptionalValue.empty());
    }
}
