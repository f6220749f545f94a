// Stand-in for HintCase (com.joanfuentes.hintcase.HintCase): a dimmed overlay over the window that
// leaves the target's area clear and shows a hint block below it (above it when the target is in
// the lower half). A tap anywhere closes it.
package com.joanfuentes.hintcase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HintCase {

    private static final int DIM = 0xcc000000;

    private final View view;
    private View target;
    private Shape shape = new RectangularShape();
    private ShapeAnimator showAnimator;
    private ShapeAnimator hideAnimator;
    private ContentHolder hintBlock;
    private Overlay overlay;

    /**
     * view is any view of the window the hint covers.
     */
    public HintCase(View view) {
        this.view = view;
    }

    public HintCase setTarget(View target, Shape shape) {
        this.target = target;
        this.shape = shape;
        return this;
    }

    public HintCase setShapeAnimators(ShapeAnimator showAnimator, ShapeAnimator hideAnimator) {
        this.showAnimator = showAnimator;
        this.hideAnimator = hideAnimator;
        return this;
    }

    public HintCase setHintBlock(ContentHolder hintBlock) {
        this.hintBlock = hintBlock;
        return this;
    }

    /**
     * Puts the overlay on the window's root view (or on view itself while it is not attached).
     */
    public void show() {
        View root = view.getRootView();
        final ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view;
        overlay = new Overlay(view.getContext(), shape);

        int[] parentLocation = new int[2];
        int[] targetLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        boolean below = true;
        if (target != null) {
            target.getLocationInWindow(targetLocation);
            float left = targetLocation[0] - parentLocation[0];
            float top = targetLocation[1] - parentLocation[1];
            shape.setBounds(left, top, left + target.getWidth(), top + target.getHeight());
            below = top + target.getHeight() / 2f <= parent.getHeight() / 2f;
        }

        if (hintBlock != null) {
            View block = hintBlock.getView(view.getContext(), this, overlay);
            FrameLayout.LayoutParams params = block.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) block.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = below ? Gravity.BOTTOM : Gravity.TOP;
            overlay.addView(block, params);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (showAnimator != null) {
            showAnimator.animate(overlay, shape, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /** Closes the hint; the overlay leaves the window once the hide animation ends. */
    public void hide() {
        final Overlay shown = overlay;
        if (shown == null) {
            return;
        }
        overlay = null;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (shown.getParent() instanceof ViewGroup) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
            }
        };
        if (hideAnimator != null) {
            hideAnimator.animate(shown, shape, remove);
        } else {
            remove.run();
        }
    }

    @SuppressLint("ViewConstructor")
    private static final class Overlay extends FrameLayout {
        private final Shape shape;
        private final Paint dim = new Paint();

        Overlay(Context context, Shape shape) {
            super(context);
            this.shape = shape;
            dim.setColor(DIM);
            setWillNotDraw(false);
            setClickable(true);
        }

        /** Dims the four sides around the open area. */
        @Override
        protected void onDraw(Canvas canvas) {
            RectF open = shape.getOpenBounds();
            if (open.isEmpty()) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
                return;
            }
            canvas.drawRect(0, 0, getWidth(), open.top, dim);
            canvas.drawRect(0, open.bottom, getWidth(), getHeight(), dim);
            canvas.drawRect(0, open.top, open.left, open.bottom, dim);
            canvas.drawRect(open.right, open.top, getWidth(), open.bottom, dim);
        }
    }
}
