/*
 * Stores one tariff as a Realm record: car type and display name, per-km, per-minute and minimum
 * prices, an out-of-city per-km price, a minimum distance, image URLs, locale, description and
 * currency. Records are keyed by orderId, which callers reach through setId and getId. The getter
 * for the name is private, so code outside this class reads it only through the static
 * getNameByCartype. That method opens the default Realm, looks up the first tariff with a matching
 * car type, and closes the Realm before returning.
 */
package com.evdevo.model;

import android.support.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TariffEntity extends RealmObject {

    /**
     * Primary key, reached through setId and getId rather than under its own name.
     */
    @PrimaryKey
    private int orderId;

    private String carType;
    private String name;
    private float pricePerKm;
    private float pricePerMinute;
    private float priceMinimum;
    private int cityId;
    private float kmMinimum;
    private float pricePerKmOutCity;
    private String thumbImageUrl;
    private String imageUrl;
    /**
     * Held as an int rather than a boolean; the shown code only stores and returns it.
     */
    private int isCommentRequired;
    private String locale;
    private String markerImageUrl;
    private String shortDesc;
    private String currencySymbol;
    private String currencyCode;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsCommentRequired(int isCommentRequired) {
        this.isCommentRequired = isCommentRequired;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMarkerImageUrl(String markerImageUrl) {
        this.markerImageUrl = markerImageUrl;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public int getCityId() {
        return cityId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsCommentRequired() {
        return isCommentRequired;
    }

    public String getLocale() {
        return locale;
    }

    public String getMarkerImageUrl() {
        return markerImageUrl;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setId(int id) {
        this.orderId = id;
    }

    public void setPricePerKm(float pricePerKm) {
        this.pricePerKm = pricePerKm;
    }

    public void setPricePerMinute(float pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    public void setPriceMinimum(float priceMinimum) {
        this.priceMinimum = priceMinimum;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getId() {
        return orderId;
    }

    public float getPricePerKm() {
        return pricePerKm;
    }

    public float getPricePerMinute() {
        return pricePerMinute;
    }

    public float getPriceMinimum() {
        return priceMinimum;
    }

    public String getCarType() {
        return carType;
    }

    public float getKmMinimum() {
        return kmMinimum;
    }

    public void setKmMinimum(float kmMinimum) {
        this.kmMinimum = kmMinimum;
    }

    public float getPricePerKmOutCity() {
        return pricePerKmOutCity;
    }

    public void setPricePerKmOutCity(float pricePerKmOutCity) {
        this.pricePerKmOutCity = pricePerKmOutCity;
    }

    /**
     * Private, so other classes get the name only by car type through getNameByCartype.
     */
    private String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when no tariff has the given car type, and the first match when several do.
     * Example: with a stored tariff of carType "eco" and name "Economy", getNameByCartype("eco")
     * returns "Economy" and getNameByCartype("van") returns null.
     */
    @Nullable
    public static String getNameByCartype(String carType) {
        Realm defaultInstance = Realm.getDefaultInstance();
        TariffEntity tariffEntity = defaultInstance.where(TariffEntity.class)
                                                   .equalTo("carType", carType)
                                                   .findFirst();


        if (tariffEntity != null) {
            // read the managed object before its Realm is closed
            String name = tariffEntity.getName();
            defaultInstance.close();
            return name;
        }
        // Also closed on the no-match path, so each call releases the instance it opened.
        defaultInstance.close();
        return null;
    }
}
