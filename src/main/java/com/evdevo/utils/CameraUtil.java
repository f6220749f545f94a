package com.evdevo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the photo picked from the gallery or taken by the camera: reads it from its Uri, keeps a
 * copy in the cache folder and hands that file on for upload.
 */
public class CameraUtil {

    private static final int IMAGE_QUALITY = 90;

    private final Context context;
    private Uri imageUri;
    private String imagePath;

    public CameraUtil(Context context) {
        this.context = context;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /** Reads the image behind the Uri (a content or file Uri, or a plain path), keeps a copy and returns it. */
    public Bitmap setImageFromPath() {
        if (imageUri == null) {
            return null;
        }
        Bitmap bitmap;
        if (imageUri.getScheme() == null || "file".equals(imageUri.getScheme())) {
            bitmap = BitmapFactory.decodeFile(imageUri.getPath());
        } else {
            try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                Loger.printE("setImageFromPath " + e.getMessage());
                return null;
            }
        }
        if (bitmap != null) {
            File file = FileUtil.saveBitmap(bitmap, IMAGE_QUALITY);
            imagePath = file != null ? file.getAbsolutePath() : null;
        }
        return bitmap;
    }

    /** The path of the kept copy, or null while there is no photo. */
    public String getImagePath() {
        return imagePath;
    }

    /** The file of the current photo, for upload. */
    public File createImageFile() throws IOException {
        File file = null;
        if (imagePath != null) {
            file = new File(imagePath);
        } else if (imageUri != null && (imageUri.getScheme() == null || "file".equals(imageUri.getScheme()))) {
            file = new File(imageUri.getPath());
        }
        if (file == null || !file.exists()) {
            throw new IOException("No photo");
        }
        return file;
    }
}
