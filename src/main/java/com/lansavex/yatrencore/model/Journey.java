/*
 * Serializable record of one journey found by a search: origin and destination times, naming and
 * operator data, an optional itinerary with fares, and status flags; toString yields only its
 * name.
 */
package com.lansavex.yatrencore.model;

import java.io.Serializable;

/**
 * A journey as shown by search
 */
public final class Journey implements Serializable {
    public String name;
    public TimeOfDay origin;
    public TimeOfDay destination;

    public String category;
    public String operator;
    public String id;

    public boolean combined;

    public String note;

    public String duration;

    public Itinerary itinerary = null;

    public boolean departed = false;

    public String departureDate;

    private boolean active = false;

    @Override
    public final String toString() {
        return name;
    }

}
