package com.evdevo.model;

import io.realm.RealmObject;

/**
 * One corner of the city boundary polygon, as sent with the tariff and kept in Realm.
 */
public class GeoCityPath extends RealmObject {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
