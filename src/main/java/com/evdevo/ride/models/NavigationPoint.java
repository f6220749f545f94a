/*
 * Immutable value pairing a map coordinate with a flag saying whether it is the start point.
 */
package com.evdevo.ride.models;

import com.google.android.gms.maps.model.LatLng;

public class NavigationPoint {

    private final LatLng latLng;
    private final boolean start;

    public NavigationPoint(LatLng latLng, boolean start) {
        this.latLng = latLng;
        this.start = start;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public boolean isStart() {
        return start;
    }
}
