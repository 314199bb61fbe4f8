package com.lansavex.yatrencore.controlador.search;

/**
 * Wraps the provider result with the rate and buy-pro flags, read at the moment each result is
 * emitted.
 */
final class ResultMapper implements d.c.f {
    private final SearchPresenter presenter;

    ResultMapper(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object o) {
        boolean promptToRate = presenter.ratingManager.shouldShow();
        boolean promptToBuyPro = presenter.ratingManager.isSessionLongEnough();
        return new SearchResult((com.lansavex.yatrencore.model.SearchResult) o, false, promptToRate, promptToBuyPro);
    }
}
