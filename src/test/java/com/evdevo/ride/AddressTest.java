/*
 * Drives the ride screen's address panel for an accepted order. The pickup is shown first and a
 * click on it starts nothing. After the ride is swiped to statuses 3 and 4, the panel shows the
 * destination, and its click opens the place picker for a result. The picker's result is fed back
 * by hand, and the last status change carries the picked name and coordinates to the dispatcher's
 * order.
 */
package com.evdevo.ride;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.RideActivity;
import com.evdevo.utils.MapUtil;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the address panel shows the pickup, then the destination, which the driver can change
 * through the place picker; the picked place is where the order ends.
 */
public class AddressTest extends RideTestBase {

    @Test
    public void aDestinationPickedInThePlacePickerUpdatesTheOrder() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        TextView address = ride.get().findViewById(R.id.textView49);
        await(() -> address.getText().toString().equals("Khreshchatyk 1"));
        ride.get().findViewById(R.id.view).performClick();
        // At the pickup stage, clicking the panel must not start any activity for a result.
        assertNull("the pickup can't be changed", shadowOf(ride.get()).getNextStartedActivityForResult());

        swipeTo(ride.get(), orderId, 3);
        swipeTo(ride.get(), orderId, 4);
        // After the two swipes, the panel switches from pickup to destination.
        await(() -> address.getText().toString().equals("Peremohy 50"));
        ride.get().findViewById(R.id.view).performClick();
        Intent picker = shadowOf(ride.get()).getNextStartedActivityForResult().intent;
        // The picker is built from the very intent the ride started, so it gets the ride's extras.
        ActivityController<PlaceAutocomplete> place = Robolectric.buildActivity(PlaceAutocomplete.class, picker).setup();
        EditText coordinates = place.get().findViewById(android.R.id.text2);
        // The driver position given to online appears with six decimals as the starting
        // coordinates.
        assertEquals("the picker starts around the driver", "50.440000, 30.500000", coordinates.getText().toString());
        ((EditText) place.get().findViewById(android.R.id.text1)).setText("Zhuliany airport");
        coordinates.setText("50.4017, 30.4497");
        place.get().findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(place.get()).getResultCode());
        // The picker's result is handed to the ride screen against the same intent, so the ride's
        // result handling runs.
        shadowOf(ride.get()).receiveResult(picker, Activity.RESULT_OK, shadowOf(place.get()).getResultIntent());
        await(() -> address.getText().toString().equals("Zhuliany airport"));

        swipeTo(ride.get(), orderId, 6);
        // The status change to 6 carries the picked destination; the dispatcher must hold the name
        // and coordinates within 1e-6.
        await(() -> dispatcherOrder(orderId).getAsJsonObject("order").get("status").getAsInt() == 6);
        JsonObject order = dispatcherOrder(orderId).getAsJsonObject("order");
        assertEquals("Zhuliany airport", order.get("addressFinish").getAsString());
        assertEquals(50.4017, order.get("latitudeFinish").getAsDouble(), 1e-6);
        assertEquals(30.4497, order.get("longitudeFinish").getAsDouble(), 1e-6);
    }

    /** With a navigation app chosen instead of the in-app map, the picked place is kept too. */
    @Test
    public void withANavigationAppAPickedDestinationIsShown() {
        // The navigation-app setting is stored before the screen opens, so the ride reads it at
        // start.
        MapUtil.setUsedMap(RuntimeEnvironment.getApplication(), MapUtil.Map.GOOGLE_MAP.ordinal());
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        swipeTo(ride.get(), orderId, 3);
        swipeTo(ride.get(), orderId, 4);
        TextView address = ride.get().findViewById(R.id.textView49);
        await(() -> address.getText().toString().equals("Peremohy 50"));

        ride.get().findViewById(R.id.view).performClick();
        Intent picker = shadowOf(ride.get()).getNextStartedActivityForResult().intent;
        ActivityController<PlaceAutocomplete> place = Robolectric.buildActivity(PlaceAutocomplete.class, picker).setup();
        ((EditText) place.get().findViewById(android.R.id.text1)).setText("Zhuliany airport");
        ((EditText) place.get().findViewById(android.R.id.text2)).setText("50.4017, 30.4497");
        place.get().findViewById(android.R.id.button1).performClick();
        shadowOf(ride.get()).receiveResult(picker, Activity.RESULT_OK, shadowOf(place.get()).getResultIntent());
        await(() -> address.getText().toString().equals("Zhuliany airport"));
    }
}
