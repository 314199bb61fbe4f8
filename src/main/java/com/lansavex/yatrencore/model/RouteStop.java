/*
 * Immutable stop of a route: a station name, arrival and departure hour strings, and three
 * highlight flags. equals and hashCode cover all six fields with null-tolerant string checks,
 * which lets stops compare correctly inside Route's list equality. RouteStopBuilder is the mutable
 * counterpart: start empty with all flags false, or copy an existing stop, change some fields,
 * then build a new RouteStop.
 */
package com.lansavex.yatrencore.model;

import java.io.Serializable;

public final class RouteStop implements Serializable {

    public final String hourArrival;
    public final String hourDeparture;
    public final boolean arrivalHighlighted;
    public final boolean departureHighlighted;
    public final boolean stationHighlighted;
    public final String stationName;

    /**
     * Parameters take stationName first, unlike the field order, and build passes them in this
     * same order.
     */
    public RouteStop(final String stationName, final String hourArrival, final String hourDeparture,
                     final boolean arrivalHighlighted, final boolean departureHighlighted,
                     final boolean stationHighlighted) {
        this.hourArrival = hourArrival;
        this.hourDeparture = hourDeparture;
        this.arrivalHighlighted = arrivalHighlighted;
        this.departureHighlighted = departureHighlighted;
        this.stationHighlighted = stationHighlighted;
        this.stationName = stationName;
    }

    @Override
    public final String toString() {
        return "RouteStop{" +
               "stationName='" + stationName + '\'' +
               ", hourArrival='" + hourArrival + '\'' +
               ", hourDeparture='" + hourDeparture + '\'' +
               ", arrivalHighlighted=" + arrivalHighlighted +
               ", departureHighlighted=" + departureHighlighted +
               ", stationHighlighted=" + stationHighlighted +
               '}';
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final RouteStop routeStop = (RouteStop) o;

        // The flags are compared first, then the strings, where two nulls count as equal.
        if (arrivalHighlighted != routeStop.arrivalHighlighted) return false;
        if (departureHighlighted != routeStop.departureHighlighted) return false;
        if (stationHighlighted != routeStop.stationHighlighted) return false;
        if (stationName != null ? !stationName.equals(routeStop.stationName) : routeStop.stationName != null)
            return false;
        if (hourArrival != null ? !hourArrival.equals(routeStop.hourArrival) : routeStop.hourArrival != null)
            return false;
        return hourDeparture != null ? hourDeparture.equals(routeStop.hourDeparture) : routeStop.hourDeparture == null;

    }

    @Override
    public final int hashCode() {
        // The hash folds in each field with the multiplier 31, counting a null string as 0 and a
        // flag as 1 or 0. A stop with null strings and only stationHighlighted set hashes to 1.
        int result = stationName != null ? stationName.hashCode() : 0;
        result = 31 * result + (hourArrival != null ? hourArrival.hashCode() : 0);
        result = 31 * result + (hourDeparture != null ? hourDeparture.hashCode() : 0);
        result = 31 * result + (arrivalHighlighted ? 1 : 0);
        result = 31 * result + (departureHighlighted ? 1 : 0);
        result = 31 * result + (stationHighlighted ? 1 : 0);
        return result;
    }

    /**
     * Helper class to facilitate construction
     */
    public static final class RouteStopBuilder {
        public String hourArrival;
        public String hourDeparture;
        /**
         * Flags default to false and strings to null, so a fresh builder produces a stop with
         * nothing highlighted.
         */
        public boolean arrivalHighlighted = false;
        public boolean departureHighlighted = false;
        public boolean stationHighlighted = false;
        public String stationName;

        public RouteStopBuilder() {
        }

        /**
         * Copies every field of the stop, so calling build with no changes returns an equal but
         * separate RouteStop.
         */
        public RouteStopBuilder(RouteStop stop) {
            this.hourArrival = stop.hourArrival;
            this.hourDeparture = stop.hourDeparture;
            this.arrivalHighlighted = stop.arrivalHighlighted;
            this.departureHighlighted = stop.departureHighlighted;
            this.stationHighlighted = stop.stationHighlighted;
            this.stationName = stop.stationName;
        }

        public final RouteStop build() {
            return new RouteStop(stationName, hourArrival, hourDeparture, arrivalHighlighted,
                                 departureHighlighted, stationHighlighted);
        }
    }
}
