/*
 * Merges the latest route and warning values with the presenter's fixed search result and journey
 * into one DetailsViewState.
 */
package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.util.OptionalValue;

import rx.functions.Func2;

final class TrainDetailsCombiner implements Func2<OptionalValue<RouteResult>, OptionalValue<String>, DetailsViewState> {

    private final DetailsPresenter presenter;

    TrainDetailsCombiner(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the warning is unwrapped. The route stays in its OptionalValue so the fragment can tell
     * a load in progress from a finished result.
     */
    @Override
    public final DetailsViewState call(OptionalValue<RouteResult> result, OptionalValue<String> warning) {
        return new DetailsViewState(presenter.trainsResult, presenter.train, result, warning.value);
    }
}
