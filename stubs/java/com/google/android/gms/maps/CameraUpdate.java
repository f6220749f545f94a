// Stand-in for Google Play services maps: com.google.android.gms.maps.CameraUpdate, a camera move
// to a position or to fit a box; the box is fitted against the map's size when the move is made.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position) {
        this.position = position;
        this.bounds = null;
        this.padding = 0;
    }

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.position = null;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition resolve(GoogleMap map) {
        if (position != null) {
            return position;
        }
        return map.fit(bounds, padding);
    }
}
