// Stand-in for ProSwipeButton (in.shadowfax.proswipebutton.ProSwipeButton): a bar with a label and
// a thumb at its left. Dragging the thumb to the right end confirms: the label gives way to a
// progress spinner and the listener's onSwipeConfirm runs. showResultIcon then shows a tick or a
// cross for a moment, after which the button is back at the start, ready for the next swipe. A
// drag let go earlier slides back. The label can be set with android:text.
package in.shadowfax.proswipebutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProSwipeButton extends FrameLayout {

    /** Share of the track the thumb must travel for a swipe to count. */
    private static final float CONFIRM_AT = 0.85f;
    private static final long RESULT_SHOWN_MILLIS = 1000;
    private static final int DEFAULT_COLOR = 0xff2196f3;

    private final GradientDrawable background = new GradientDrawable();
    private final TextView label;
    private final TextView thumb;
    private final ProgressBar progress;
    private final TextView result;
    private OnSwipeListener onSwipeListener;
    private boolean dragging;
    private boolean waiting;
    private float grabOffset;

    private final Runnable reset = new Runnable() {
        @Override
        public void run() {
            result.setVisibility(GONE);
            progress.setVisibility(GONE);
            label.setVisibility(VISIBLE);
            thumb.setVisibility(VISIBLE);
            thumb.setTranslationX(0);
            waiting = false;
        }
    };

    public ProSwipeButton(Context context) {
        this(context, null);
    }

    public ProSwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProSwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(DEFAULT_COLOR);
        setBackground(background);
        setMinimumHeight(Math.round(56 * density));

        label = new TextView(context);
        label.setTextColor(0xffffffff);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setGravity(Gravity.CENTER);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(attributes.getText(0));
        attributes.recycle();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumb = new TextView(context);
        thumb.setText("\u00bb");
        thumb.setTextColor(DEFAULT_COLOR);
        thumb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        thumb.setGravity(Gravity.CENTER);
        GradientDrawable thumbBackground = new GradientDrawable();
        thumbBackground.setCornerRadius(8 * density);
        thumbBackground.setColor(0xffffffff);
        thumb.setBackground(thumbBackground);
        addView(thumb, new LayoutParams(Math.round(56 * density), LayoutParams.MATCH_PARENT, Gravity.START));

        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(Math.round(32 * density), Math.round(32 * density), Gravity.CENTER));

        result = new TextView(context);
        result.setTextColor(0xffffffff);
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        result.setVisibility(GONE);
        addView(result, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public CharSequence getText() {
        return label.getText();
    }

    /** Colours the bar, keeping its rounded shape. */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Shows a tick (success) or a cross in place of the spinner, then returns the button to the
     * start.
     */
    public void showResultIcon(boolean isSuccess) {
        removeCallbacks(reset);
        progress.setVisibility(GONE);
        label.setVisibility(GONE);
        thumb.setVisibility(GONE);
        result.setText(isSuccess ? "\u2713" : "\u2717");
        result.setVisibility(VISIBLE);
        waiting = true;
        postDelayed(reset, RESULT_SHOWN_MILLIS);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || waiting) {
            return false;
        }
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - thumb.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float thumbLeft = thumb.getLeft() + thumb.getTranslationX();
                dragging = event.getX() >= thumbLeft && event.getX() <= thumbLeft + thumb.getWidth();
                grabOffset = event.getX() - thumbLeft;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumb.setTranslationX(Math.max(0, Math.min(track, event.getX() - grabOffset - thumb.getLeft())));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (track > 0 && thumb.getTranslationX() >= track * CONFIRM_AT) {
                    confirm();
                } else {
                    thumb.animate().translationX(0).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    thumb.animate().translationX(0).start();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void confirm() {
        waiting = true;
        label.setVisibility(GONE);
        thumb.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeConfirm();
        }
    }

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }
}
