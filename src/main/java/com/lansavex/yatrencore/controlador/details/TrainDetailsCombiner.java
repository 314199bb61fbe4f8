package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.util.OptionalValue;

import rx.functions.Func2;

/**
 * Pairs the latest route result with the latest train info text into a view state; an absent
 * warning becomes null.
 */
final class TrainDetailsCombiner implements Func2 {

    private final DetailsPresenter presenter;

    TrainDetailsCombiner(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object t1, Object t2) {
        final OptionalValue<RouteResult> result = (OptionalValue<RouteResult>) t1;
        final OptionalValue<String> warning = (OptionalValue<String>) t2;

        return new DetailsViewState(presenter.trainsResult, presenter.train, result, warning.value);
    }
}
