/*
 * Stores one boolean per Hint in the private "hints" preferences, keyed by the constant's name, so
 * renaming a constant forgets its flag.
 */
package com.evdevo.utils;

import android.content.Context;

import com.evdevo.app;

/**
 * Remembers which one-time hints the driver has seen.
 */
public class HintHelper {

    public enum Hint {
        Offline, Order
    }

    private static final String PREFS = "hints";

    public static boolean getIsShowed(Hint hint) {
        return app.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(hint.name(), false);
    }

    /**
     * apply() writes in the background, but later reads see true at once.
     */
    public static void setIsShowed(Hint hint) {
        app.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(hint.name(), true).apply();
    }
}
