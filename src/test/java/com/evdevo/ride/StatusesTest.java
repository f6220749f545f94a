/*
 * Robolectric test of discarding an accepted order from the ride screen. The driver opens the list
 * of discard reasons and taps the second row. The test then checks four things: the screen
 * finishes, the dispatcher's copy of the order records the discard, the ride is torn down, and
 * reopening for the order still gives a screen that back can close. The package's other tests
 * share assertClosed, which checks that the meter service is no longer running, that the drawer
 * menu was started next, and that the order has left Realm.
 */
package com.evdevo.ride;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.counter.services.LocationService;
import com.evdevo.model.OrderEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the driver discards the order with a reason. */
public class StatusesTest extends RideTestBase {

    @Test
    public void discardWithAReasonCancelsTheOrder() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        swipeTo(ride.get(), orderId, 3);

        RecyclerView reasons = discardReasons(ride.get());
        // The title of row 1 is read before the click, so the exact text the driver picked can be
        // compared with what the server stored.
        String reason = ((TextView) reasons.getChildAt(1).findViewById(R.id.md_title)).getText().toString();
        reasons.getChildAt(1).performClick();

        await(() -> ride.get().isFinishing());
        JsonObject order = dispatcherOrder(orderId);
        // After the discard, the server's order shows status 5, discardedBy "driver", and the same
        // reason text.
        assertEquals(5, order.getAsJsonObject("order").get("status").getAsInt());
        assertEquals("driver", order.get("discardedBy").getAsString());
        assertEquals(reason, order.get("discardReason").getAsString());
        assertClosed(this, ride, orderId);

        // Reopened later from the recent screens, with the order gone, the screen still opens.
        ActivityController<RideActivity> again = openRide(orderId);
        // By now the order is gone from Realm, so this opening runs without an order; back must
        // still finish the screen.
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
    }

    /** The ride closed: the meter stopped, the order gone, home again. */
    static void assertClosed(RideTestBase test, ActivityController<RideActivity> ride, int orderId) {
        test.syncMeter();
        assertFalse(LocationService.isRun());
        assertEquals(DrawerMenuActivity.class.getName(),
                shadowOf(ride.get()).getNextStartedActivity().getComponent().getClassName());
        // findFirst gives null only when no OrderEntity with this id remains.
        assertNull(Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst());
    }
}
