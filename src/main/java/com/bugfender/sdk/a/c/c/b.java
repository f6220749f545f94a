/*
 * Matches a View against selectors by comparing its runtime class name with a selector value,
 * ignoring case; the list version succeeds when any selector matches.
 */
package com.bugfender.sdk.a.c.c;

import android.view.View;

import java.util.List;

public class b {

    public static <T> boolean a(View view, a<T> selector) {

        if (view == null) {
            return false;
        }

        if (selector.a() == a.Kind.NONE) {
            return false;
        }

        if (selector.a() == a.Kind.NAME) {
            String clazzName = view.getClass().getName();
            // getName is fully qualified, so a value must read like android.widget.TextView.
            return clazzName.equalsIgnoreCase(String.valueOf(selector.b()));
        }
        return false;
    }

    public static <T> boolean a(View view, List<a<T>> selectors) {
        boolean result = false;
        for (a<T> selector : selectors) {
            if (a(view, selector)) {
                result = true;
            }
        }
        return result;
    }
}
