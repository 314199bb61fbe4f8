package com.lansavex.yatrencore.model;

import java.io.Serializable;

/**
 * A station of the list, found by its display name and filtered by its normalised filter name.
 */
public final class Station implements Serializable {
    /**
     * No equals override, so stations compare by identity, also in SearchParams.equals.
     */
    public String id;
    public String name;
    public String displayName;
    public String filterName;
    public boolean main;
}
