// Stand-in for Google Play services maps: com.google.android.gms.maps.GoogleMap. It keeps its
// markers, polylines, camera position and padding, draws them in the view of SupportMapFragment
// (MapSurface), and calls its click and camera listeners from that view's taps and drags. Camera
// moves are not animated: animateCamera lands on the end position at once.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private View surface;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (surface != null) {
                surface.invalidate();
            }
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.resolve(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        moveTo(update.resolve(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Pixels on each side kept free of the camera's centre and of bounds fits.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        redraw.run();
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), paddingLeft, paddingTop, paddingRight,
                paddingBottom, metrics().density);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    // The map view's side.

    void setSurface(View surface) {
        this.surface = surface;
    }

    /** The markers on the map, in the order they were added. */
    List<Marker> markers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map, in the order they were added. */
    List<Polyline> polylines() {
        return new ArrayList<>(polylines);
    }

    /** A drag on the view begins: the listener hears REASON_GESTURE once per drag. */
    void gestureStarted() {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    /** A drag moves the target; zoom and bearing stay. */
    void dragTo(LatLng target) {
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        redraw.run();
    }

    /**
     * A tapped marker goes to the listener; when there is none, or it returns false, the camera
     * centres on the marker.
     */
    void markerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        moveTo(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing),
                OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    void polylineTapped(Polyline polyline) {
        if (onPolylineClickListener != null) {
            onPolylineClickListener.onPolylineClick(polyline);
        }
    }

    CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) {
            east += Projection.WORLD_SIZE;
        }
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        float density = metrics().density;
        double availableWidth = Math.max(1, width() - paddingLeft - paddingRight - 2 * padding);
        double availableHeight = Math.max(1, height() - paddingTop - paddingBottom - 2 * padding);
        // A zero span gives an infinite zoom, which the clamp turns into the largest.
        double zoom = Math.min(log2(availableWidth / ((east - west) * density)),
                log2(availableHeight / ((south - north) * density)));
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        LatLng target = new LatLng(Projection.latitude((north + south) / 2),
                Projection.longitude((west + east) / 2));
        return new CameraPosition(target, (float) zoom, 0, 0);
    }

    private void moveTo(CameraPosition position, int reason) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        camera = new CameraPosition(position.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)), position.tilt, position.bearing);
        redraw.run();
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    /** The view's size once laid out, the screen's before. */
    private int width() {
        return surface != null && surface.getWidth() > 0 ? surface.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return surface != null && surface.getHeight() > 0 ? surface.getHeight() : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return surface != null ? surface.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public interface OnMarkerClickListener {
        /** Returns true when it handled the click, so the default (centring on it) is skipped. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }
}
