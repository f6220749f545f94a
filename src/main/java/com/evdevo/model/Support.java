package com.evdevo.model;

/**
 * Support contacts of one city: a phone number and an email address.
 */
public class Support {

    private boolean error;
    private SupportEntity data;

    public boolean isError() {
        return error;
    }

    public SupportEntity getData() {
        return data;
    }
}
