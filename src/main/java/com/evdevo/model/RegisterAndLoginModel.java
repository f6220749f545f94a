/*
 * Extends ApiError with a ProfileEntity, so one object carries the inherited error flag,
 * description and code together with a profile.
 */
package com.evdevo.model;

public class RegisterAndLoginModel extends ApiError {

    private ProfileEntity profile;

    public void setProfile(ProfileEntity profile) {
        this.profile = profile;
    }

    public ProfileEntity getProfile() {
        return profile;
    }

    /**
     * Prints the inherited error fields, then the profile through ProfileEntity.toString; a null
     * profile prints as profile=null.
     */
    @Override
    public String toString() {
        return "RegisterAndLoginModel{" +
                "error=" + error +
                ", description='" + description + '\'' +
                ", code=" + code +
                ", profile=" + profile +
                '}';
    }
}
