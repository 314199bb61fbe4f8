/*
 * Reacts to a chosen destination by building new search parameters that keep the presenter's
 * current origin and date and put in the new station.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.Station;

import rx.functions.Action1;

final class DestinationSelectedAction implements Action1<Station> {
    private final SearchFragment fragment;

    DestinationSelectedAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Station station) {
        SearchPresenter presenter = fragment.getPresenter();
        SearchParams searchParams = presenter.searchParams;
        // applyParams stores, persists and publishes the new params, and replaces a date before
        // yesterday with today.
        presenter.applyParams(new SearchParams(searchParams.origin, station, searchParams.date));
    }
}
