package com.lansavex.yatrencore.controlador.details;

import d.c.f;

import com.lansavex.yatrencore.util.OptionalValue;

import java.util.concurrent.TimeUnit;

final class TrainInfoLoader implements f {

    private final DetailsPresenter presenter;

    TrainInfoLoader(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object o) {
        // Same chain as the route loader, but it fetches the train info text.
        return d.c_2.a(new TrainInfoCallable(presenter))
            .a(TimeUnit.MILLISECONDS)
            .a(DetailsPresenter.schedulersTransformer())
            .a(OptionalValue.empty());
    }
}
