// Stand-in for Google Play services maps: com.google.android.gms.maps.model.Polyline, a line kept
// by the map stand-in (GoogleMap). Every change redraws the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final Runnable changed;
    private final List<LatLng> points;
    private final float width;
    private int color;
    private float zIndex;
    private boolean clickable;
    private Object tag;

    /**
     * Made by the map, which keeps it in owner and is told of each change through changed.
     */
    public Polyline(PolylineOptions options, List<Polyline> owner, Runnable changed) {
        this.owner = owner;
        this.changed = changed;
        points = new ArrayList<>(options.getPoints());
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
    }

    /**
     * Takes the line off the map.
     */
    public void remove() {
        owner.remove(this);
        changed.run();
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed.run();
    }

    /** Only a clickable line reaches the map's polyline click listener. */
    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
