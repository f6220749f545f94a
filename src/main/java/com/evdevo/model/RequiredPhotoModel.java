package com.evdevo.model;

import java.util.List;

/**
 * The photos a newly registered driver has to upload, each with the key it is uploaded under and
 * the text that describes it.
 */
public class RequiredPhotoModel {

    private boolean error;
    private String description;
    private List<RequiredPhoto> requiredPhotos;

    public boolean isError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    public List<RequiredPhoto> getRequiredPhotos() {
        return requiredPhotos;
    }

    public static class RequiredPhoto {

        private String key;
        private String text;

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }
    }
}
