package com.evdevo.gps;

import android.location.Location;

/**
 * Receives each driver location that GPSHelper forwards.
 */
public interface LocationCallback {
    /**
     * Called when the driver`s location changes.
     *
     * @param pLocation location object which contain new driver coordinate.
     */
    void onLocationChanged(Location pLocation);
}
