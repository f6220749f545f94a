package com.evdevo.route;

import java.util.ArrayList;

/**
 * Receives the result of a route request, on the main thread.
 */
public interface RoutingListener {

    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex);

    void onRoutingCancelled();
}
