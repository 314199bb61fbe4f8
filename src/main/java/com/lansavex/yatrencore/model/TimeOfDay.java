/*
 * Wraps a time text split on a dot, so "08.35" gives hour 8 and minute 35. A null value makes both
 * methods throw, and a text without a dot makes minute throw.
 */
package com.lansavex.yatrencore.model;

import java.io.Serializable;

public final class TimeOfDay implements Serializable {
     private String value;

    public TimeOfDay() {
    }

    public TimeOfDay(final String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

    public final int hour() {
        return Integer.valueOf(value.split("\\.")[0]);
    }

    public final int minute() {
        return Integer.valueOf(value.split("\\.")[1]);
    }
}
