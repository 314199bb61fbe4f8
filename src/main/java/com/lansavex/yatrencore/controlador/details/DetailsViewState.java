/*
 * Immutable snapshot of what the detail screen draws: the search and journey it was opened for,
 * the route result still wrapped so an empty value can mean loading, and the warning text or null.
 * equals and hashCode compare all four fields by value.
 */
package com.lansavex.yatrencore.controlador.details;

import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.util.OptionalValue;

public final class DetailsViewState {
    public final SearchResult trainsResult;
    public final Journey train;
    public final OptionalValue<RouteResult> routeResult;
    public final String warning;

    public DetailsViewState(final SearchResult trainsResult, final Journey train,
                            final OptionalValue<RouteResult> routeResult, final String warning) {
        this.trainsResult = trainsResult;
        this.train = train;
        this.routeResult = routeResult;
        this.warning = warning;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DetailsViewState that = (DetailsViewState) o;

        if (!trainsResult.equals(that.trainsResult)) return false;
        if (!train.equals(that.train)) return false;
        if (!routeResult.equals(that.routeResult)) return false;
        return warning != null ? warning.equals(that.warning) : that.warning == null;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. A null warning contributes 0, which matches
        // equals treating two null warnings as equal.
        int result = trainsResult.hashCode();
        result = 31 * result + train.hashCode();
        result = 31 * result + routeResult.hashCode();
        result = 31 * result + (warning != null ? warning.hashCode() : 0);
        return result;
    }
}
