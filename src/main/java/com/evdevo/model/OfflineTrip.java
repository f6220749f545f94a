/*
 * Holds one trip as a Realm-managed record: extending RealmObject makes each field below a stored
 * column, read and written through the paired getters and setters. The public no-argument
 * constructor, which Realm needs to create instances, starts the nullable boxed values and the
 * current-position fields at zero, so a fresh trip reports 0 rather than null. Beyond that it has
 * no logic, and callers copy values in and out.
 */
package com.evdevo.model;

import io.realm.RealmObject;

/**
 * An instance made with new is a plain object until it is copied into a Realm; once managed, reads
 * and writes go through the database.
 */
public class OfflineTrip extends RealmObject {
    private int id;
    private int idCustomer;
    private int idDriver;
    private String nameCustomer;
    private String photoCustomer;
    private String photoThumbCustomer;
    private String city;
    private String addressStart;
    /**
     * Start point coordinates, held as doubles; the separate longitude/latitude pair further down
     * holds a second position.
     */
    private double longitudeStart;
    private double latitudeStart;
    private String addressFinish;
    private double longitudeFinish;
    private double latitudeFinish;
    private String phoneNumber;
    /**
     * Status is a bare int code; no meaning for its values is defined in this class.
     */
    private int status;
    /**
     * The date is stored as text, so any sorting or comparison works on whatever string format the
     * caller writes.
     */
    private String date;
    private String carType;
    private String comment;

    /**
     * The multiplier is a float and the estimated price a double, so multiplying them widens the
     * result to double.
     */
    private float priceMultiplier;
    private double estimatedPrice;
    /**
     * A position pair distinct from the start and finish points; the constructor sets both to 0.0,
     * so an unset position reads as 0,0.
     */
    private double longitude;
    private double latitude;

    /**
     * Two long time values: timestamp is set to 0 by the constructor and timestampStart keeps
     * Java's default of 0; the units are whatever callers store.
     */
    private long timestamp;
    private boolean isPaid;
    private String methodType;
    private long timestampStart;

    /**
     * Unlike the primitive fields above, these boxed types map to nullable Realm columns; they
     * hold null only if a caller passes null to a setter, because the constructor starts them at
     * zero.
     */
    private Float price;
    private Float distance;
    private Integer fullTime;
    private Integer stopTime;

    private int sentCount;

    private int orderId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdCustomer() {
        return idCustomer;
    }

    public void setIdCustomer(int idCustomer) {
        this.idCustomer = idCustomer;
    }

    public int getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(int idDriver) {
        this.idDriver = idDriver;
    }

    public String getNameCustomer() {
        return nameCustomer;
    }

    public void setNameCustomer(String nameCustomer) {
        this.nameCustomer = nameCustomer;
    }

    public String getPhotoCustomer() {
        return photoCustomer;
    }

    public void setPhotoCustomer(String photoCustomer) {
        this.photoCustomer = photoCustomer;
    }

    public String getPhotoThumbCustomer() {
        return photoThumbCustomer;
    }

    public void setPhotoThumbCustomer(String photoThumbCustomer) {
        this.photoThumbCustomer = photoThumbCustomer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressStart() {
        return addressStart;
    }

    public void setAddressStart(String addressStart) {
        this.addressStart = addressStart;
    }

    public double getLongitudeStart() {
        return longitudeStart;
    }

    public void setLongitudeStart(double longitudeStart) {
        this.longitudeStart = longitudeStart;
    }

    public double getLatitudeStart() {
        return latitudeStart;
    }

    public void setLatitudeStart(double latitudeStart) {
        this.latitudeStart = latitudeStart;
    }

    public String getAddressFinish() {
        return addressFinish;
    }

    public void setAddressFinish(String addressFinish) {
        this.addressFinish = addressFinish;
    }

    public double getLongitudeFinish() {
        return longitudeFinish;
    }

    public void setLongitudeFinish(double longitudeFinish) {
        this.longitudeFinish = longitudeFinish;
    }

    public double getLatitudeFinish() {
        return latitudeFinish;
    }

    public void setLatitudeFinish(double latitudeFinish) {
        this.latitudeFinish = latitudeFinish;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public float getPriceMultiplier() {
        return priceMultiplier;
    }

    public void setPriceMultiplier(float priceMultiplier) {
        this.priceMultiplier = priceMultiplier;
    }

    public double getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(double estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The getter follows the boolean is-prefix convention, so the accessor pair is isPaid/setPaid
     * while the field itself is also named isPaid.
     */
    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public long getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(long timestampStart) {
        this.timestampStart = timestampStart;
    }

    /**
     * A Float is returned, so a caller that unboxes it to float throws NullPointerException if
     * null was stored through setPrice.
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getFullTime() {
        return fullTime;
    }

    public void setFullTime(Integer fullTime) {
        this.fullTime = fullTime;
    }

    public Integer getStopTime() {
        return stopTime;
    }

    public void setStopTime(Integer stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Gives price, distance, full time and stop time a starting value of 0, so unboxing them right
     * after construction does not throw; the position and timestamp are set to 0 as well.
     */
    public OfflineTrip() {
        setPrice(0f);
        setDistance(0f);
        setFullTime(0);
        setStopTime(0);
        setLongitude(0.0);
        setLatitude(0.0);
        setTimestamp(0);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
