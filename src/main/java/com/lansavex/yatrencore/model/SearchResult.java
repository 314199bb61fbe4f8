/*
 * Serializable outcome of a search for given criteria. It holds either a list of journeys with a
 * null errorType, or an error type with flags and null journeys. Both public constructors go
 * through the private one, which always assigns journeys, so the field initializer never survives.
 * equals and hashCode compare every field and dereference criteria, so criteria must not be null
 * when they are called.
 */
package com.lansavex.yatrencore.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SearchResult implements Serializable {

    public enum SearchErrorType {
        GENERIC, NET, SAME_STATIONS, NO_RESULTS, MISSING_STATIONS
    }

    // search criteria
    public final SearchParams criteria;

    // error object
    public final SearchErrorType errorType;

    // flags to convey other info
    public final int flags;

    public List<Journey> journeys = new ArrayList<Journey>();

    private SearchResult(final SearchParams criteria, final List<Journey> journeys,
                         final SearchErrorType errorType, final int flags) {
        this.errorType = errorType;
        this.journeys = journeys;
        this.criteria = criteria;
        this.flags = flags;
    }

    // constructor success for journeys
    public SearchResult(final SearchParams params, final List<Journey> journeys) {
        // fixed flags for a successful search
        this(params, journeys, null, 112);
    }

    // constructor error
    public SearchResult(final SearchParams params, final SearchErrorType errorType, final int flags) {
        // Error results carry no journey list, so readers must check errorType before using
        // journeys.
        this(params, null, errorType, flags);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SearchResult that = (SearchResult) o;

        if (flags != that.flags) return false;
        if (!criteria.equals(that.criteria)) return false;
        if (errorType != that.errorType) return false;
        // When both sides have null journeys, they count as equal here.
        return journeys != null ? journeys.equals(that.journeys) : that.journeys == null;
    }

    @Override
    public final int hashCode() {
        int result = criteria.hashCode();
        result = 31 * result + (errorType != null ? errorType.hashCode() : 0);
        result = 31 * result + flags;
        result = 31 * result + (journeys != null ? journeys.hashCode() : 0);
        return result;
    }
}
