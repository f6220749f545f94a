/*
 * Drives rides with the device's network taken away and checks what the app keeps locally and
 * sends once it returns. connection swaps the active NetworkInfo and broadcasts the change.
 * Passing null also cuts the server off and sets offline. The @After hook reconnects the server if
 * a test ended while it was still cut off. Each test first goes online and opens a ride for an
 * accepted order, then disconnects at a different step. The tests check the local order, the
 * queued route logs and ratings, and the server's copy.
 */
package com.evdevo.ride;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.InvoiceActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.model.InvoiceCommentModel;
import com.evdevo.model.LogRouteModel;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 7 and 8 without a connection: the ride steps are kept offline, the rating is queued, and
 * both reach the server once the connection is back.
 */
public class OfflineTest extends RideTestBase {

    /**
     * Set when connection(null) cuts the server off and cleared once a test reconnects it, so
     * reconnect() after the test only reconnects a server left disconnected.
     */
    private boolean offline;

    @Test
    public void rideStepsWithoutConnectionAreReplayedWhenItComesBack() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        // The previous network is kept so that it can be put back later. Until then the swipes and
        // fixes below never reach the server.
        NetworkInfo network = connection(null);

        swipeTo(ride.get(), orderId, 3);
        swipeTo(ride.get(), orderId, 4);
        // Seven fixes, each 0.009 degrees of latitude north of the start, give the trip a logged
        // route with points.
        for (int i = 1; i <= 7; i++) {
            drive(50.4400 + 0.009 * i, 30.5000);
        }
        swipeTo(ride.get(), orderId, 6);
        // The route logs to the pickup and of the trip wait in the queue.
        await(() -> LogRouteModel.getAll().size() == 2);
        ActivityController<InvoiceActivity> invoice = follow(InvoiceActivity.class);
        Trip trip = (Trip) invoice.getIntent().getSerializableExtra("trip");
        assertTrue(local(orderId).isOffline());
        // The server is reachable again while the device still reports no network. The assertion
        // below can then read it and show that none of the swipes arrived: the order keeps status
        // 2.
        server.reconnect();
        offline = false;
        assertEquals(2, dispatcherOrder(orderId).getAsJsonObject("order").get("status").getAsInt());

        // Back online: the invoice screen's connectivity receiver replays what was kept.
        connection(network);
        // Restoring the network broadcasts the change. The wait ends only when the server has
        // status 6, the local order is no longer marked offline and both queued logs are gone.
        await(() -> dispatcherOrder(orderId).getAsJsonObject("order").get("status").getAsInt() == 6
                && !local(orderId).isOffline() && LogRouteModel.getAll().isEmpty());
        JsonObject ended = dispatcherOrder(orderId);
        // The server's cost is a double and the trip price a float; 0.006 lets a cost rounded to
        // cents still match.
        assertEquals(trip.getPrice(), ended.getAsJsonObject("order").getAsJsonObject("orderInfo").get("cost").getAsDouble(), 0.006);
        // Both logs arrived: the one to the pickup and the trip's.
        boolean tripLog = false;
        for (JsonElement route : ended.getAsJsonArray("routes")) {
            tripLog |= route.getAsJsonObject().get("status").getAsInt() == 6 && route.getAsJsonObject().get("points").getAsInt() > 0;
        }
        assertEquals(2, ended.getAsJsonArray("routes").size());
        assertTrue(ended.toString(), tripLog);
    }

    @Test
    public void aRatingWithoutConnectionIsQueuedAndSentLater() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        swipeTo(ride.get(), orderId, 3);
        swipeTo(ride.get(), orderId, 4);
        swipeTo(ride.get(), orderId, 6);
        ActivityController<InvoiceActivity> invoice = follow(InvoiceActivity.class);
        await(() -> dispatcherOrder(orderId).getAsJsonObject("order").get("status").getAsInt() == 6);

        // The ride has already ended online (status 6 on the server), so only the rating is sent
        // while disconnected.
        NetworkInfo network = connection(null);
        View screen = invoice.get().getWindow().getDecorView();
        String noConnection = invoice.get().getString(R.string.internet_error);
        await(() -> RideTest.shows(screen, noConnection));
        // The screen is paused and resumed while offline. The later wait then checks that the
        // notice shown before the pause still clears.
        invoice.pause().resume();
        ((RatingBar) invoice.get().findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) invoice.get().findViewById(R.id.comment)).setText("Late");
        invoice.get().findViewById(R.id.submitRatingButton).performClick();
        // The screen finishes even without a connection, leaving exactly one queued rating that
        // holds the given stars.
        await(() -> invoice.get().isFinishing());
        List<InvoiceCommentModel> queued = InvoiceCommentModel.getAll();
        assertEquals(1, queued.size());
        assertEquals(2f, queued.get(0).getRating(), 0);

        server.reconnect();
        offline = false;
        // The server is reconnected before the network is restored, so whatever the broadcast sets
        // off can reach it.
        connection(network);
        // The offline notice shown before the screen was paused goes once the connection is back.
        await(() -> !RideTest.shows(screen, noConnection));
        // The drawer screen the invoice started is set up. The queued rating must then reach the
        // server with its stars and comment, and the local queue must empty.
        follow(DrawerMenuActivity.class);
        await(() -> dispatcherOrder(orderId).has("customerRating"));
        assertEquals(2, dispatcherOrder(orderId).getAsJsonObject("customerRating").get("rating").getAsInt());
        assertEquals("Late", dispatcherOrder(orderId).getAsJsonObject("customerRating").get("comment").getAsString());
        await(() -> InvoiceCommentModel.getAll().isEmpty());
    }

    /** A discard the server never got keeps the ride and the order as they were. */
    @Test
    public void aDiscardWithoutConnectionKeepsTheRide() throws InterruptedException {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        swipeTo(ride.get(), orderId, 3);
        RecyclerView reasons = discardReasons(ride.get());
        connection(null);
        // The second row of the reason list is picked after the network is gone.
        reasons.getChildAt(1).performClick();
        // Nothing is expected to happen, so there is no condition to wait for. About two seconds
        // of real time and of main-looper time pass before the checks.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }

        assertFalse(ride.get().isFinishing());
        assertEquals(3, local(orderId).getStatus());
    }

    @After
    public void reconnect() {
        if (offline) {
            server.reconnect();
        }
    }

    /**
     * Sets the device's network (null: none, and the backend unreachable) and broadcasts the
     * change; answers the network there was.
     */
    private NetworkInfo connection(NetworkInfo network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        // Only the null case cuts the server off. Restoring a network doesn't reconnect it, so
        // callers call server.reconnect() first.
        if (network == null) {
            server.disconnect();
            offline = true;
        }
        shadowOf(cm).setActiveNetworkInfo(network);
        // Receivers registered for connectivity changes react only to this broadcast, not to the
        // shadow's new state alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return before;
    }

    private static OrderEntity local(int orderId) {
        // Answers null when no order with that id is stored; callers use the result directly.
        return Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
    }
}
