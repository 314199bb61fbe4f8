package com.lansavex.yatrencore.model;

import java.io.Serializable;

/**
 * Fare of a ticket, encapsulates the price and discount information
 */
public final class Fare implements Serializable {
    public String euros;
    public String cents;
    public String ticketType;
    public boolean discounted = false;
    public boolean special = false;

    @Override
    public final String toString() {
        // Renders as euros, an apostrophe, then cents and the euro sign, for example "12'50 €". A
        // null part prints as "null".
        return euros + "'" + cents + " \u20ac";
    }
}
