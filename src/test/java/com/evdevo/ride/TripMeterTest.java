/*
 * Robolectric tests of trip pricing. The first test puts a started order on the ride screen and
 * feeds location fixes through drive. Each tick's bundle carries the distance, stop time, price
 * and in-city flag, and the price is checked against the tariff formula. The shown price must
 * appear both on the screen and in the counter's details dialog, and the test then checks that the
 * invoice and the server charge the 66 floor. The second test works the standalone counter screen.
 * It covers the enabling of the start and stop buttons, the live price, the Share menu item that
 * sends the route log as a JSON file, and reset back to 0.00.
 */
package com.evdevo.ride;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.InvoiceActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.fragments.TabFragmentTwo;
import com.evdevo.model.Trip;
import com.evdevo.views.AlertDialogCounter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the trip meter. Kyiv's econom tariff: 12 per km outside the city, 2 per minute standing,
 * 50 minimum, 2 km included (so a trip is never charged less than 66).
 */
public class TripMeterTest extends RideTestBase {

    @Test
    public void aShortTripOutsideTheCityIsPricedPerKmOutsideAndChargedTheMinimum() {
        driver("econom");
        int orderId = acceptedOrder();
        // The server is moved through driver-came and start-trip before the order is stored and
        // the screen opens, so the ride starts in its trip phase.
        call("GET", "api/driver/drivercame/id/" + orderId, token);
        call("GET", "api/driver/starttrip/id/" + orderId, token);
        storeOrder(orderId);
        online(50.6200, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);

        // Only the last tick's bundle is kept, because it holds the running totals after all eight
        // fixes.
        Bundle tick = null;
        for (int i = 1; i <= 8; i++) {
            // Fixes 0.0009 degrees of latitude apart are about 100 m each. The whole run stays
            // under 1 km, well outside the city and below the 2 km that the 66 floor covers.
            tick = drive(50.6200 + 0.0009 * i, 30.5000);
        }
        float distance = tick.getFloat(LocationServiceModel.DISTANCE);
        float price = tick.getFloat(LocationServiceModel.PRICE);
        assertFalse(tick.getBoolean(LocationServiceModel.IS_IN_CITY));
        assertTrue(distance > 0);
        // The running price is 50 + 12 per km + 2 per standing minute. For example, 800 m with no
        // standing gives 50 + 12 × 0.8 = 59.6, which stays under 66.
        assertEquals(50 + 12 * distance / 1000 + 2 * tick.getInt(LocationServiceModel.STOP_TIME) / 60000f, price, 0.01);
        assertTrue(price < 66);
        // Locale.US forces a dot as the decimal separator, so the expected text does not depend on
        // the machine's default locale.
        String shown = String.format(Locale.US, "%.2f", price);
        await(() -> ((TextView) ride.get().findViewById(R.id.tvPrice)).getText().toString().contains(shown));

        // The counter opens the trip's details.
        ride.get().findViewById(R.id.item_counter).performClick();
        // The details dialog is the latest dialog shown after the counter click, and it must be an
        // AlertDialogCounter that is already showing.
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof AlertDialogCounter && details.isShowing());
        await(() -> RideTest.shows(details.getWindow().getDecorView(), shown));

        swipeTo(ride.get(), orderId, 6);
        // The invoice is charged the 66 floor even though the meter showed less.
        Trip trip = (Trip) follow(InvoiceActivity.class).getIntent().getSerializableExtra("trip");
        assertEquals(66, trip.getPrice(), 0.001);
        // The status is polled until the server reports 6, and only then is the stored cost read.
        await(() -> dispatcherOrder(orderId).getAsJsonObject("order").get("status").getAsInt() == 6);
        assertEquals(66, dispatcherOrder(orderId).getAsJsonObject("order").getAsJsonObject("orderInfo").get("cost").getAsDouble(), 0.001);
    }

    @Test
    public void theCounterScreenStartsStopsAndResetsATripAndSharesItsLog() throws IOException {
        driver("econom");
        online(50.4400, 30.5000);
        // Any bare activity can start the counter screen with TabFragmentTwo; follow then builds
        // the SelectedActivity it launched.
        SelectedActivity.startActivityWithFragment(Robolectric.buildActivity(Activity.class).get(), TabFragmentTwo.class.getName(), null);
        ActivityController<SelectedActivity> screen = follow(SelectedActivity.class);
        View start = screen.get().findViewById(R.id.btn_start_trip);
        View stop = screen.get().findViewById(R.id.btn_stop_trip);
        TextView price = screen.get().findViewById(R.id.currentPrice);
        // Before a trip only start is enabled; each press of start or stop swaps the two buttons.
        assertTrue(start.isEnabled() && !stop.isEnabled());

        start.performClick();
        syncMeter();
        assertTrue(!start.isEnabled() && stop.isEnabled());
        Bundle tick = null;
        for (int i = 1; i <= 7; i++) {
            // Seven fixes 0.0045 degrees apart are about 500 m each, so the trip is roughly 3.5 km
            // before the last tick.
            tick = drive(50.4400 + 0.0045 * i, 30.5000);
        }
        String shown = String.format(Locale.US, "%.2f", tick.getFloat(LocationServiceModel.PRICE));
        await(() -> price.getText().toString().equals(shown));
        stop.performClick();
        syncMeter();
        assertTrue(start.isEnabled() && !stop.isEnabled());

        // The menu shares the route log as a file.
        MenuItem share = shadowOf(screen.get()).getOptionsMenu().findItem(Menu.FIRST);
        // The item with id Menu.FIRST is the Share entry.
        assertEquals("Share", share.getTitle().toString());
        shadowOf(screen.get()).clickMenuItem(share.getItemId());
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, and that intent's EXTRA_STREAM is a file URI
        // whose path is read straight from disk.
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        JsonObject log = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file.getPath())))).getAsJsonObject();
        // The log's normalized distance must match the meter's final distance to within 0.01.
        assertEquals(tick.getFloat(LocationServiceModel.DISTANCE), log.get("distanceNormalized").getAsFloat(), 0.01);
        assertFalse(log.get("routeNormalized").getAsString().isEmpty());

        // After reset the price text returns to 0.00.
        screen.get().findViewById(R.id.btn_reset_trip).performClick();
        await(() -> price.getText().toString().equals("0.00"));
    }
}
