package com.lansavex.yatrencore.model;

import java.util.List;

/**
 * The routes of a train, or the status that kept them from being read.
 */
public final class RouteResult {

    public enum RouteStatus {
        GENERIC, NET
    }

    public final List<Route> routes;
    // null on success
    public final RouteStatus status;

    public RouteResult(final List<Route> routes) {
        this.routes = routes;
        this.status = null;
    }

    /**
     * Failure: routes is null, so read routes only after finding status null.
     */
    public RouteResult(final RouteStatus status) {
        this.routes = null;
        this.status = status;
    }
}
