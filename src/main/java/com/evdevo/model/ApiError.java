package com.evdevo.model;

/**
 * The error part every API response carries: an error flag, a description, a numeric code (403
 * for an unknown session token) and, for field errors, the name of the field concerned.
 * Subclasses add the payload and read these fields directly.
 */
public class ApiError {

    protected boolean error;
    protected String description;
    protected int code;
    protected String field;

    /**
     * Boxed because callers call toString() on it.
     */
    public Boolean getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }

    public String getField() {
        return field;
    }
}
