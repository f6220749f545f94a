/*
 * Keeps the driver's chosen navigation app as an enum ordinal in the private "map" preferences,
 * checks whether one navigation package is installed, and moves the car marker on a Google map.
 * getUsedMap and setUsedMap share one key, so setUsedMap must be given an ordinal of Map.
 * animateMarker needs a thread with a Looper, because its Handler binds to the calling thread.
 */
package com.evdevo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The navigation app the driver chose, and the car marker's moves on the map.
 */
public class MapUtil {

    /** The navigation apps, in the order of R.array.select_map; the ordinal is stored. */
    public enum Map {
        /**
         * Stored by ordinal, so reordering or inserting constants changes what saved values mean.
         */
        IN_APP, GOOGLE_MAP, WAZE, MAPSME, YANDEX, NONE
    }

    private static final String PREFS = "map";
    private static final String KEY_USED_MAP = "usedMap";
    private static final long ANIMATION_MS = 500;

    public static Map getUsedMap(Context context) {
        // With nothing saved, the default is IN_APP's ordinal, 0.
        int used = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_USED_MAP, Map.IN_APP.ordinal());
        return Map.values()[used];
    }

    public static void setUsedMap(Context context, int map) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_USED_MAP, map).apply();
    }

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void rotateMarker(Marker marker, float bearing) {
        marker.setRotation(bearing);
    }

    /** Slides the marker from where it is to the new position. */
    public static void animateMarker(GoogleMap googleMap, final Marker marker, final LatLng to) {
        final LatLng from = marker.getPosition();
        final long start = SystemClock.uptimeMillis();
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // t is the elapsed share of ANIMATION_MS, capped at 1: after 250 ms t is 0.5, so
                // the marker sits halfway between from and to.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) ANIMATION_MS);
                marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
                if (t < 1f) {
                    // Reposts about every 16 ms until t reaches 1, so the last frame lands exactly
                    // on to.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
