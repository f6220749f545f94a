/*
 * Declares a single operation that gives a TariffEntity for a Context.
 */
package com.evdevo.utils;

import android.content.Context;

import com.evdevo.model.TariffEntity;

interface Tariff {

    TariffEntity tariff(Context context);

}
