/*
 * Keeps the sign-up details entered by the user as a single Realm record. Callers build an
 * instance with the chained setters, then call save to write it in the background, and get reads
 * the stored record back from the default Realm. The id field has no setter and defaults to 0, so
 * every save targets the same primary key and replaces the earlier record instead of adding a row.
 */
package com.evdevo.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Registration extends RealmObject {

    /**
     * Never assigned in this class, so it stays 0 and all saves share one key.
     */
    @PrimaryKey
    private long id;
    private String phoneNumber;
    private String password;
    private String name;
    private String surname;
    private String email;
    private String carType;
    private String mobileToken;
    private String promoCode;
    private String cityId;
    private String photo;

    public Registration() {
    }

    /**
     * Returns the first stored Registration, or null when none has been saved; the Realm instance
     * is left open, so the returned managed object stays readable.
     */
    public static Registration get() {
        final Realm defaultInstance = Realm.getDefaultInstance();
        return defaultInstance.where(Registration.class).findFirst();
    }

    /**
     * Inserts this object or overwrites the row with the same id inside a background transaction,
     * and returns before the write completes.
     */
    public void save() {
        final Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(Registration.this);
            }
        });
        defaultInstance.close();
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Registration().setName(n).setEmail(e).save().
     */
    public Registration setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public Registration setPassword(String password) {
        this.password = password;
        return this;
    }

    public Registration setName(String name) {
        this.name = name;
        return this;
    }

    public Registration setSurname(String surname) {
        this.surname = surname;
        return this;
    }

    public Registration setEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public Registration setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
        return this;
    }

    public Registration setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public Registration setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public Registration setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmail() {
        return email;
    }

    public String getCarType() {
        return carType;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getPhoto() {
        return photo;
    }

}
