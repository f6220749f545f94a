package com.evdevo.utils;

/**
 * Image addresses of the server's photos.
 */
public class ImageUtil {

    /** The address of a photo's thumbnail: a server path is taken from the server's root; empty gives null. */
    public static String getImageThumbnail(String photo) {
        if (photo == null || photo.isEmpty()) {
            return null;
        }
        if (photo.startsWith("http")) {
            return photo;
        }
        return UpdateData.BASE_URL + (photo.startsWith("/") ? "" : "/") + photo;
    }
}
