// Stand-in for HintCase (com.joanfuentes.hintcase.ShapeAnimator): opens or closes the highlighted
// area of a shown hint.
package com.joanfuentes.hintcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public abstract class ShapeAnimator {

    private static final long DURATION = 300;

    private final float from;
    private final float to;

    protected ShapeAnimator(float from, float to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Moves the shape's fraction from one end to the other, redrawing the overlay, then runs onEnd.
     */
    void animate(final View overlay, final Shape shape, final Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shape.setFraction((float) animation.getAnimatedValue());
                overlay.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }
}
