/*
 * expand measures the view at its parent's width with unbounded height to learn its full height,
 * then grows it from 1 px over 300 ms and ends at WRAP_CONTENT. collapse shrinks the view from its
 * current measured height and finally sets it GONE. Both change the layout params on each frame
 * and request a layout, so the views around follow the change.
 */
package com.evdevo.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands a view to its full height or collapses it away, animated.
 */
public class AnimationHelper {

    private static final int DURATION = 300;

    public static void expand(final View view) {
        // The parent must already be laid out, and the view must have layout params; the exact
        // width makes wrapping content measure at its real height.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Starts at 1 px, so the view does not appear at full size before the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so later content changes still resize
                // the view; a target of 400 at time 0.5 gives 200.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // E.g. an initial height of 200 at time 0.25 gives 200 − 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
