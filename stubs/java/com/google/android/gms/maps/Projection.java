// Stand-in for Google Play services maps: com.google.android.gms.maps.Projection, the Web Mercator
// mapping between points and screen pixels of the map view for one camera position.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    /** Size of the whole world at zoom 0, in dp. */
    static final double WORLD_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition camera;
    private final float centerX;
    private final float centerY;
    private final double scale;
    private final double cos;
    private final double sin;

    /**
     * The camera target sits in the middle of the area left inside the padding.
     */
    Projection(CameraPosition camera, int width, int height, int paddingLeft, int paddingTop,
               int paddingRight, int paddingBottom, float density) {
        this.camera = camera;
        centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f;
        centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f;
        scale = density * Math.pow(2, camera.zoom);
        cos = Math.cos(Math.toRadians(camera.bearing));
        sin = Math.sin(Math.toRadians(camera.bearing));
    }

    public Point toScreenLocation(LatLng location) {
        float[] xy = new float[2];
        toScreen(location, xy);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    void toScreen(LatLng location, float[] out) {
        double world = WORLD_SIZE * scale;
        double dx = (worldX(location.longitude) - worldX(camera.target.longitude)) * scale;
        // The nearer copy of the world: a point across the antimeridian stays next to the target.
        if (dx > world / 2) {
            dx -= world;
        } else if (dx < -world / 2) {
            dx += world;
        }
        double dy = (worldY(location.latitude) - worldY(camera.target.latitude)) * scale;
        // The map turns against the bearing, so the direction the camera faces is up.
        out[0] = (float) (centerX + dx * cos + dy * sin);
        out[1] = (float) (centerY - dx * sin + dy * cos);
    }

    LatLng fromScreen(float x, float y) {
        double sx = x - centerX;
        double sy = y - centerY;
        double dx = sx * cos - sy * sin;
        double dy = sx * sin + sy * cos;
        return new LatLng(latitude(worldY(camera.target.latitude) + dy / scale),
                longitude(worldX(camera.target.longitude) + dx / scale));
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360 * WORLD_SIZE;
    }

    static double worldY(double latitude) {
        double sinLatitude = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * WORLD_SIZE;
    }

    static double longitude(double worldX) {
        return worldX / WORLD_SIZE * 360 - 180;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / WORLD_SIZE))));
    }
}
