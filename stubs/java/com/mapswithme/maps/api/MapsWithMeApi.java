// Stand-in for the MAPS.ME API (com.mapswithme.maps.api.MapsWithMeApi): shows a point in the
// MAPS.ME app through a mapswithme:// intent, or opens its store page when the app is missing.
package com.mapswithme.maps.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

public final class MapsWithMeApi {

    private static final String PACKAGE = "com.mapswithme.maps.pro";

    private MapsWithMeApi() {
    }

    public static boolean isMapsWithMeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens mapswithme://map?v=1&ll=lat,lon&n=name in the app, or its store page when it is not
     * installed.
     */
    public static void showPointOnMap(Activity caller, double lat, double lon, String name) {
        Uri uri = new Uri.Builder()
                .scheme("mapswithme")
                .authority("map")
                .appendQueryParameter("v", "1")
                .appendQueryParameter("ll", String.format(Locale.US, "%f,%f", lat, lon))
                .appendQueryParameter("n", name != null ? name : "")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(PACKAGE);
        if (isMapsWithMeInstalled(caller)) {
            try {
                caller.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // Installed but without a matching activity: the store page follows.
            }
        }
        caller.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
    }
}
