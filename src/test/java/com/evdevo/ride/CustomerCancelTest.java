/*
 * A cancel requested on the dispatcher side for an open ride must raise a MaterialDialog on the
 * ride screen. Confirming it with the positive button finishes the screen, and
 * StatusesTest.assertClosed checks the closed order.
 */
package com.evdevo.ride;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.activites.RideActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Job 4: a cancel by the customer on the dispatcher side reaches the ride through the socket and
 * closes it.
 */
public class CustomerCancelTest extends RideTestBase {

    @Test
    public void aCustomerCancelClosesTheRide() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);

        call("GET", "dispatcher/order/cancel", null, "orderId", String.valueOf(orderId), "reason", "Plans changed");
        // The wait needs the latest dialog to be a MaterialDialog and to be showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(ride.get().isFinishing());
        StatusesTest.assertClosed(this, ride, orderId);
    }
}
