/*
 * Each stored value is written by a setter that opens the "com.evdevo" preferences file, puts one
 * key and calls apply(), which updates the in-memory copy at once and writes to disk in the
 * background. Its getter reads the same key back with a fixed default. The theme flow needs two
 * calls in order: changeToTheme stores the choice and restarts the activity, and
 * onActivityCreateSetTheme, called as that activity is created, reads the choice and applies the
 * matching style. getHistoryMapImage builds a static map URL for a past order, using getGeoPoints
 * to turn the order's encoded route strings into path points.
 */
package com.evdevo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.HistoryRoute;
import com.evdevo.model.OrderHistory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;
import com.mypopsy.maps.StaticMap;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for stored driver state, theme switching, device info and map images. Most values
 * live in the private preferences file "com.evdevo", but the theme is stored in the file
 * named after the package.
 */
public class SystemUtils {

    /**
     * Key names in the preferences file; renaming any of these strings makes values saved under
     * the old name unreachable.
     */
    private static final String TOKEN = "TOKEN";
    private static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    private static final String REFERRER = "promoCode";
    private static final String ID = "ID";
    private static final String CITY = "CITY";
    private static final String CITY_ID = "city_id";
    private static final String START_TRIP_STATE = "start_trip_state";
    private static final String STOP_TRIP_STATE = "stop_trip_state";
    private static final String DRIVER_COME_STATE = "driver_come_state";
    private static final String USER_NAME = "userName";
    private static final String TRIP = "trip";
    private static final String INTERNET_STATUS = "internet_status";
    private static final String CUSTOM_TRIP = "custom_trip";
    private static final String CAR_TYPE = "car_type";
    private static final String ORDER_ID = "orderId";
    private static final String SHOW_FLOATING_WINDOW = "show_floating_window";
    /**
     * Values stored under the "THEME" key; THEME_DARK is also the default when nothing has been
     * stored yet.
     */
    private static final int THEME_DARK = 0;
    private static final int THEME_LIGHT = 1;
    /**
     * Holds the last theme value that changeToTheme set or onActivityCreateSetTheme loaded.
     */
    private static int sTheme;

    /**
     * Setters in this class take an Activity only to reach the preferences file; getters accept
     * any Context.
     */
    public static void saveDriverComeState(Activity activity, boolean driverCome) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(DRIVER_COME_STATE, driverCome);
        editor.apply();
    }

    public static boolean loadDriverComeState(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        // Returns false until saveDriverComeState has stored a value.
        return pref.getBoolean(DRIVER_COME_STATE, false);
    }

    public static void saveStartTripState(Activity activity, boolean startTrip) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(START_TRIP_STATE, startTrip);
        editor.apply();
    }

    public static boolean loadStartTripState(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getBoolean(START_TRIP_STATE, false);
    }

    public static void saveStopTripState(Activity activity, boolean stopTrip) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(STOP_TRIP_STATE, stopTrip);
        editor.apply();
    }

    public static boolean loadStopTripState(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getBoolean(STOP_TRIP_STATE, false);
    }

    // GET CURRENT SCREEN ORIENTATION
    public static int getScreenOrientation() {
        // Reads the system-wide Resources configuration rather than an activity's own, so the
        // value reflects the device's current orientation as the system reports it.
        return Resources.getSystem().getConfiguration().orientation;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // SET NEW THEME
    public static void changeToTheme(Activity activity, int theme) {
        // The theme lives in the preferences file named after the package, not in the "com.evdevo"
        // file that the other values use.
        SharedPreferences pref = activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        pref.edit().putInt("THEME", theme).apply();
        sTheme = theme;
        // Finishing and then starting a fresh instance of the same activity class makes it go
        // through creation again, where onActivityCreateSetTheme picks up the new value; the new
        // Intent carries no extras from the original one.
        activity.finish();

        activity.startActivity(new Intent(activity, activity.getClass()));

    }

    // THEME CHANGER
    public static void onActivityCreateSetTheme(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

        // If no theme has been stored, the dark theme is used.
        sTheme = pref.getInt("THEME", THEME_DARK);
        // Any stored value other than THEME_DARK selects the light style, so an unexpected value
        // such as 5 is shown as light.
        if (sTheme != THEME_DARK){
            activity.setTheme(R.style.AppTheme_Light);
        } else {
            activity.setTheme(R.style.AppTheme_Dark);
        }
    }

    // CHECKING THEME NOW
    public static boolean isLightTheme(Activity act) {
        // Reads the same package-named file as the two methods above, but returns true only for
        // exactly THEME_LIGHT, so a stored 5 gives false here even though onActivityCreateSetTheme
        // applies the light style for it.
        SharedPreferences pref = act.getSharedPreferences(app.getAppContext().getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt("THEME", THEME_DARK) == THEME_LIGHT;
    }

    // Checking App Is Running or Not
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // With no process list to check, the app is reported as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process counts only when its name equals the package name exactly, so processes
            // with a suffixed name are not matched.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // Set Token
    public static void setToken(Activity activity, String token) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TOKEN, token);
        editor.apply();
    }

    // Get Token
    public static String getToken(Context context) {
        // Any exception while reading gives "", the same result as when no token has been saved.
        try {
            SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
            return pref.getString(TOKEN, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveCustomTrip(Activity activity, boolean customTrip) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(CUSTOM_TRIP, customTrip);
        editor.apply();
    }

    public static boolean loadCustomTrip(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getBoolean(CUSTOM_TRIP, false);
    }

    public static void saveInternetStatus(Activity activity, boolean isInternet) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(INTERNET_STATUS, isInternet);
        editor.apply();
    }

    public static boolean loadInternetStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        // Unlike the other flags, this one defaults to true, so the connection is assumed to be up
        // until false has been saved.
        return pref.getBoolean(INTERNET_STATUS, true);
    }

    public static void saveTrip(Activity activity, boolean isTrip) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(TRIP, isTrip);
        editor.apply();
    }

    public static boolean loadTrip(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getBoolean(TRIP, false);
    }

    // Set UserName
    public static void setUserName(Activity activity, String userName) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_NAME, userName);
        editor.apply();
    }

    // Get UserName
    public static String getUserName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getString(USER_NAME, "");
    }

    // Set OrderId
    public static void saveOrderId(Activity activity, String orderId) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ORDER_ID, orderId);
        editor.apply();
    }

    // Get OrderId
    public static String loadOrderId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getString(ORDER_ID, "");
    }

    // Set CarType
    public static void saveCarType(Activity activity, String carType) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CAR_TYPE, carType);
        editor.apply();
    }

    // Get CarType
    public static String loadCarType(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getString(CAR_TYPE, "");
    }

    public static void setId(Activity activity, Integer id) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The Integer is unboxed here, so passing null throws a NullPointerException.
        editor.putInt(ID, id);
        editor.apply();
    }

    public static Integer getId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        // Returns 0 when no id has been saved.
        return pref.getInt(ID, 0);
    }

    public static void setCityId(Activity activity, Integer cityId) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Unboxed like setId, so a null cityId throws a NullPointerException.
        editor.putInt(CITY_ID, cityId);
        editor.apply();
    }

    public static Integer getCityId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getInt(CITY_ID, 0);
    }

    public static void setCity(Activity activity, String city) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CITY, city);
        editor.apply();
    }

    public static String getCity(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getString(CITY, "");
    }

    public static void setDeviceToken(Activity activity, String token) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DEVICE_TOKEN, token);
        editor.apply();
    }

    public static String getDeviceToken(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getString(DEVICE_TOKEN, "");
    }

    public static void setReferrer(Activity activity, String referrer) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(REFERRER, referrer);
        editor.apply();
    }

    public static String getReferrer(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        return pref.getString(REFERRER, "");
    }

    public static void setShowFloatingWindow(Context context, boolean show) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SHOW_FLOATING_WINDOW, show);
        editor.apply();
    }

    public static boolean getShowFloatingWindow(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE);
        // Defaults to true, so the floating window is shown until false has been saved.
        return pref.getBoolean(SHOW_FLOATING_WINDOW, true);
    }

    public static BitmapDescriptor createMarkerIcon(Context context, int drawable, String content) {
        IconGenerator iconFactory = new IconGenerator(context);

        // The label text uses routeLengthTextStyle and is drawn over the given drawable resource,
        // which becomes the bubble background.
        iconFactory.setTextAppearance(R.style.routeLengthTextStyle);
        iconFactory.setBackground(ContextCompat.getDrawable(context, drawable));

        return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(content));
    }

    public static String appVersion() {
        Context context = app.getAppContext();
        try {
            // Returns the versionName declared for the installed package, or "" if the package
            // lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String osVersion() {
        // The API level as text, for example SDK_INT 28 gives "28".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String deviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive: manufacturer "Acme" with model "Acme X1" gives "Acme
        // X1", and model "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static int fetchTextColor() {
        int[] attrs = new int[] {android.R.attr.textColorPrimary};

        TypedValue typedValue = new TypedValue();
        // A newly created TypedValue has data 0, so the style resource passed here is always 0.
        int theme = typedValue.data;
        TypedArray attributes = app.getAppContext().obtainStyledAttributes(theme, attrs);
        // Falls back to 0 when the attribute does not resolve to a color.
        int color = attributes.getColor(0, 0);
        attributes.recycle();
        return color;
    }

    public static boolean isValidEmail(String target) {
        // Null or empty input returns false without running the pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    public static String getCountryCode(Context context) {
        String countryCode = "";
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyMgr!= null)  {
            // The SIM country ISO code is upper-cased so it can match the codes in the resource
            // array, for example "us" becomes "US".
            countryCode = telephonyMgr.getSimCountryIso().toUpperCase();
        }
        // With no SIM country available, the default locale's country is used instead.
        if(countryCode.equals("")){
            countryCode = Locale.getDefault().getCountry();
        }

        // Entries are "dialCode,isoCountry"
        String[] entries = context.getResources().getStringArray(R.array.country_codes);
        for (String entry : entries) {
            // Every entry must contain a comma, or reading parts[1] throws.
            String[] parts = entry.split(",");
            // Only the country part is trimmed, so the dial code is returned as written. For
            // example, the entry "1,US" with countryCode "US" returns "+1".
            if (parts[1].trim().equals(countryCode.trim())) {
                return "+" + parts[0];
            }
        }
        // No matching entry, or no country found at all, gives an empty string.
        return "";
    }

    public static int getMapPadding(Activity activity, int offset) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Gives offset percent of half the screen width. For example, a width of 1080 with an
        // offset of 10 gives 1080 * 10 / 200 = 54 pixels. Multiplying before dividing keeps the
        // integer result from truncating early.
        return width * offset / 200;
    }

    public static String getHistoryMapImage(OrderHistory orderHistory) {
        // The map image is requested at 640 by 320 pixels.
        StaticMap staticMap = new StaticMap().size(640, 320);

        StaticMap.Marker.Style startMarkerStyle = StaticMap.Marker.Style.GREEN.toBuilder().build();

        // The start of the order always gets a green marker.
        staticMap.marker(startMarkerStyle, new StaticMap.GeoPoint(orderHistory.getLatitudeStart(), orderHistory.getLongitudeStart()));

        // The finish marker is added only when both coordinates are nonzero, so a finish point
        // with a latitude or longitude of exactly 0 is treated as missing.
        if (orderHistory.getLatitudeFinish() != 0 && orderHistory.getLongitudeFinish() != 0) {
            staticMap.marker(new StaticMap.GeoPoint(orderHistory.getLatitudeFinish(), orderHistory.getLongitudeFinish()));
        }

        // Routes are matched by enum ordinal, so reordering OrderManager.Status changes which
        // routes land in each path. Points from DRIVER_CAME routes are drawn in green and points
        // from SUCCESS routes in blue.
        StaticMap.GeoPoint[] pathGeoPoints = getGeoPoints(orderHistory.getRoutes(), OrderManager.Status.DRIVER_CAME.ordinal());
        StaticMap.GeoPoint[] pathFromDriverGeoPoints = getGeoPoints(orderHistory.getRoutes(), OrderManager.Status.SUCCESS.ordinal());

        // An empty path would add nothing useful to the URL, so a path is added only when its
        // status produced points.
        if (pathGeoPoints.length > 0) {
            staticMap.path(StaticMap.Path.Style.builder().color(ContextCompat.getColor(app.getAppContext(), R.color.greenColor)).build(), pathGeoPoints);
        }
        if (pathFromDriverGeoPoints.length > 0) {
            staticMap.path(StaticMap.Path.Style.builder().color(ContextCompat.getColor(app.getAppContext(), R.color.blueColor)).build(), pathFromDriverGeoPoints);
        }
        try {
            return staticMap.toURL().toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Returns null rather than throwing when the URL cannot be built, so callers must
            // check for null.
            return null;
        }
    }

    private static StaticMap.GeoPoint[] getGeoPoints(List<HistoryRoute> routes, int status) {
        List<StaticMap.GeoPoint> points = new ArrayList<>();

        for (HistoryRoute route: routes) {
            // Routes with an empty polyline string are skipped before decoding.
            if (route.getStatus() == status && !route.getRoute().equals("")) {
                // All matching routes are decoded in list order and appended to one list, so they
                // become a single continuous path.
                List<LatLng> geoPoints = PolyUtil.decode(route.getRoute());
                for (LatLng latLng: geoPoints) {
                    points.add(new StaticMap.GeoPoint(latLng.latitude, latLng.longitude));
                }
            }
        }
        // The array is sized to the list, so toArray fills it and returns that same array.
        StaticMap.GeoPoint[] pathGeoPoints = new StaticMap.GeoPoint[points.size()];
        return points.toArray(pathGeoPoints);
    }
}
