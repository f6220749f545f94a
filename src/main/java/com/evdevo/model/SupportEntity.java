/*
 * Realm record holding a support phone number and email for one city.
 */
package com.evdevo.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.Keep;

@Keep
public class SupportEntity extends RealmObject {

    /**
     * Primary key, so there is at most one support record per city id.
     */
    @PrimaryKey
    private int cityId;
    private String phoneNumber;
    private String email;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
