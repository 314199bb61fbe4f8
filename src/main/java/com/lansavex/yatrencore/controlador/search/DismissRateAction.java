/*
 * Handles dismissing the rate prompt: logs List_DismissRate, tells the rating prompt it was
 * dismissed, then emits on the presenter's rate subject.
 */
package com.lansavex.yatrencore.controlador.search;

import rx.functions.Action0;

final class DismissRateAction implements Action0 {
    private final SearchFragment fragment;

    DismissRateAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        fragment.analytics.trackEvent("List_DismissRate");
        SearchPresenter presenter = fragment.getPresenter();
        presenter.ratingManager.dismiss();
        // SearchRequestFunction composes rateSubject into each search, so this emission reaches
        // the search pipeline.
        presenter.rateSubject.onNext((Void) null);
    }
}
