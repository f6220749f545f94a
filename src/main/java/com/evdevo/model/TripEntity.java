/*
 * Realm record of a trip snapshot keyed by orderId, holding price, distance, stop time, position
 * and timestamp as primitives. It mirrors part of Trip but does not keep total time, car type or
 * the tariff prices.
 */
package com.evdevo.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TripEntity extends RealmObject {

    /**
     * Primary key, so each orderId identifies at most one stored trip.
     */
    @PrimaryKey
    private int orderId;
    private float price;
    private float distance;
    private int stopTime;
    private double longitude;
    private double latitude;
    private long timestamp;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getPrice() {
        return price;
    }

    public int getStopTime() {
        return stopTime;
    }

    public float getDistance() {
        return distance;
    }
}
