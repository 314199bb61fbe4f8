package com.lansavex.yatrencore.controlador.search;

/**
 * Records the dismissal, then signals rateSubject so the current search re-emits and its rate
 * banner can be recomputed.
 */
final class DismissRateAction implements d.c.a_2 {
    private final SearchFragment fragment;

    DismissRateAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.analytics.track("List_DismissRate");
        SearchPresenter presenter = fragment.getPresenter();
        presenter.ratingManager.dismiss();
        presenter.rateSubject.b((Void) null);
    }
}
