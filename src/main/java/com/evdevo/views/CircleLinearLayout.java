/*
 * Makes a LinearLayout appear circular by painting, over its drawn children, a cached bitmap
 * filled with the theme's window background that has a transparent circular hole in the middle.
 * onLayout discards the bitmap, and the next dispatchDraw rebuilds it at the current size.
 * Measuring passes the width spec for both dimensions.
 */
package com.evdevo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class CircleLinearLayout extends LinearLayout {

    private final Context context;
    private Bitmap windowFrame;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public CircleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CircleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CircleLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed twice, so the height is measured under the same constraint as
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first; the frame then goes on top, so everything outside the circle
        // is covered by the background colour.
        super.dispatchDraw(canvas);

        // Build rounded window background
        if (windowFrame == null) createWindowFrame();
        canvas.drawBitmap(windowFrame, 0, 0, null);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The cached frame matches the old size; clearing it makes dispatchDraw rebuild it at the
        // new bounds.
        windowFrame = null;
    }

    private void createWindowFrame() {
        windowFrame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas osCanvas = new Canvas(windowFrame);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        // Fill the frame with the theme's window background
        int backgroundColor;
        TypedValue windowBackground = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, windowBackground, true);
        // The resolved value is used directly as a colour. setAlpha(255) below makes the frame
        // fully opaque whatever alpha that value carried.
        backgroundColor = windowBackground.data;
        Paint windowBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        windowBackgroundPaint.setColor(backgroundColor);
        windowBackgroundPaint.setAlpha(255);
        osCanvas.drawRect(outerRectangle, windowBackgroundPaint);

        // Punch the hole
        windowBackgroundPaint.setColor(Color.TRANSPARENT);
        // SRC_OUT keeps the source only where the destination is empty; the frame is opaque
        // everywhere and the source is transparent, so pixels under the circle become fully
        // transparent.
        windowBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The circle fits the shorter side; for a 200 by 100 view the centre is (100, 50) and the
        // radius is 50.
        int radius = (Math.min(getWidth(), getHeight())) / 2;

        osCanvas.drawCircle(centerX, centerY, radius, windowBackgroundPaint);

    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
