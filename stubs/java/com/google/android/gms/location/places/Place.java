// Stand-in for Google Play services places: com.google.android.gms.location.places.Place, a named
// point picked in the place picker stand-in (ui.PlaceAutocomplete).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Place {

    private final CharSequence name;
    private final LatLng latLng;

    public Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** A typed-in place has no known types, so the list is empty. */
    public List<Integer> getPlaceTypes() {
        return Collections.emptyList();
    }
}
