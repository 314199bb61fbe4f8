/*
 * Handles the rate prompt's accept action: logs List_Rate, asks the rating prompt to rate from the
 * fragment's activity, then emits on the presenter's rate subject.
 */
package com.lansavex.yatrencore.controlador.search;

import rx.functions.Action0;

final class RateAction implements Action0 {
    private final SearchFragment fragment;

    RateAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        fragment.analytics.trackEvent("List_Rate");
        SearchPresenter presenter = fragment.getPresenter();
        presenter.ratingManager.rate(fragment.getActivity());
        presenter.rateSubject.onNext((Void) null);
    }
}
