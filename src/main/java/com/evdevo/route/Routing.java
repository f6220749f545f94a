/*
 * Builder gathers the mode, listener, waypoints, alternatives flag and optional key, and refuses
 * fewer than two waypoints. constructURL turns them into a directions request;
 * AbstractRouting.execute calls it on its worker thread. The first waypoint becomes the origin,
 * the last the destination, and any in between go into the waypoints parameter in order.
 */
package com.evdevo.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A route request between waypoints, made with its Builder.
 */
public class Routing extends AbstractRouting {

    private final TravelMode travelMode;
    /**
     * Shares the Builder's list; a later waypoints call on the Builder replaces its list instead
     * of altering this one.
     */
    private final List<LatLng> waypoints;
    private final boolean alternativeRoutes;
    private final String key;

    private Routing(Builder builder) {
        super(builder.listener);
        travelMode = builder.travelMode;
        waypoints = builder.waypoints;
        alternativeRoutes = builder.alternativeRoutes;
        key = builder.key;
    }

    @Override
    protected String constructURL() {
        StringBuilder url = new StringBuilder(DIRECTIONS_URL)
                .append("?origin=").append(latLng(waypoints.get(0)))
                .append("&destination=").append(latLng(waypoints.get(waypoints.size() - 1)))
                .append("&mode=").append(travelMode.value);
        // Middle points are joined with %7C, the URL-encoded '|': for A, B, C, D this gives
        // "&waypoints=B%7CC"; with two points the parameter is left out.
        if (waypoints.size() > 2) {
            url.append("&waypoints=");
            for (int i = 1; i < waypoints.size() - 1; i++) {
                url.append(i > 1 ? "%7C" : "").append(latLng(waypoints.get(i)));
            }
        }
        if (alternativeRoutes) {
            url.append("&alternatives=true");
        }
        // A null key leaves the parameter out.
        if (key != null) {
            url.append("&key=").append(key);
        }
        return url.toString();
    }

    private static String latLng(LatLng point) {
        // Doubles print through Double.toString, e.g. "52.5,13.4".
        return point.latitude + "," + point.longitude;
    }

    public static class Builder {
        /**
         * DRIVING applies when travelMode is never called.
         */
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();
        private boolean alternativeRoutes;
        private String key;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = new ArrayList<>(Arrays.asList(points));
            return this;
        }

        public Builder alternativeRoutes(boolean alternativeRoutes) {
            this.alternativeRoutes = alternativeRoutes;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Routing build() {
            // Checked here so that constructURL can always read the first and last waypoint.
            if (waypoints.size() < 2) {
                throw new IllegalArgumentException("At least two waypoints are needed");
            }
            return new Routing(this);
        }
    }
}
