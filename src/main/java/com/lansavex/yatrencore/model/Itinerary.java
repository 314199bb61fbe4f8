package com.lansavex.yatrencore.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An itinerary including its total and its fares
 */
public final class Itinerary implements Serializable {

    public String label;
    public boolean selected = false;

    public Fare total;
    /**
     * Starts empty rather than null, so callers can add fares straight away.
     */
    public List<Fare> fares = new ArrayList<Fare>();

    public boolean recommended = false;
}
