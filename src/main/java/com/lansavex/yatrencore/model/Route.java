/*
 * Serializable route made of a name plus an ordered list of RouteStop values. Equality and hash
 * cover both fields, and either may be null. Stops compare as lists, so order matters and each
 * pair of stops is compared with RouteStop.equals. RouteBuilder only holds a name and an empty,
 * mutable stop list.
 */
package com.lansavex.yatrencore.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Route implements Serializable {
    public String name;
    public List<RouteStop> stops;

    /**
     * Keeps the given list itself, so later changes to that list show in this route and in its
     * hash.
     */
    public Route(String name, List<RouteStop> stops) {
        this.name = name;
        this.stops = stops;
    }

    @Override
    public final String toString() {
        return "Route{" +
               "name='" + name + '\'' +
               ", stops=" + stops +
               '}';
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Route route = (Route) o;

        if (name != null ? !name.equals(route.name) : route.name != null) return false;
        return stops != null ? stops.equals(route.stops) : route.stops == null;

    }

    @Override
    public final int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (stops != null ? stops.hashCode() : 0);
        return result;
    }

    /**
     * Helper class to facilitate construction
     */
    public static final class RouteBuilder {
        public String name;
        public List<RouteStop> stops = new ArrayList<RouteStop>();
    }
}
