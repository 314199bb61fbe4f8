package com.lansavex.yatrencore.controlador.details;

import d.c.f;

import com.lansavex.yatrencore.util.OptionalValue;

import java.util.concurrent.TimeUnit;

final class RouteLoader implements f {

    private final DetailsPresenter presenter;

    RouteLoader(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object o) {
        // The fetch runs on the scheduler transformer's threads; the value passed at the end
        // follows a failed or absent load.
        return d.c_2.a(new RouteCallable(presenter))
            .a(TimeUnit.MILLISECONDS)
            .a(DetailsPresenter.schedulersTransformer())
            .a(OptionalValue.empty());
    }
}
