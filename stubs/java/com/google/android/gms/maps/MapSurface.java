// Part of the Google Play services maps stand-in: the view of SupportMapFragment. It draws the
// GoogleMap's polylines and markers over a plain background (no tiles), turns a drag into a camera
// move and a tap into a marker or polyline click.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * onDraw projects every polyline and then every marker through the map's current Projection in
 * rising z-index order, while tap walks the same sorted lists backwards, so the item drawn on top
 * wins the hit.
 */
@SuppressLint("ViewConstructor")
final class MapSurface extends View {

    private static final int BACKGROUND = 0xffede9e0;
    private static final int DEFAULT_PIN = 0xffe53935;
    /** Half the size, in dp, of the default pin and the smallest distance a line tap may miss by. */
    private static final float TOUCH_RADIUS_DP = 12;

    private final GoogleMap map;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float touchSlop;
    private final float touchRadius;
    private final float[] xy = new float[2];
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchRadius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        // The camera's tilt is never used, so this stub always draws the map as seen from straight
        // above, unlike the Maps SDK.
        Projection projection = map.getProjection();
        float bearing = map.getCameraPosition().bearing;

        for (Polyline polyline : byZIndex(map.polylines())) {
            List<LatLng> points = polyline.getPoints();
            if (points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                projection.toScreen(points.get(i), xy);
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            linePaint.setColor(polyline.getColor());
            linePaint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, linePaint);
        }

        for (Marker marker : byZIndex(map.markers())) {
            projection.toScreen(marker.getPosition(), xy);
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            // A flat marker keeps its rotation against north, so it turns with the map.
            canvas.rotate(marker.isFlat() ? marker.getRotation() - bearing : marker.getRotation());
            int alpha = Math.round(255 * Math.max(0f, Math.min(1f, marker.getAlpha())));
            Bitmap icon = icon(marker);
            if (icon != null) {
                markerPaint.setAlpha(alpha);
                canvas.drawBitmap(icon, -marker.getAnchorU() * icon.getWidth(),
                        -marker.getAnchorV() * icon.getHeight(), markerPaint);
            } else {
                // Without an icon this stub draws a plain filled red circle, not the Maps SDK's
                // default pin image.
                markerPaint.setColor(DEFAULT_PIN);
                markerPaint.setAlpha(alpha);
                canvas.drawCircle((1 - 2 * marker.getAnchorU()) * touchRadius,
                        (1 - 2 * marker.getAnchorV()) * touchRadius, touchRadius, markerPaint);
            }
            canvas.restore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a single tap are handled; unlike the Maps SDK, this stub has
        // no pinch zoom, double-tap zoom or rotate gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.gestureStarted();
                }
                if (dragging) {
                    // The point under the finger stays under it: the centre moves the other way.
                    Projection projection = map.getProjection();
                    projection.toScreen(map.getCameraPosition().target, xy);
                    map.dragTo(projection.fromScreen(xy[0] - (event.getX() - lastX), xy[1] - (event.getY() - lastY)));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The topmost marker under the point wins; without one, the topmost clickable line within
     * reach.
     */
    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = byZIndex(map.markers());
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            projection.toScreen(marker.getPosition(), xy);
            Bitmap icon = icon(marker);
            float width = icon != null ? icon.getWidth() : 2 * touchRadius;
            float height = icon != null ? icon.getHeight() : 2 * touchRadius;
            float left = xy[0] - marker.getAnchorU() * width;
            float top = xy[1] - marker.getAnchorV() * height;
            if (x >= left && x <= left + width && y >= top && y <= top + height) {
                map.markerTapped(marker);
                return;
            }
        }
        List<Polyline> polylines = byZIndex(map.polylines());
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isClickable() && near(projection, polyline, x, y)) {
                map.polylineTapped(polyline);
                return;
            }
        }
    }

    private boolean near(Projection projection, Polyline polyline, float x, float y) {
        float reach = Math.max(polyline.getWidth() / 2, touchRadius);
        List<LatLng> points = polyline.getPoints();
        float previousX = 0;
        float previousY = 0;
        for (int i = 0; i < points.size(); i++) {
            projection.toScreen(points.get(i), xy);
            if (i == 0 ? Math.hypot(x - xy[0], y - xy[1]) <= reach
                    : distanceToSegment(x, y, previousX, previousY, xy[0], xy[1]) <= reach) {
                return true;
            }
            previousX = xy[0];
            previousY = xy[1];
        }
        return false;
    }

    private static double distanceToSegment(float x, float y, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / lengthSquared));
        return Math.hypot(x - (x1 + t * dx), y - (y1 + t * dy));
    }

    private Bitmap icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        return descriptor != null ? descriptor.getBitmap(getContext()) : null;
    }

    /** Lowest z-index first; equal ones keep the order they were added in. */
    private static <T> List<T> byZIndex(List<T> objects) {
        Collections.sort(objects, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Float.compare(zIndex(a), zIndex(b));
            }
        });
        return objects;
    }

    private static float zIndex(Object object) {
        return object instanceof Marker ? ((Marker) object).getZIndex() : ((Polyline) object).getZIndex();
    }
}
