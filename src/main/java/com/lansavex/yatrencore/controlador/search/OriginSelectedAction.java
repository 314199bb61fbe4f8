/*
 * Reacts to a chosen origin by building new search parameters that keep the presenter's current
 * destination and date and put in the new station.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.Station;

import rx.functions.Action1;

final class OriginSelectedAction implements Action1<Station> {
    private final SearchFragment fragment;

    OriginSelectedAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Station station) {
        SearchPresenter presenter = fragment.getPresenter();
        SearchParams searchParams = presenter.searchParams;
        // Goes through applyParams like every change, so the origin is also saved to preferences
        // and the recent list.
        presenter.applyParams(new SearchParams(station, searchParams.destination, searchParams.date));
    }
}
