package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.util.OptionalValue;

import java.util.concurrent.Callable;

final class RouteCallable implements Callable<OptionalValue<RouteResult>> {

    private final DetailsPresenter presenter;

    RouteCallable(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final OptionalValue<RouteResult> call() {
        // Any route result the provider returns is wrapped, an error result included; the fragment
        // shows errors from the result's status field.
        return OptionalValue.of(
            presenter.repository.provider.resolve(presenter.trainsResult, presenter.train));
    }
}
