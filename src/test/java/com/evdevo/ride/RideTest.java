/*
 * Runs one ride end to end: status swipes, metering from GPS fixes, the invoice, payment and the
 * rating. Each swipe is checked against the server's order. The fixes are fed through drive, which
 * answers the meter's broadcast extras, so the counter's price can be checked against the tariff
 * formula. After the last swipe the invoice screen the app starts is followed. Its trip extra is
 * compared with the cost, finish point and route log the server recorded. status, price and shows
 * read the server's status, format prices as shown and search a view tree for text. OfflineTest
 * also uses shows.
 */
package com.evdevo.ride;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.InvoiceActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.model.Trip;
import com.evdevo.route.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 5 and 7 on their main path: one ride from acceptance to a rated invoice, the trip
 * metered from GPS fixes and priced by the econom tariff of Kyiv (8 per km in the city, 2 per
 * minute standing, 50 minimum, 2 km included).
 */
public class RideTest extends RideTestBase {

    @Test
    public void rideFromAcceptanceToARatedInvoice() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);

        swipeTo(ride.get(), orderId, 3);
        // swipeTo waits only for the locally stored status. Asserting the server's status at once
        // relies on the app storing it only after the server has taken it.
        assertEquals(3, status(orderId));
        swipeTo(ride.get(), orderId, 4);
        assertEquals(4, status(orderId));
        // The in-app route now leads to the destination.
        await(() -> {
            List<Route> routes = RouteTest.routes(ride);
            if (routes.isEmpty()) {
                return false;
            }
            List<LatLng> points = routes.get(0).getPoints();
            // The route's last point must be the order's finish latitude, 50.4547, within 1e-5.
            return Math.abs(points.get(points.size() - 1).latitude - 50.4547) < 1e-5;
        });

        // North through the city, a kilometre a fix, then standing.
        for (int i = 1; i <= 12; i++) {
            // Each 0.009-degree step north is about a kilometre, so twelve fixes give roughly 12
            // km. Only more than 7 km is required of the meter.
            drive(50.4400 + 0.009 * i, 30.5000);
        }
        // This fix moves only 0.0001 degrees east, a few metres, so the meter counts the time
        // since the last fix as standing.
        Bundle tick = drive(50.4400 + 0.009 * 12, 30.5001);
        float distance = tick.getFloat(LocationServiceModel.DISTANCE);
        int standing = tick.getInt(LocationServiceModel.STOP_TIME);
        assertTrue(distance > 7000);
        assertTrue(standing > 0);
        // The meter's price must follow 50 + 8 per km + 2 per standing minute. For example, 10000
        // m and 60000 ms standing give 50 + 80 + 2 = 132.
        assertEquals(50 + 8 * distance / 1000 + 2 * standing / 60000f, tick.getFloat(LocationServiceModel.PRICE), 0.01);
        TextView counterPrice = ride.get().findViewById(R.id.tvPrice);
        // The counter must show the price with two decimals, e.g. 132.0 as "132.00".
        assertTrue(counterPrice.getText().toString(), counterPrice.getText().toString().contains(price(tick.getFloat(LocationServiceModel.PRICE))));

        swipeTo(ride.get(), orderId, 6);
        ActivityController<InvoiceActivity> invoice = follow(InvoiceActivity.class);
        Trip trip = (Trip) invoice.getIntent().getSerializableExtra("trip");
        // The invoice price is the larger of 66 and the same formula applied to the trip's
        // distance and standing time.
        assertEquals(Math.max(66, 50 + 8 * trip.getDistance() / 1000 + 2 * trip.getStopTime() / 60000f), trip.getPrice(), 0.01);
        await(() -> status(orderId) == 6);
        JsonObject ended = dispatcherOrder(orderId);
        assertEquals(trip.getPrice(), ended.getAsJsonObject("order").getAsJsonObject("orderInfo").get("cost").getAsDouble(), 0.006);
        assertEquals(50.4547, ended.getAsJsonObject("order").get("latitudeFinish").getAsDouble(), 1e-6);
        boolean logged = false;
        for (JsonElement route : ended.getAsJsonArray("routes")) {
            // At least one logged route must have status 6 and more than 5 points; thirteen fixes
            // were driven.
            logged |= route.getAsJsonObject().get("status").getAsInt() == 6 && route.getAsJsonObject().get("points").getAsInt() > 5;
        }
        assertTrue(ended.toString(), logged);
        assertTrue(shows(invoice.get().getWindow().getDecorView(), price(trip.getPrice())));

        // The customer pays in their app: the paid mark shows.
        View paid = invoice.get().findViewById(R.id.isPaid);
        assertTrue(paid.getVisibility() != View.VISIBLE);
        // The paid call is made on the server while the invoice is open, and the mark must then
        // appear on its own.
        call("GET", "dispatcher/order/paid", null, "orderId", String.valueOf(orderId));
        await(() -> paid.getVisibility() == View.VISIBLE);

        ((RatingBar) invoice.get().findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) invoice.get().findViewById(R.id.comment)).setText("Polite");
        invoice.get().findViewById(R.id.submitRatingButton).performClick();
        await(() -> dispatcherOrder(orderId).has("customerRating"));
        JsonObject rating = dispatcherOrder(orderId).getAsJsonObject("customerRating");
        assertEquals(4, rating.get("rating").getAsInt());
        assertEquals("Polite", rating.get("comment").getAsString());
        await(() -> invoice.get().isFinishing());
        // After rating, the invoice screen finishes and starts the drawer screen.
        assertEquals(DrawerMenuActivity.class.getName(), shadowOf(invoice.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static int status(int orderId) {
        return dispatcherOrder(orderId).getAsJsonObject("order").get("status").getAsInt();
    }

    private static String price(float price) {
        // Locale.US keeps a point as the decimal separator whatever the default locale, so it
        // matches the displayed text.
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * Searches the view tree depth first and returns true on the first TextView whose text
     * contains the string; substring, not equality.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
