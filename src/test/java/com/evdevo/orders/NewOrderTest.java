/*
 * Puts an online driver on a ride in process, then has the dispatcher make a second order. It
 * checks the offer screen the ride screen opens for that order: accepting it, declining it and
 * letting its countdown run out. offerDuringRide sets fields that each test reads after calling
 * it.
 */
package com.evdevo.orders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.NewOrderActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.managers.OrderManager;
import com.evdevo.services.DataService;
import com.evdevo.services.TimerService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.evdevo.orders.PushOrderTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: an offer that comes while the driver is on a ride in process opens NewOrderActivity over
 * the ride screen.
 */
public class NewOrderTest extends OrdersTestBase {

    /**
     * These are set by offerDuringRide, which a test must call before reading them.
     */
    private ActivityController<RideActivity> ride;
    private int offerId;
    private String phone;

    @Test
    public void offerShowsPickupDistanceAndCountdownAndAcceptingItQueuesItOnTheRide() {
        NewOrderActivity offer = offerDuringRide();
        // Pickup address and distance are filled in after the screen opens, so both are waited
        // for.
        OrdersKit.waitUntil(() -> text(offer, R.id.textView56).equals("Lva Tolstoho 5"));
        OrdersKit.waitUntil(() -> !text(offer, R.id.tv_distance).isEmpty());
        ProgressBar countdown = offer.findViewById(R.id.pb_timer);
        // The bar's maximum is the 15000 ms the order gives to confirm.
        assertEquals(15000, countdown.getMax());
        OrdersKit.startNext(TimerService.class);
        OrdersKit.advance(3500);
        // The bar counts time left down, so 15000 − 3500 leaves 11500. The range allows for the
        // 100 ms steps.
        assertTrue("progress " + countdown.getProgress(), countdown.getProgress() > 11000 && countdown.getProgress() <= 12000);

        // Tapping the offer accepts it. The backend then marks the order submitted to this driver,
        // TimerService is asked to stop, and the stored order follows.
        offer.findViewById(R.id.item_new_order).performClick();

        OrdersKit.waitUntil(offer::isFinishing);
        JsonObject taken = OrdersKit.dispatcherOrder(offerId).getAsJsonObject("order");
        assertEquals(OrderManager.Status.SUBMITTED.ordinal(), taken.get("status").getAsInt());
        assertEquals(OrdersKit.dispatcherDriver(phone).get("id").getAsInt(), taken.get("idDriver").getAsInt());
        assertTrue(OrdersKit.stopped(TimerService.class));
        OrdersKit.waitUntil(() -> stored(offerId).getStatus() == OrderManager.Status.SUBMITTED.ordinal());
        // The ride screen is paused and resumed before its button for the queued order is checked.
        ride.pause().resume();
        assertEquals(View.VISIBLE, ride.get().findViewById(R.id.btn_order_notification).getVisibility());
    }

    @Test
    public void declinedOfferIsRemoved() {
        NewOrderActivity offer = offerDuringRide();

        offer.findViewById(R.id.btn_cancel).performClick();

        OrdersKit.waitUntil(offer::isFinishing);
        // A declined offer is dropped from storage, and the backend lists this driver's id first
        // among those who declined.
        assertNull(stored(offerId));
        JsonObject declined = OrdersKit.dispatcherOrder(offerId);
        assertEquals(OrdersKit.dispatcherDriver(phone).get("id").getAsString(), declined.getAsJsonArray("declined").get(0).getAsString());
    }

    @Test
    public void offerClosesWhenTheCountdownEnds() {
        NewOrderActivity offer = offerDuringRide();
        OrdersKit.startNext(TimerService.class);

        // The 15000 ms window ends between 14 and 16 seconds, when the screen must close.
        OrdersKit.advance(14_000);
        assertFalse(offer.isFinishing());
        OrdersKit.advance(2_000);
        assertTrue(offer.isFinishing());
    }

    /**
     * An online driver takes a first order from the list and starts the trip; then the dispatcher
     * makes another order, which reaches the app by the socket. The offer screen the ride screen
     * opens for it.
     */
    private NewOrderActivity offerDuringRide() {
        phone = OrdersKit.registerDriver();
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(phone);
        OrdersKit.startNext(DataService.class);
        // This order must arrive by the socket, so the client is awaited first.
        OrdersKit.waitUntil(() -> CentrifugeManager.Companion.isRun());
        ride = OrdersKit.rideInProcess(drawer);

        offerId = OrdersKit.createOrder("addressStart", "Lva Tolstoho 5", "latitudeStart", "50.4390",
                "longitudeStart", "30.5160").get("id").getAsInt();
        // The offer screen is expected to be started from the ride screen, not the drawer.
        return OrdersKit.follow(ride.get(), NewOrderActivity.class);
    }

    private static String text(NewOrderActivity offer, int id) {
        return ((TextView) offer.findViewById(id)).getText().toString();
    }
}
