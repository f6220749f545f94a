/*
 * Checks the socket channel of an online driver. onlineAndConnected brings the driver online,
 * starts DataService and returns once CentrifugeManager reports the connection running; only then
 * are orders created on the dispatcher side. Orders then reach the local store with no push, and
 * GPS positions go back to the dispatcher as the driver's position. Results arrive asynchronously
 * and are polled with waitUntil.
 */
package com.evdevo.orders;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;

import com.evdevo.managers.CentrifugeManager;
import com.evdevo.managers.OrderManager;
import com.evdevo.services.DataService;
import com.evdevo.services.TimerService;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.evdevo.orders.PushOrderTest.stored;
import static org.junit.Assert.assertEquals;

/** Job 2: orders over the socket and the driver's position back, while the driver is online. */
public class SocketOrderTest extends OrdersTestBase {

    @Test
    public void onlineDriverGetsOrdersOnItsChannelAndPublishesItsPosition() {
        String phone = OrdersKit.registerDriver();
        onlineAndConnected(phone);
        String driverId = OrdersKit.dispatcherDriver(phone).get("id").getAsString();

        // No push is sent, so a store entry can come only from the socket.
        int id = OrdersKit.createOrder().get("id").getAsInt();

        OrdersKit.waitUntil(() -> stored(id) != null);
        assertEquals(OrderManager.Status.WAITING_DRIVER.ordinal(), stored(id).getStatus());
        OrdersKit.waitUntil(() -> OrdersKit.dispatcherOrder(id).getAsJsonObject("delivered").has(driverId));
        // The dispatcher marks this delivery with the socket channel, not the notification.
        assertEquals("socket", OrdersKit.dispatcherOrder(id).getAsJsonObject("delivered").get(driverId).getAsString());
        OrdersKit.startNext(TimerService.class);

        OrdersKit.gpsFix(50.4410, 30.5190);
        // string returns null until positionVia exists, so the poll yields false instead of
        // throwing.
        OrdersKit.waitUntil(() -> "socket".equals(string(OrdersKit.dispatcherDriver(phone), "positionVia")));
        JsonObject driver = OrdersKit.dispatcherDriver(phone);
        assertEquals(50.4410, driver.get("latitude").getAsDouble(), 1e-9);
        assertEquals(30.5190, driver.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void offerCancelledByTheCustomerLeavesTheStore() {
        onlineAndConnected(OrdersKit.registerDriver());
        int id = OrdersKit.createOrder().get("id").getAsInt();
        OrdersKit.waitUntil(() -> stored(id) != null);

        OrdersKit.http("/dispatcher/order/cancel", "orderId", String.valueOf(id), "reason", "Changed plans");

        OrdersKit.waitUntil(() -> stored(id) == null);
    }

    @Test
    public void offerNobodyTakesTimesOutAndTheNextOneIsStoredAndListed() {
        DrawerMenuActivity drawer = onlineAndConnected(OrdersKit.registerDriver());
        int first = OrdersKit.createOrder("timeToConfirm", "1000").get("id").getAsInt();
        OrdersKit.waitUntil(() -> stored(first) != null);

        // Nobody takes it: it times out, and the driver sees it leave the list.
        OrdersKit.waitUntil(() -> stored(first) == null && OrdersKit.ordersList(drawer).getChildCount() == 0);
        // The offer left because the dispatcher set TIMEOUT, not through a cancel.
        assertEquals(OrderManager.Status.TIMEOUT.ordinal(),
                OrdersKit.dispatcherOrder(first).getAsJsonObject("order").get("status").getAsInt());

        int second = OrdersKit.createOrder("addressStart", "Lva Tolstoho 5").get("id").getAsInt();
        OrdersKit.waitUntil(() -> stored(second) != null);
        // Row 0 now shows the second order, since the first has left the list.
        TextView start = OrdersKit.row(drawer, 0).findViewById(R.id.text_address_start);
        assertEquals("Lva Tolstoho 5", start.getText().toString());
    }

    @Test
    public void positionIsPublishedAfterTwoMetresAndTwoSecondsOnly() throws InterruptedException {
        String phone = OrdersKit.registerDriver();
        onlineAndConnected(phone);
        OrdersKit.gpsFix(50.4410, 30.5190);
        // The first position is published at once.
        OrdersKit.waitUntil(() -> latitude(phone) == 50.4410);

        // SystemClock moves 1 s and real time 0.6 s, so the next position comes less than two
        // seconds after the published one by either clock.
        SystemClock.sleep(1000);
        Thread.sleep(600);
        OrdersKit.gpsFix(50.4420, 30.5190);
        OrdersKit.waitUntil(() -> DataService.getLocation().getLatitude() == 50.4420);
        // The second position, about 111 m north (0.001 degree of latitude), reached the service
        // but was not published: distance alone is not enough.
        assertEquals(50.4410, latitude(phone), 0);

        // This adds a further 1 s and 1.6 s, so at least two seconds have now passed since the
        // last published position on both clocks.
        SystemClock.sleep(1000);
        Thread.sleep(1600);
        OrdersKit.gpsFix(50.4430, 30.5190);
        OrdersKit.waitUntil(() -> latitude(phone) == 50.4430);
    }

    @Test
    public void serviceConnectsAgainWhenTheNetworkIsBack() throws Exception {
        onlineAndConnected(OrdersKit.registerDriver());
        // The client is disconnected directly, and the test waits until the manager reports it
        // stopped.
        CentrifugeManager.Companion.getClient().disconnect();
        OrdersKit.waitUntil(() -> !CentrifugeManager.Companion.isRun());

        // A connectivity broadcast should make the service reconnect; an order arriving afterwards
        // proves the channel works again.
        OrdersKit.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        OrdersKit.waitUntil(() -> CentrifugeManager.Companion.isRun());
        int id = OrdersKit.createOrder().get("id").getAsInt();
        OrdersKit.waitUntil(() -> stored(id) != null);
    }

    /** The driver online with DataService running and its socket connected; the drawer screen. */
    private static DrawerMenuActivity onlineAndConnected(String phone) {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(phone);
        OrdersKit.startNext(DataService.class);
        // Returns only once the socket runs, so orders created by the caller afterwards go out
        // over it.
        OrdersKit.waitUntil(() -> CentrifugeManager.Companion.isRun());
        return drawer;
    }

    private static double latitude(String phone) {
        JsonObject driver = OrdersKit.dispatcherDriver(phone);
        // 0 until the driver has a position, so polls against a real latitude stay false until the
        // first publish.
        return driver.has("latitude") ? driver.get("latitude").getAsDouble() : 0;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
