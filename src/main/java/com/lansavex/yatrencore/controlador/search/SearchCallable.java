/*
 * Wraps one search as a Callable so Observable.fromCallable in SearchRequestFunction can run it
 * lazily; each call parses the stored params through the repository's provider.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchParams;

import java.util.concurrent.Callable;

final class SearchCallable implements Callable {
    private final SearchPresenter presenter;
    private final SearchParams searchParams;

    SearchCallable(SearchPresenter presenter, SearchParams searchParams) {
        this.presenter = presenter;
        this.searchParams = searchParams;
    }

    @Override
    public final Object call() {
        return presenter.stationRepository.provider.parse(searchParams);
    }
}
