package com.lansavex.yatrencore.controlador.search;

/**
 * Records the tap, launches the rating flow, and then signals rateSubject. That signal re-emits
 * the current search so its rate banner can be recomputed.
 */
final class RateAction implements d.c.a_2 {
    private final SearchFragment fragment;

    RateAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.analytics.track("List_Rate");
        SearchPresenter presenter = fragment.getPresenter();
        presenter.ratingManager.rate(fragment.getActivity());
        presenter.rateSubject.b((Void) null);
    }
}
