/*
 * Holds one trip's logged raw and smoothed distances and its smoothed path for JSON export; the
 * constructor encodes the path as an encoded-polyline string.
 */
package com.evdevo.counter;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;

class TripLog {
  private final float distance;
  private final float distanceNormalized;
  private final String routeNormalized;

  public TripLog(float distance, float distanceNormalized, ArrayList<LatLng> path) {
    this.distance = distance;
    this.distanceNormalized = distanceNormalized;
    routeNormalized = PolyUtil.encode(path);
  }
}
