package com.evdevo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that turns into a spinner while its request runs. Its label comes from android:text.
 * While loading it takes no clicks, so a request is not sent twice.
 */
public class LoadingButton extends FrameLayout {

    private final TextView label;
    private final ProgressBar progress;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setAllCaps(true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(attributes.getText(0));
        attributes.recycle();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * Hides the label, shows the spinner and stops taking clicks.
     */
    public void startLoading() {
        label.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        setEnabled(false);
    }

    /**
     * Brings the label back and takes clicks again.
     */
    public void cancelLoading() {
        progress.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        setEnabled(true);
    }
}
