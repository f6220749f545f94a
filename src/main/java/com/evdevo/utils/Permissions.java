/*
 * Wraps Android runtime permission checks. Each request method passes its permissions and a fixed
 * code to one shared helper, which returns true only when every permission is already granted and
 * otherwise starts one system request for the whole group. The overlay permission works apart from
 * these: canDrawOverlays checks it, and requestDrawOverPermission opens the system settings
 * screen, whose return arrives in onActivityResult with REQUEST_DRAW_OVER.
 */
package com.evdevo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. Each request returns true when the permissions are already granted;
 * otherwise it asks for them and the answer comes to the activity's onRequestPermissionsResult
 * with the request code below (FragmentLogin chains photo (10) → location (11) → camera).
 */
public class Permissions {

    /**
     * Distinct codes let the activity tell which request an answer belongs to.
     */
    public static final int REQUEST_PHOTO = 10;
    public static final int REQUEST_LOCATION = 11;
    public static final int REQUEST_CAMERA = 12;
    public static final int REQUEST_CALL = 13;
    public static final int REQUEST_DRAW_OVER = 14;

    public static boolean requestPhotoPermissions(Activity activity) {
        return request(activity, REQUEST_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean requestLocationPermissions(Activity activity) {
        return request(activity, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean requestCameraPermissions(Activity activity) {
        return request(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public static boolean requestCallPermissions(Activity activity) {
        return request(activity, REQUEST_CALL, Manifest.permission.CALL_PHONE);
    }

    public static boolean canDrawOverlays(Context context) {
        // Below Android 6.0 (API 23) overlays need no runtime grant, so the check is true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestDrawOverPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_DRAW_OVER);
    }

    private static boolean request(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission it asks for every listed one, even those already
                // granted, then returns false without checking the rest.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
