package com.evdevo.model;

import java.util.List;

/**
 * The photos the driver has uploaded. data is null when there are none.
 */
public class DriverImagesModel {

    private List<DriverImage> data;

    public List<DriverImage> getData() {
        return data;
    }

    /**
     * One uploaded photo: the key it was uploaded under ("" for an extra photo) and its URL.
     */
    public static class DriverImage {

        private String purpose;
        private String image;

        public String getPurpose() {
            return purpose;
        }

        public String getImage() {
            return image;
        }
    }
}
