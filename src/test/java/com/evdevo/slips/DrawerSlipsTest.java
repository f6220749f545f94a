/*
 * Each test registers a fresh driver with SlipsKit, puts orders or news in place on the backend or
 * in the app's store, then opens DrawerMenuActivity with SlipsKit.start and reads views from it.
 * The badge, orderList and row helpers look up views in the navigation menu and in the order
 * fragment's RecyclerView. Timing matters: slip 4 stores its orders before the activity starts,
 * and slip 5 stores them afterwards. The news test replaces the shared server inherited from
 * AppTestBase, so later tests in the class use the restarted one.
 */
package com.evdevo.slips;

import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.fragments.FragmentOrders;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;

/** Slips 1, 2, 4 and 5: the drawer's badges and the list of waiting orders. */
public class DrawerSlipsTest extends AppTestBase {

    /**
     * The count TextView sits inside the menu item's action view. item is a menu item id and id is
     * a view inside that action view; an item with no action view fails here with a
     * NullPointerException.
     */
    private static TextView badge(DrawerMenuActivity drawer, int item, int id) {
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        return nav.getMenu().findItem(item).getActionView().findViewById(id);
    }

    /** Slip 1: the badge of today's orders reads the loaded profile. */
    @Test
    public void todaysOrdersBadgeShowsTheProfilesCount() {
        SlipsKit driver = SlipsKit.register();
        // One ride ended at cost 120 gives the profile loaded at start one order today, so the
        // badge should read "1".
        driver.ride(120);
        TextView count = badge(driver.start().get(), R.id.nav_header_order_history, R.id.orders_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    /** Slip 2: twelve unread news give the padded rounded rectangle on the news badge. */
    @Test
    public void twoDigitNewsBadgeIsARoundedRectangle() throws Exception {
        // The path is resolved against the working directory the tests run in.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray news = seed.getAsJsonArray("news");
        // Copies the first news item until there are twelve, giving each copy the id size + 1; a
        // seed with 3 items gains ids 4 to 12. An empty news array fails at get(0).
        while (news.size() < 12) {
            JsonObject item = news.get(0).getAsJsonObject().deepCopy();
            item.addProperty("id", news.size() + 1);
            news.add(item);
        }
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The port is kept so the base URL the app and SlipsKit use stays the same after the
        // restart.
        int port = server.port();
        server.stop();
        System.setProperty("evdevo.seed", file.getPath());
        try {
            server = BackendServer.start(port);
        } finally {
            // Cleared in finally so any later server start uses its default seed, even if this
            // start throws.
            System.clearProperty("evdevo.seed");
        }

        ActivityController<DrawerMenuActivity> drawer = SlipsKit.register().start();
        SlipsKit.waitFor(() -> Realm.getDefaultInstance().where(DriverNewsEntity.class).findAll().size() == 12);
        // A pause and resume cycle sends the activity through its resume path after the news is
        // stored, which refreshes the badge.
        drawer.pause().resume();
        TextView count = badge(drawer.get(), R.id.nav_header_news, R.id.news_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("12", count.getText().toString());
        assertEquals(5, count.getPaddingLeft());
        assertEquals(GradientDrawable.RECTANGLE, ((GradientDrawable) count.getBackground()).getShape());
    }

    /** A working driver with these orders stored as the app stores an arriving order. */
    private static SlipsKit workingDriver(int orders) {
        SlipsKit driver = SlipsKit.register();
        // The working flag is set on the server before any order is stored.
        SlipsKit.call("api/driver/setworking", driver.token(), "working", "1");
        for (int i = 0; i < orders; i++) {
            arrive(driver);
        }
        return driver;
    }

    /**
     * The dispatcher creates the order on the server, and the JSON it returns is saved through the
     * app's own Order.saveOrder. Idling the main looper then runs the posted work, so the stored
     * order is visible.
     */
    private static Order arrive(SlipsKit driver) {
        Order order = new Gson().fromJson(driver.order(""), Order.class);
        order.saveOrder(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        return order;
    }

    private static RecyclerView orderList(DrawerMenuActivity drawer) {
        // This assumes the drawer's content fragment is FragmentOrders; any other fragment makes
        // the cast fail.
        FragmentOrders orders = (FragmentOrders) drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container);
        return orders.getView().findViewById(R.id.recycleview);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out. The tall
     * h1600dp screen keeps all three rows on screen.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Slip 4: when another order goes, the selected row keeps its selection and can be dismissed. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void selectedRowStaysSelectedWhenAnotherOrderGoes() {
        SlipsKit driver = workingDriver(3);
        RecyclerView list = orderList(driver.start().get());
        assertEquals(3, list.getAdapter().getItemCount());
        // Clicking the row's foreground selects it, and a visible blurContainer is how the
        // selection shows.
        row(list, 0, R.id.rowFG).performClick();
        SlipsKit.frames();
        assertEquals(View.VISIBLE, row(list, 0, R.id.blurContainer).getVisibility());

        // An Order carrying only the id of the second stored entity is enough for removeOrder. Row
        // 0, the selected one, stays, and the count drops from 3 to 2.
        Order middle = new Order();
        middle.setId(Realm.getDefaultInstance().where(OrderEntity.class).findAll().get(1).getId());
        middle.removeOrder(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        SlipsKit.frames();
        assertEquals(2, list.getAdapter().getItemCount());

        // Dismiss on the still-selected row has to hide its blur after the list has changed.
        row(list, 0, R.id.dismiss).performClick();
        assertEquals(View.GONE, row(list, 0, R.id.blurContainer).getVisibility());
    }

    /** Slip 5: a row that arrived after the list was made can be selected. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void rowOfALaterOrderCanBeSelected() {
        // No orders exist before start, so the list is built empty and all three rows arrive
        // later.
        SlipsKit driver = workingDriver(0);
        RecyclerView list = orderList(driver.start().get());
        for (int i = 0; i < 3; i++) {
            arrive(driver);
        }
        // The test waits until the third row is bound, not just until the count is 3, so row(list,
        // 2, …) is not null.
        SlipsKit.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 2, R.id.rowFG).performClick();
        SlipsKit.frames();
        assertEquals(View.VISIBLE, row(list, 2, R.id.blurContainer).getVisibility());
        // Only the clicked row is selected; row 0 keeps its blur hidden.
        assertEquals(View.GONE, row(list, 0, R.id.blurContainer).getVisibility());
    }
}
