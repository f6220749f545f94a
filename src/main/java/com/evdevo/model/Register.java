package com.evdevo.model;

import java.util.List;

/**
 * Response of a profile update. data is null when the update was accepted; otherwise it lists one
 * RegisterError per rejected field.
 */
public class Register extends ApiError {

    private List<RegisterError> data;

    public List<RegisterError> getData() {
        return data;
    }

    /**
     * One rejected field: getField() names it ("phoneNumber", "name", "email", "password") and
     * getDescription() says why.
     */
    public static class RegisterError extends ApiError {
    }
}
