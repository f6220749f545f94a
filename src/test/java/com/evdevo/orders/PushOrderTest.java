/*
 * Feeds pushes to FcmListener through push, which hands a message bundle to a new service instance
 * and idles the main looper so posted work runs before the assertions. Order pushes are checked on
 * three sides: the dispatcher's delivery and status record, the local order store read by stored,
 * and the notifications posted under the order id, read by notification and text. The helpers are
 * static and package-visible, so OrdersListTest and SocketOrderTest reuse them. The countdown is
 * observed through listenToTimer, which records every time-left broadcast.
 */
package com.evdevo.orders;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.OrderEntity;
import com.evdevo.services.FcmListener;
import com.evdevo.services.TimerService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static com.evdevo.orders.OrdersKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: orders and news pushed to FcmListener by the push host. */
public class PushOrderTest extends OrdersTestBase {

    @Test
    public void orderPushIsMarkedDeliveredStoredCountedDownAndAnnounced() {
        String phone = OrdersKit.registerDriver();
        OrdersKit.onlineDriver(phone);
        String driverId = OrdersKit.dispatcherDriver(phone).get("id").getAsString();
        // The app is sent to the background before the push, which the notification asserted below
        // needs; in front, the list test expects none.
        OrdersKit.toBackground();
        // The listener is registered before the push so no tick is missed.
        List<Long> timeLeft = listenToTimer();

        JsonObject order = OrdersKit.createOrder();
        int id = order.get("id").getAsInt();
        push("order", null, order.toString());

        // The dispatcher records, per driver id, the channel the offer arrived by; here it must be
        // the notification.
        OrdersKit.waitUntil(() -> OrdersKit.dispatcherOrder(id).getAsJsonObject("delivered").has(driverId));
        assertEquals("notification", OrdersKit.dispatcherOrder(id).getAsJsonObject("delivered").get(driverId).getAsString());
        OrderEntity stored = stored(id);
        assertNotNull(stored);
        assertEquals(OrderManager.Status.WAITING_DRIVER.ordinal(), stored.getStatus());
        // The expected text is the order's start and finish addresses joined by " - ".
        assertEquals("Khreshchatyk 1 - Peremohy 20", text(notification(id)));

        OrdersKit.startNext(TimerService.class);
        // 16 s of simulated time covers the whole countdown. The checks need at least 14 ticks, a
        // first value above 13 000 and at most 15 000 ms, each value below the one before, and a
        // last of exactly 0.
        OrdersKit.advance(16_000);
        assertTrue(timeLeft.toString(), timeLeft.size() >= 14);
        assertTrue(timeLeft.toString(), timeLeft.get(0) <= 15_000 && timeLeft.get(0) > 13_000);
        for (int i = 1; i < timeLeft.size(); i++) {
            assertTrue(timeLeft.toString(), timeLeft.get(i) < timeLeft.get(i - 1));
        }
        assertEquals(0L, (long) timeLeft.get(timeLeft.size() - 1));
    }

    @Test
    public void cancelledOfferIsRemovedWithItsNotificationAndCountdown() {
        String phone = OrdersKit.registerDriver();
        OrdersKit.onlineDriver(phone);
        OrdersKit.toBackground();
        // createOrder takes extra key-value pairs; here driverPhone names this driver.
        JsonObject order = OrdersKit.createOrder("driverPhone", phone);
        int id = order.get("id").getAsInt();
        push("order", null, order.toString());
        assertNotNull(stored(id));
        assertNotNull(notification(id));

        // The cancel call's reply is the order itself, which is then pushed, so the cancellation
        // reaches the app by push too.
        JsonObject cancelled = OrdersKit.http("/dispatcher/order/cancel", "orderId", String.valueOf(id), "reason", "Found another car");
        push("order", null, cancelled.toString());

        // The cancellation must remove the store entry and the notification, and stop the
        // countdown service.
        assertNull(stored(id));
        assertNull(notification(id));
        assertTrue(OrdersKit.stopped(TimerService.class));
    }

    @Test
    public void customerCancellingTheTakenOrderTellsTheDriver() {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        JsonObject order = OrdersKit.createOrder();
        int id = order.get("id").getAsInt();
        push("order", null, order.toString());
        // The order is taken and its ride opened first, so the cancel concerns a taken order
        // rather than an offer.
        OrdersKit.takeFromList(drawer, 0);
        OrdersKit.awaitStarted(drawer, RideActivity.class);
        OrdersKit.toBackground();

        push("order", null, OrdersKit.http("/dispatcher/order/cancel", "orderId", String.valueOf(id), "reason", "Too long").toString());

        // The cancel notice is posted under id 0 with the discard_alert text, not under the order
        // id as offers are.
        assertEquals(app().getString(R.string.discard_alert), text(notification(0)));
    }

    @Test
    public void orderPushDeliveredMoreThanFifteenMinutesLateIsDropped() {
        String phone = OrdersKit.registerDriver();
        OrdersKit.onlineDriver(phone);
        JsonObject order = OrdersKit.createOrder();
        int id = order.get("id").getAsInt();
        // The date is written with US digits in UTC, 16 minutes before now, one minute past the
        // limit the test name gives.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        order.addProperty("date", format.format(new Date(System.currentTimeMillis() - 16 * 60 * 1000)));

        push("order", null, order.toString());
        // Advancing 500 ms lets any delayed handling run before checking that nothing was stored
        // or reported.
        OrdersKit.advance(500);

        assertNull(stored(id));
        assertEquals(0, OrdersKit.dispatcherOrder(id).getAsJsonObject("delivered").size());
    }

    @Test
    public void secondOfferWhileOneIsWaitingIsNotStored() {
        OrdersKit.onlineDriver(OrdersKit.registerDriver());
        JsonObject first = OrdersKit.createOrder();
        push("order", null, first.toString());
        JsonObject second = OrdersKit.createOrder("addressStart", "Lva Tolstoho 5");

        // The second offer arrives while the first still waits, so only the first is stored.
        push("order", null, second.toString());

        assertNotNull(stored(first.get("id").getAsInt()));
        assertNull(stored(second.get("id").getAsInt()));
    }

    @Test
    public void offerTimedOutByTheBackendLeavesAndTheNextOneIsStored() {
        OrdersKit.onlineDriver(OrdersKit.registerDriver());
        // A short timeToConfirm lets the backend time the offer out during the wait below.
        JsonObject first = OrdersKit.createOrder("timeToConfirm", "500");
        int id = first.get("id").getAsInt();
        push("order", null, first.toString());
        assertNotNull(stored(id));

        OrdersKit.waitUntil(() -> OrdersKit.dispatcherOrder(id).getAsJsonObject("order").get("status").getAsInt()
                == OrderManager.Status.TIMEOUT.ordinal());
        // The timed-out state is pushed as the backend's order JSON, and the store is checked only
        // after that push.
        push("order", null, OrdersKit.dispatcherOrder(id).getAsJsonObject("order").toString());
        assertNull(stored(id));

        JsonObject second = OrdersKit.createOrder("addressStart", "Lva Tolstoho 5");
        push("order", null, second.toString());
        assertNotNull(stored(second.get("id").getAsInt()));
    }

    @Test
    public void infoPushShowsItsTitleAsNotification() {
        // With a title given, the body is not what is shown; the notification carries the push
        // title and is posted under id 0.
        push("info", "Bridge closed until 18:00", "ignored");

        Notification info = notification(0);
        // The title of the info notification is the app's fixed title, not the push title.
        assertEquals("GoGo", info.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bridge closed until 18:00", text(info));
    }

    @Test
    public void newPushTokenIsSentToTheServer() {
        String phone = OrdersKit.registerDriver();
        OrdersKit.login(phone);

        // onNewToken runs on a new service instance; the dispatcher's mobileToken is polled until
        // it holds the new token.
        Robolectric.setupService(FcmListener.class).onNewToken("fresh-push-token");

        OrdersKit.waitUntil(() -> "fresh-push-token".equals(
                OrdersKit.dispatcherDriver(phone).get("mobileToken").getAsString()));
    }

    // ---- helpers ----

    static void push(String category, String title, String body) {
        Bundle data = new Bundle();
        data.putString("category", category);
        // A null title adds no title key at all, as order pushes carry none.
        if (title != null) {
            data.putString("title", title);
        }
        data.putString("body", body);
        // Each push gets a new service instance, so nothing held by an earlier instance carries
        // over.
        Robolectric.setupService(FcmListener.class).onMessageReceived(new RemoteMessage(data));
        // Runs the main looper's work for 100 ms, so handlers posted by the listener finish before
        // the caller asserts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static OrderEntity stored(int id) {
        // findFirst gives null when no order has the id, which is what the absence checks rely on.
        return Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", id).findFirst();
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns the notification posted under this id, or null if none is.
        return shadowOf(manager).getNotification(id);
    }

    static String text(Notification notification) {
        // Asserting first makes a missing notification fail with a message instead of a
        // NullPointerException.
        assertNotNull("no notification", notification);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    static List<Long> listenToTimer() {
        List<Long> values = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast without the time-left extra.
                values.add(intent.getLongExtra(TimerService.EXTRA_TIME_LEFT, -1));
            }
        }, new IntentFilter(TimerService.ACTION_TIMER));
        // The list fills as broadcasts arrive, so the caller reads it only after advancing the
        // clock.
        return values;
    }
}
