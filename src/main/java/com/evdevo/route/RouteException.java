package com.evdevo.route;

/**
 * A route request that failed: a transport error or the service's error status.
 */
public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
