package com.evdevo.utils;

import android.util.Log;

/**
 * The app's log: debug lines and errors under one tag.
 */
public class Loger {

    private static final String TAG = "evdevo";

    public static void Log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void printE(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
