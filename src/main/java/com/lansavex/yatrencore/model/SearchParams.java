/*
 * Holds a search as an immutable Serializable value: origin, destination and date. withDate copies
 * it with a new date, and equality and hashing compare field by field, with two null stations
 * counted as equal.
 */
package com.lansavex.yatrencore.model;

import java.io.Serializable;

/**
 * What to search: origin and destination, either of which may be null, and the date.
 */
public final class SearchParams implements Serializable {
    public final Station origin;
    public final Station destination;
    public final SimpleDate date;

    public SearchParams(final Station origin, final Station destination, final SimpleDate date) {
        this.origin = origin;
        this.destination = destination;
        this.date = date;
    }

    public final SearchParams withDate(final SimpleDate date) {
        return new SearchParams(origin, destination, date);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SearchParams that = (SearchParams) o;

        if (origin != null ? !origin.equals(that.origin) : that.origin != null) return false;
        if (destination != null ? !destination.equals(that.destination) : that.destination != null)
            return false;
        // date is dereferenced without a check, so equals and hashCode need a non-null date.
        return date.equals(that.date);
    }

    @Override
    public final int hashCode() {
        // A null station hashes as 0; with both stations null and a date hash h the result is 31 *
        // (31 * 0 + 0) + h = h.
        int result = origin != null ? origin.hashCode() : 0;
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        result = 31 * result + date.hashCode();
        return result;
    }
}
