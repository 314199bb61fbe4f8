package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.util.MarketLauncher;

import java.util.concurrent.TimeUnit;

/**
 * Maps the parameters to a search stream that starts with a loading result. The search re-emits
 * whenever rateSubject fires, and results arrive on the UI scheduler.
 */
final class SearchRequestFunction implements d.c.f {
    private final SearchPresenter presenter;

    SearchRequestFunction(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object o) {
        final SearchParams params = (SearchParams) o;
        return d.c_2.a(new SearchCallable(presenter, params))
                .a(MarketLauncher.newConcatOperator(presenter.rateSubject))
                .b(new ResultMapper(presenter))
                .a(TimeUnit.MILLISECONDS)
                .a(SearchPresenter.uiScheduler())
                .a(new SearchResult(null, true, false, false));
    }
}
