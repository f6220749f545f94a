// Stand-in for Crashlytics (Fabric): com.crashlytics.android.Crashlytics. There is no crash
// reporting service: log lines go to android.util.Log with the user id set last.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static String userIdentifier;

    private Crashlytics() {
    }

    /**
     * Writes msg under tag at the given android.util.Log priority; a null msg is written as "null".
     */
    public static void log(int priority, String tag, String msg) {
        String user = userIdentifier != null ? "[user " + userIdentifier + "] " : "";
        Log.println(priority, tag, user + msg);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.i(TAG, "user " + identifier);
    }
}
