package com.evdevo.model;

/**
 * A driver's position as published on the locations channel, serialised with Gson. bearing stays
 * null until a previous fix exists.
 */
public class LocationUpdate {

    private int driverId;
    private String carType;
    private double longitude;
    private double latitude;
    private Float bearing;

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
