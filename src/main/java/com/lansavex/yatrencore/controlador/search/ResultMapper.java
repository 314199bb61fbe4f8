/*
 * Turns a finished search result into a view state that is not loading, and asks the rating prompt
 * at mapping time whether the rate and buy-pro prompts show.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchResult;

import rx.functions.Func1;

final class ResultMapper implements Func1<SearchResult, SearchViewState> {
    private final SearchPresenter presenter;

    ResultMapper(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final SearchViewState call(SearchResult result) {
        boolean promptToRate = presenter.ratingManager.shouldShow();
        // Buy-pro visibility depends only on the session-length check, not on the rate check.
        boolean promptToBuyPro = presenter.ratingManager.isSessionLongEnough();
        return new SearchViewState(result, false, promptToRate, promptToBuyPro);
    }
}
