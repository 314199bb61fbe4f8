package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.Station;

/**
 * Replaces only the origin and keeps the current destination and date.
 */
final class OriginSelectedAction implements d.c.b_2 {
    private final SearchFragment fragment;

    OriginSelectedAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        Station station = (Station) o;
        SearchPresenter presenter = fragment.getPresenter();
        SearchParams searchParams = presenter.searchParams;
        presenter.applyParams(new SearchParams(station, searchParams.destination, searchParams.date));
    }
}
