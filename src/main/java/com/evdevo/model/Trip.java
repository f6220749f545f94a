/*
 * Holds the live state of the current trip for data binding: price, distance, total and stop time,
 * position, timestamp, and the tariff prices used to show the fare. Setters for bound values call
 * notifyPropertyChanged so views refresh. The car type setter also looks up the tariff's display
 * name through TariffEntity. getCarType builds the label from that name and the price fields,
 * choosing the in-city or out-of-city per-km price by the inCity flag. Trip is Serializable and is
 * saved as JSON through TripShare.
 */
package com.evdevo.model;

import android.databinding.Bindable;
import android.text.SpannableString;

import com.evdevo.BR;

import java.io.Serializable;

public class Trip extends TripShare implements Serializable{

    /**
     * Boxed values get non-null defaults so a new Trip reports zeros instead of null.
     */
    private Float price = 0F;
    private Float distance = 0F;
    private Integer fullTime = 0;
    private Integer stopTime = 0;
    private double longitude = 0D;
    private double latitude = 0D;
    private long timestamp = 0L;
    private String carType = "";
    private float pricePerKm = 0;
    private float pricePerMinute = 0;
    private float priceMinimum = 0;
    private float priceOutCity = 0;
    private String currencySymbol;
    /**
     * Selects which per-km price is shown and returned: pricePerKm when true, priceOutCity when
     * false.
     */
    private boolean inCity = true;
    private String currencyCode;

    public Trip() {
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Bindable
    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
        notifyPropertyChanged(BR.distance);
    }

    @Bindable
    public Integer getFullTime() {
        return fullTime;
    }

    public void setFullTime(Integer fullTime) {
        this.fullTime = fullTime;
        notifyPropertyChanged(BR.fullTime);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        notifyPropertyChanged(BR.longitude);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        notifyPropertyChanged(BR.latitude);
    }

    @Bindable
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }

    @Bindable
    public Integer getStopTime() {
        return stopTime;
    }

    public void setStopTime(Integer stopTime) {
        this.stopTime = stopTime;
        notifyPropertyChanged(BR.stopTime);
    }

    @Bindable
    public double getLongitude() {
        return longitude;
    }

    @Bindable
    public double getLatitude() {
        return latitude;
    }

    @Bindable
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        notifyPropertyChanged(BR.timestamp);
    }

    /**
     * Display name resolved from the car type; set to an empty string when no tariff matches, so
     * the label shows no name instead of the text "null".
     */
    private String name = "";
    /**
     * Queries Realm on every call, so tariffs must already be stored for the name to resolve. The
     * price and currency setters do not notify, so set them before the car type if the bound label
     * is to show them.
     */
    public void setCarType(String carType) {
        this.carType = carType;
        name = TariffEntity.getNameByCartype(carType);
        if(name == null) name = "";
        notifyPropertyChanged(BR.carType);
    }

    /**
     * Example: name "Economy", priceMinimum 5, pricePerKm 1.5, pricePerMinute 0.2, currencySymbol
     * "$" and inCity true give "Economy (5.0$ + 1.5$/km + 0.2$/min)". Any exception while building
     * the text yields an empty label.
     */
    @Bindable
    public SpannableString getCarType() {
        try {
            String pricings = formattedCarType() +" ("+getPriceMinimum()+" + "+getPricePerKm()+" + "+getPricePerMinute()+")";
            return new SpannableString(pricings);
        } catch (Exception e){
            return new SpannableString("");
        }
    }

    private String formattedCarType() {
        return name;
    }

    private String getPricePerKm() {
        if(isInCity()) {
            return pricePerKm+currencySymbol+"/km";
        } else {
            return priceOutCity+currencySymbol+"/km";
        }
    }

    /**
     * Numeric form of the per-km price, using the same inCity choice; for example, inCity false
     * with priceOutCity 2.0 returns 2.0.
     */
    public float getPricePerKmFloat() {
        if(isInCity()) {
            return pricePerKm;
        } else {
            return priceOutCity;
        }
    }

    public void setPricePerKm(float pricePerKm) {
        this.pricePerKm = pricePerKm;
    }

    private String getPricePerMinute() {
        return pricePerMinute+currencySymbol+"/min";
    }

    public float getPricePerMinuteFloat() {
        return pricePerMinute;
    }

    public void setPricePerMinute(float pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    private String getPriceMinimum() {
        return priceMinimum+currencySymbol;
    }

    public float getPriceMinimumFloat() {
        return priceMinimum;
    }

    public void setPriceMinimum(float priceMinimum) {
        this.priceMinimum = priceMinimum;
    }

    /**
     * Always formats the out-of-city price, whatever the inCity flag says.
     */
    public String getPriceOutCity() {
        return priceOutCity+currencySymbol+"/km";
    }

    public void setPriceOutCity(float priceOutCity) {
        this.priceOutCity = priceOutCity;
    }

    private boolean isInCity() {
        return inCity;
    }

    public void setInCity(boolean inCity) {
        this.inCity = inCity;
    }


    @Override
    public String toString() {
        return "Trip{" +
                "price=" + price +
                ", distance=" + distance +
                ", fullTime=" + fullTime +
                ", stopTime=" + stopTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", timestamp=" + timestamp +
                ", carType='" + carType + '\'' +
                ", pricePerKm=" + pricePerKm +
                ", pricePerMinute=" + pricePerMinute +
                ", priceMinimum=" + priceMinimum +
                ", priceOutCity=" + priceOutCity +
                ", inCity=" + inCity +
                ", name=" + name +
                '}';
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
