/*
 * Holds a decoded point list and a length in metres; getDistanceValue and getLength return the
 * same field. As a Parcelable, writeToParcel writes the distance, the point count, then each
 * point's latitude and longitude, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.evdevo.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One route found by the directions service: its points and its length in metres.
 */
public class Route implements Parcelable {

    /**
     * Kept as passed in, so a caller that changes the list afterwards changes this route.
     */
    private final List<LatLng> points;
    private final int distanceValue;

    public Route(List<LatLng> points, int distanceValue) {
        this.points = points;
        this.distanceValue = distanceValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** The length in metres. */
    public int getDistanceValue() {
        return distanceValue;
    }

    public int getLength() {
        return distanceValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distanceValue);
        // The count tells createFromParcel how many pairs to read; an empty list writes 0 and no
        // pairs.
        dest.writeInt(points.size());
        for (LatLng point : points) {
            dest.writeDouble(point.latitude);
            dest.writeDouble(point.longitude);
        }
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            int distance = in.readInt();
            int size = in.readInt();
            List<LatLng> points = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so latitude is read before longitude, as
                // they were written.
                points.add(new LatLng(in.readDouble(), in.readDouble()));
            }
            return new Route(points, distance);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
