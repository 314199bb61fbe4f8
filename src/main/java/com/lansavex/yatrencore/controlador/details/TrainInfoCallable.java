/*
 * Calls the provider's format on the presenter's journey and wraps the returned text, which the
 * fragment shows as the warning row, in an OptionalValue.
 */
package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.util.OptionalValue;

import java.util.concurrent.Callable;

final class TrainInfoCallable implements Callable<OptionalValue<String>> {

    private final DetailsPresenter presenter;

    TrainInfoCallable(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final OptionalValue<String> call() {
        return OptionalValue.of(
            presenter.repository.provider.format(presenter.train));
    }
}
