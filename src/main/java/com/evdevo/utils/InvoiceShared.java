package com.evdevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "trip" preferences where InvoiceActivity and LocationServiceModel keep the trip of the invoice.
 */
public class InvoiceShared {

    private final SharedPreferences preferences;

    public InvoiceShared(Context context) {
        preferences = context.getSharedPreferences("trip", Context.MODE_PRIVATE);
    }
}
