/*
 * Builds a customer's history, then opens the ride screen for a started order while a second
 * accepted order exists, and follows its links. These are the customer info screen with the
 * average rating and paged comments, the dial intent, and the preview of the next order. Eleven
 * rides by another driver, each ended and rated, give the customer a rating average and more
 * comments than one page holds.
 */
package com.evdevo.ride;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.CustomerInfoActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.managers.OrderManager;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the customer of the ride: rating and comments page by page, the call, and the next
 * accepted order.
 */
public class CustomerTest extends RideTestBase {

    @Test
    public void customerInfoCallAndTheNextOrder() {
        // Eleven earlier rides of the customer, rated by another driver: two pages of comments.
        JsonObject other = register("Andrii", "econom");
        String otherToken = other.get("sessionToken").getAsString();
        // sum collects the given ratings to derive the expected average.
        int sum = 0;
        for (int i = 1; i <= 11; i++) {
            int id = call("GET", "dispatcher/order/create", null, "driverId", other.get("id").getAsString(),
                    "customerName", "Olena", "customerPhone", "+380671112233",
                    "latitudeStart", "50.45", "longitudeStart", "30.52").get("id").getAsInt();
            call("GET", "api/driver/submitOrder/id/" + id, otherToken);
            call("POST", "api/driver/endOrder/id/" + id, otherToken, "cost", "80");
            call("POST", "api/order/AddRatingCustomer", otherToken, "orderId", String.valueOf(id),
                    "rating", String.valueOf(1 + i % 5), "comment", "Ride " + i);
            sum += 1 + i % 5;
        }

        driver("econom");
        int current = acceptedOrder();
        // The current order is brought through arrival and trip start, then stored locally, before
        // the next one is accepted.
        call("GET", "api/driver/drivercame/id/" + current, token);
        call("GET", "api/driver/starttrip/id/" + current, token);
        storeOrder(current);
        int next = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(current);
        View nextOrder = ride.get().findViewById(R.id.tvNextOrder);
        // The next-order link must be visible and clickable before the test goes on.
        await(() -> nextOrder.getVisibility() == View.VISIBLE && nextOrder.hasOnClickListeners());

        // Robolectric creates no content provider of the manifest; the screen's Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ride.get().findViewById(R.id.textView52).performClick();
        ActivityController<CustomerInfoActivity> info = Robolectric.buildActivity(CustomerInfoActivity.class,
                shadowOf(ride.get()).getNextStartedActivity()).setup();
        assertEquals("Olena", info.get().getSupportActionBar().getTitle().toString());
        // 32 / 11.0 is 2.909…, so the prefix is "2.9". The dot in the pattern matches any
        // character, so a decimal comma also passes, followed by the count " (11)".
        String average = String.valueOf(sum / 11.0);
        assertTrue(((TextView) info.get().findViewById(R.id.text_rating)).getText().toString()
                .matches(average.substring(0, 3) + ".* \\(11\\)"));
        RecyclerView comments = info.get().findViewById(R.id.list_comments);
        // The first page brings 10 comments; the fling loads the eleventh.
        await(() -> comments.getAdapter().getItemCount() == 10);
        comments.fling(0, 20000);
        await(() -> comments.getAdapter().getItemCount() == 11);

        ride.get().findViewById(R.id.textView526).performClick();
        Intent dial = shadowOf(ride.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call opens the dialer with the customer's number rather than placing the call.
        assertEquals("tel:+380671112233", dial.getDataString());

        nextOrder.performClick();
        Intent preview = shadowOf(ride.get()).getNextStartedActivity();
        assertEquals(RideActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(next, preview.getIntExtra("orderId", 0));
        // The next order opens as a RideActivity for its id, flagged as preview only.
        assertTrue(preview.getBooleanExtra("preview_only", false));

        // The ride in process is closed while the next order is previewed: back leaves the preview.
        ActivityController<RideActivity> previewed = Robolectric.buildActivity(RideActivity.class, preview).setup();
        // The current ride leaves the store while the preview is open, and back must then finish
        // the preview.
        OrderManager.removeOrder(Realm.getDefaultInstance(), current);
        previewed.get().onBackPressed();
        assertTrue(previewed.get().isFinishing());
    }
}
