package com.evdevo.utils;

import android.graphics.Bitmap;

import com.evdevo.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes images to the app's cache folder.
 */
public class FileUtil {

    /** Writes the bitmap as a JPEG of the given quality to a new cache file; null if it fails. */
    public static File saveBitmap(Bitmap bitmap, int quality) {
        File file = new File(app.getAppContext().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            Loger.printE("saveBitmap " + e.getMessage());
            return null;
        }
    }
}
