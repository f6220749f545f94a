// Stand-in for Google Play services places: com.google.android.gms.location.places.ui.PlacePicker,
// reading the place returned by the picker stand-in (PlaceAutocomplete).
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlacePicker {

    private PlacePicker() {
    }

    /**
     * The place in a picker result, or null when the intent holds none.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(PlaceAutocomplete.EXTRA_NAME)) {
            return null;
        }
        return new Place(intent.getStringExtra(PlaceAutocomplete.EXTRA_NAME),
                new LatLng(intent.getDoubleExtra(PlaceAutocomplete.EXTRA_LATITUDE, 0),
                        intent.getDoubleExtra(PlaceAutocomplete.EXTRA_LONGITUDE, 0)));
    }
}
