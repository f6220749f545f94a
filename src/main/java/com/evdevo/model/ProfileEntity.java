/*
 * Stores the user's profile in Realm, keyed by id, with identity, contact, car, rating, status
 * flags, session token, balance, city, promo code, daily order count and currency. Most members
 * are plain getters and setters. getThumbURL builds a full thumbnail address from
 * UpdateData.BASE_URL and photoThumb. toString prints every field except the two currency ones.
 */
package com.evdevo.model;

import com.evdevo.utils.UpdateData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Модель профиля пользователя
 */
public class ProfileEntity extends RealmObject {

    /**
     * Realm creates its objects through a public no-argument constructor, so this one must stay
     * even if others are added.
     */
    public ProfileEntity(){}

    /**
     * The primary key of the stored profile, kept apart from userId, which has its own getter and
     * setter.
     */
    @PrimaryKey
    private int id;

    private int userId;
    private String phoneNumber;
    private String photo;
    private String photoThumb;
    private String name;
    private String email;
    private String car;
    private String carNumber;
    private String carType;
    /**
     * Paired with countRating; both come only through the setters, and this class does not compute
     * either one.
     */
    private float avarageRating;
    private int countRating;
    private boolean active;
    private boolean working;
    private String sessionToken;
    private double currentBalance;
    private String city;
    private int todayOrdersCount;
    private String promoCode;
    private String promoCodeURL;
    private int cityId;
    private String currencySymbol;
    private String currencyCode;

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

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setAvarageRating(float avarageRating) {
        this.avarageRating = avarageRating;
    }

    public void setCountRating(int countRating) {
        this.countRating = countRating;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTodayOrdersCount(int todayOrdersCount) {
        this.todayOrdersCount = todayOrdersCount;
    }

    public int getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getCar() {
        return car;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public float getAvarageRating() {
        return avarageRating;
    }

    public int getCountRating() {
        return countRating;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWorking() {
        return working;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public String getCity() {
        return city;
    }

    public int getTodayOrdersCount() {
        return todayOrdersCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhotoThumb() {
        return photoThumb;
    }

    public void setPhotoThumb(String photoThumb) {
        this.photoThumb = photoThumb;
    }

    /**
     * Joins BASE_URL and photoThumb with a single slash. When photoThumb is null, string
     * concatenation yields an address ending in "/null".
     */
    public String getThumbURL() {
        return UpdateData.BASE_URL + "/" + photoThumb;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoCodeURL() {
        return promoCodeURL;
    }

    public void setPromoCodeURL(String promoCodeURL) {
        this.promoCodeURL = promoCodeURL;
    }

    /**
     * Lists all fields except currencySymbol and currencyCode, with string values wrapped in
     * single quotes, so a null field prints as 'null'. The output includes sessionToken.
     */
    @Override
    public String toString() {
        return "ProfileEntity{" +
                "id=" + id +
                ", userId=" + userId +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", photo='" + photo + '\'' +
                ", photoThumb='" + photoThumb + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", car='" + car + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", carType='" + carType + '\'' +
                ", avarageRating=" + avarageRating +
                ", countRating=" + countRating +
                ", active=" + active +
                ", working=" + working +
                ", sessionToken='" + sessionToken + '\'' +
                ", currentBalance=" + currentBalance +
                ", city='" + city + '\'' +
                ", todayOrdersCount=" + todayOrdersCount +
                ", promoCode='" + promoCode + '\'' +
                ", promoCodeURL='" + promoCodeURL + '\'' +
                ", cityId=" + cityId +
                '}';
    }
}
