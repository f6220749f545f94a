package com.evdevo.views;

import android.content.Context;
import android.util.AttributeSet;

import in.shadowfax.proswipebutton.ProSwipeButton;

/**
 * The swipe button of the ride screen that moves the order to its next status. RideView sets its
 * text and colour per status; RideActivity listens for the swipe and shows the server's answer.
 */
public class OrderSwipeButton extends ProSwipeButton {

    public OrderSwipeButton(Context context) {
        super(context);
    }

    public OrderSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
