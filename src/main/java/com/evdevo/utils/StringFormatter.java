package com.evdevo.utils;

import com.evdevo.model.OrderEntity;
import com.evdevo.model.OrderHistory;

import java.util.Locale;

/**
 * Texts of the trip figures. Distances arrive in metres and are shown in kilometres, times arrive
 * in milliseconds, prices in the currency's units. A missing value counts as 0.
 */
public class StringFormatter {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;

    private StringFormatter() {
    }

    /**
     * Metres as kilometres with two decimals: 12345 gives "12.35 km".
     */
    public static String distanceFormat(Float distance) {
        return distanceFormatShort(distance != null ? distance : 0f) + " km";
    }

    /**
     * Metres as a bare number of kilometres with two decimals: 12345 gives "12.35".
     */
    public static String distanceFormatShort(double distance) {
        return String.format(Locale.US, "%.2f", distance / 1000d);
    }

    /**
     * Milliseconds as hours, minutes and seconds: 3723000 gives "01:02:03".
     */
    public static String timeFormat(Integer time) {
        long millis = time != null ? Math.max(0, time) : 0;
        return String.format(Locale.US, "%02d:%02d:%02d", millis / HOUR, (millis % HOUR) / MINUTE,
                (millis % MINUTE) / SECOND);
    }

    /**
     * Milliseconds as hours and minutes: 3723000 gives "01:02".
     */
    public static String timeFormatShort(long time) {
        long millis = Math.max(0, time);
        return String.format(Locale.US, "%02d:%02d", millis / HOUR, (millis % HOUR) / MINUTE);
    }

    /**
     * A price with two decimals and no currency: 12.5 gives "12.50".
     */
    public static String priceFormat(Float price) {
        return priceFormatShort(price != null ? price : 0f);
    }

    /**
     * A price with two decimals followed by the order's currency symbol: "12.50 $".
     */
    public static String priceFormat(Float price, OrderEntity order) {
        return withSymbol(priceFormat(price), order != null ? order.getCurrencySymbol() : null);
    }

    /**
     * A past order's cost with two decimals followed by its currency symbol.
     */
    public static String priceFormat(double price, OrderHistory order) {
        return withSymbol(priceFormatShort(price), order != null ? order.getCurrencySymbol() : null);
    }

    /**
     * An amount with two decimals followed by the given currency symbol, e.g. a balance.
     */
    public static String priceFormat(Double price, String currencySymbol) {
        return withSymbol(priceFormatShort(price != null ? price : 0d), currencySymbol);
    }

    /**
     * The trip price as the invoice shows it, with the order's currency symbol.
     */
    public static String priceFormatWithCurrency(Float price, OrderEntity order) {
        return priceFormat(price, order);
    }

    /**
     * A price rounded to whole units: 12.5 gives "13".
     */
    public static String priceFormatInt(float price) {
        return String.valueOf(Math.round(price));
    }

    /**
     * A bare price with two decimals: 12.5 gives "12.50".
     */
    public static String priceFormatShort(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    private static String withSymbol(String amount, String currencySymbol) {
        if (currencySymbol == null || currencySymbol.isEmpty()) {
            return amount;
        }
        return amount + " " + currencySymbol;
    }
}
