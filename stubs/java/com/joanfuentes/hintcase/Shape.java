// Stand-in for HintCase (com.joanfuentes.hintcase.Shape): the highlighted area around the target,
// in the overlay's coordinates, grown from its centre by the shape animators (fraction 0..1).
package com.joanfuentes.hintcase;

import android.graphics.RectF;

public abstract class Shape {

    private final RectF bounds = new RectF();
    private float fraction = 1f;

    void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
    }

    RectF getBounds() {
        return bounds;
    }

    /** How far the area is open: 0 is closed to its centre, 1 is the whole target. */
    void setFraction(float fraction) {
        this.fraction = fraction;
    }

    /** The open part of the area. */
    RectF getOpenBounds() {
        float halfWidth = bounds.width() * fraction / 2;
        float halfHeight = bounds.height() * fraction / 2;
        return new RectF(bounds.centerX() - halfWidth, bounds.centerY() - halfHeight,
                bounds.centerX() + halfWidth, bounds.centerY() + halfHeight);
    }
}
