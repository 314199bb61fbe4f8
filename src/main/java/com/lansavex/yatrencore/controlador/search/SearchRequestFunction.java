/*
 * Maps one set of search params to an observable of view states: a loading state first, then the
 * parsed result mapped through ResultMapper. The search runs lazily in SearchCallable, is combined
 * with the rate subject by a MarketLauncher operator, and is delivered through the presenter's
 * schedulers transformer.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.util.MarketLauncher;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

final class SearchRequestFunction implements Func1 {
    private final SearchPresenter presenter;

    SearchRequestFunction(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object o) {
        // Func1 is raw, so the input is cast here; a value that is not SearchParams fails with
        // ClassCastException.
        final SearchParams params = (SearchParams) o;
        return Observable.fromCallable(new SearchCallable(presenter, params))
                .compose(MarketLauncher.newConcatOperator(presenter.rateSubject))
                .map(new ResultMapper(presenter))
                .delay(0L, TimeUnit.MILLISECONDS)
                .compose(SearchPresenter.schedulersTransformer())
                .startWith(new SearchViewState(null, true, false, false));
    }
}
