// Stand-in for ProperRatingBar (io.techery.properratingbar.ProperRatingBar): a row of five star
// ticks, the first "rating" of them lit. It reads no custom attributes.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL_TICKS = 5;
    private static final int LIT = 0xffffb300;
    private static final int UNLIT = 0xffbdbdbd;

    private int rating;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProperRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView tick = new TextView(context);
            tick.setText("\u2605");
            tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            addView(tick);
        }
        showRating();
    }

    public int getRating() {
        return rating;
    }

    /** Values outside 0..5 are clamped. */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < TOTAL_TICKS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? LIT : UNLIT);
        }
    }
}
