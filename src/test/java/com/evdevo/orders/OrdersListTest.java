/*
 * Drives an online driver's drawer screen through its orders list. Each test registers a driver,
 * brings them online and pushes an order with PushOrderTest.push, then acts on the row the push
 * produced. The outcome is checked on the dispatcher's record, in the local order store read by
 * PushOrderTest.stored, and on screen. removeElsewhere changes the store directly, off the main
 * thread, to race the screen. Row 0 exists only after the push has been handled, so every row
 * action comes after it.
 */
package com.evdevo.orders;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.OrderEntity;
import com.evdevo.services.TimerService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import static com.evdevo.orders.OrdersKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the orders list of an online driver. */
public class OrdersListTest extends OrdersTestBase {

    @Test
    public void pushedOfferAppearsInTheListAndTakingItOpensTheRide() {
        String phone = OrdersKit.registerDriver();
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(phone);
        int driverId = OrdersKit.dispatcherDriver(phone).get("id").getAsInt();
        // The list starts empty, so the row read after the push can only come from that push.
        assertEquals(0, OrdersKit.ordersList(drawer).getAdapter().getItemCount());

        JsonObject order = OrdersKit.createOrder();
        int id = order.get("id").getAsInt();
        PushOrderTest.push("order", null, order.toString());

        View row = OrdersKit.row(drawer, 0);
        assertEquals("Khreshchatyk 1", ((TextView) row.findViewById(R.id.text_address_start)).getText().toString());
        // Notifications are posted under the order id; none is expected here because the drawer
        // screen is in front.
        assertNull("no notification while the app is in front", PushOrderTest.notification(id));

        OrdersKit.takeFromList(drawer, 0);
        assertEquals(id, OrdersKit.awaitStarted(drawer, RideActivity.class).getIntExtra("orderId", -1));
        // Taking must set status SUBMITTED with this driver on the dispatcher and in the local
        // copy, and stop the countdown service.
        JsonObject taken = OrdersKit.dispatcherOrder(id).getAsJsonObject("order");
        assertEquals(OrderManager.Status.SUBMITTED.ordinal(), taken.get("status").getAsInt());
        assertEquals(driverId, taken.get("idDriver").getAsInt());
        assertEquals(OrderManager.Status.SUBMITTED.ordinal(), PushOrderTest.stored(id).getStatus());
        assertTrue(OrdersKit.stopped(TimerService.class));
    }

    @Test
    public void tapOnTheRowOfAnOfferThatLeftTheStoreUnblocksTheScreen() throws Exception {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        JsonObject first = OrdersKit.createOrder();
        PushOrderTest.push("order", null, first.toString());
        // Tapping the row's foreground reveals the overlay, whose first child is the take button.
        // The button is held before the removal because the row itself disappears once the list
        // empties.
        OrdersKit.row(drawer, 0).findViewById(R.id.rowFG).performClick();
        View take = ((ViewGroup) OrdersKit.row(drawer, 0).findViewById(R.id.blurContainer)).getChildAt(0);
        removeElsewhere(first.get("id").getAsInt());
        OrdersKit.waitUntil(() -> OrdersKit.ordersList(drawer).getAdapter().getItemCount() == 0);

        // A click on the button of a vanished offer must leave no dialog showing and the
        // orientation no longer fixed.
        take.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, drawer.getRequestedOrientation());
    }

    @Test
    public void offerTakenAsItLeavesTheStoreStillOpensTheRide() throws Exception {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        JsonObject order = OrdersKit.createOrder();
        int id = order.get("id").getAsInt();
        PushOrderTest.push("order", null, order.toString());
        OrdersKit.takeFromList(drawer, 0);
        // The store deletion comes after the take has started, yet the ride must still open for
        // that id.
        removeElsewhere(id);
        assertEquals(id, OrdersKit.awaitStarted(drawer, RideActivity.class).getIntExtra("orderId", -1));
    }

    /** Deletes the order from the store on another thread, as the socket's removal of an offer does. */
    private static void removeElsewhere(int id) throws InterruptedException {
        // join below makes the deletion finish before the caller goes on, while the write still
        // comes from a thread other than the main one.
        Thread thread = new Thread(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.where(OrderEntity.class).equalTo("id", id).findAll().deleteAllFromRealm());
            // A Realm instance belongs to the thread that opened it, so it is closed on that same
            // thread.
            realm.close();
        });
        thread.start();
        thread.join();
    }

    @Test
    public void swipingAnOfferAwayDeclinesIt() {
        String phone = OrdersKit.registerDriver();
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(phone);
        JsonObject order = OrdersKit.createOrder();
        int id = order.get("id").getAsInt();
        PushOrderTest.push("order", null, order.toString());
        View row = OrdersKit.row(drawer, 0);

        RecyclerView list = OrdersKit.ordersList(drawer);
        // The vertical middle of the row, in list coordinates, so the drag runs along the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at x 20, seven moves from 40 to 280 in steps of 40, each stamped x ms after the
        // down, then up at 280 after 300 ms: a 260 px drag to the right.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 280; x += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 280, y, 0));

        // The swiped offer must leave the list and the store, and the dispatcher must list this
        // driver first among its decliners.
        OrdersKit.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertNull(PushOrderTest.stored(id));
        assertEquals(OrdersKit.dispatcherDriver(phone).get("id").getAsString(),
                OrdersKit.dispatcherOrder(id).getAsJsonArray("declined").get(0).getAsString());
    }

    @Test
    public void mapButtonOpensTheChosenNavigationAppAtThePickup() {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        PushOrderTest.push("order", null, OrdersKit.createOrder().toString());
        OrdersKit.row(drawer, 0).findViewById(R.id.rowFG).performClick();
        ViewGroup overlay = OrdersKit.row(drawer, 0).findViewById(R.id.blurContainer);

        // The overlay's second child opens the chooser of navigation apps; the 300 ms advance lets
        // its dialog appear.
        overlay.getChildAt(1).performClick();
        OrdersKit.advance(300);
        // The label is found by its text and the click goes to its parent view.
        View choice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Waze");
        ((View) choice.getParent()).performClick();

        // A null class accepts any started activity. The expected intent is a view action for the
        // chosen app's package, with the pickup coordinates 50.4501, 30.5234 in its data.
        Intent navigation = OrdersKit.awaitStarted(drawer, null);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("com.waze", navigation.getPackage());
        assertEquals(Uri.parse("https://waze.com/ul?ll=50.4501,30.5234&navigate=yes"), navigation.getData());
    }

    /** The text view showing the text, laid out. */
    private static View find(View view, String text) {
        // Depth first: the view itself is checked before its children, and the first match in
        // child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no text view in the subtree has exactly this text.
        return null;
    }
}
