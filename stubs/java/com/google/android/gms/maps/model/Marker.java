// Stand-in for Google Play services maps: com.google.android.gms.maps.model.Marker, a marker kept
// by the map stand-in (GoogleMap). Every change redraws the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private final Runnable changed;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float rotation;
    private final boolean flat;
    private float zIndex;
    private float alpha;
    private Object tag;

    /**
     * Made by the map, which keeps it in owner and is told of each change through changed.
     */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable changed) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position is set");
        }
        this.owner = owner;
        this.changed = changed;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        flat = options.flat;
        zIndex = options.zIndex;
        alpha = options.alpha;
    }

    /**
     * Takes the marker off the map. Further changes have no visible effect.
     */
    public void remove() {
        owner.remove(this);
        changed.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new NullPointerException("position must not be null");
        }
        this.position = position;
        changed.run();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        changed.run();
    }

    /** The image, or null for the map's default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.run();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed.run();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed.run();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
