/*
 * Drives the drawer's balance, top-up, history, help and support entries end to end under
 * Robolectric, against the test server. Each test registers a driver through Home, optionally
 * seeds orders, and starts the drawer activity. It then picks a menu item and follows the started
 * activity to inspect its views, loaded URLs or dialogs. Asynchronous loads are awaited by polling
 * with Home.waitFor. The offline test disconnects the shared server and reconnects it in finally,
 * so the tests that follow can still reach it.
 */
package com.evdevo.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.ActivityOrdersHistory;
import com.evdevo.activites.BalanceActivity;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.PaymentActivity;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.fragments.FragmentOrderDetails;
import com.evdevo.utils.UpdateData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 5, 8 and 9: the drawer's balance, top-up, order history, help and support. */
public class DrawerScreensTest extends AppTestBase {

    @Test
    public void balanceListsTheTransactionsByDay() {
        Home driver = Home.register("Olena");
        // One completed ride of 120, with 3500 as its distance argument.
        driver.rideOrder("Khreshchatyk 1", "Maidan 2", 120, 3500);
        DrawerMenuActivity drawer = driver.start().get();

        Home.pick(drawer, R.id.nav_header_balance);
        BalanceActivity balance = Home.follow(drawer, BalanceActivity.class).get();
        View root = balance.findViewById(android.R.id.content);
        // Texts are read only once the list holds three items, since rows arrive after the
        // activity starts.
        Home.waitFor(() -> Home.find(root, RecyclerView.class).getAdapter().getItemCount() == 3);
        List<String> texts = Home.texts(root);
        // 88.00 is the balance after one ride: the +100.0 and -12.0 entries below, where 12 is 10%
        // of 120. The date row uses today in dd/MM/yy form.
        assertTrue(texts.toString(), texts.contains("88.00 ₴"));
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("dd/MM/yy").format(new Date())));
        assertTrue(texts.toString(), texts.contains("+100.0 ₴"));
        assertTrue(texts.toString(), texts.contains("-12.0 ₴"));
        assertTrue(texts.toString(), texts.contains("Khreshchatyk 1"));
    }

    @Test
    public void topUpOpensThePaymentPageForTheAmount() {
        Home driver = Home.register("Olena");
        DrawerMenuActivity drawer = driver.start().get();

        Home.pick(drawer, R.id.nav_header_charge_account);
        SelectedActivity selected = Home.follow(drawer, SelectedActivity.class).get();
        assertEquals(drawer.getString(R.string.chargeAccount), Home.barTitle(selected));
        RecyclerView packages = Home.find(selected.findViewById(android.R.id.content), RecyclerView.class);
        // Four top-up packages are listed; the third, at index 2, is tapped and must lead to a
        // payment of 200.
        assertEquals(4, packages.getAdapter().getItemCount());
        packages.getChildAt(2).performClick();

        ActivityController<PaymentActivity> paying = Home.follow(selected, PaymentActivity.class);
        PaymentActivity payment = paying.get();
        WebView page = Home.find(payment.findViewById(android.R.id.content), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The amount travels in the URL path, while the session token is sent as a header, not in
        // the URL.
        assertEquals(UpdateData.BASE_URL + "/api/payment/index/amount/200", url);
        String token = shadowOf(page).getLastAdditionalHttpHeaders().get("token");
        assertEquals(driver.token(), token);
        // Home.page fetches the URL with that token. The result must start with 200 and show the
        // amount in the page's bold amount element.
        String html = Home.page(url, token);
        assertTrue(html, html.startsWith("200 ") && html.contains("<b id=\"amount\">200 ₴</b>"));

        // Turned, the restored page still follows its links inside the screen.
        Bundle state = new Bundle();
        // The controller runs the full teardown, so the Bundle holds the state a rotation would
        // pass on.
        paying.pause().stop().saveInstanceState(state).destroy();
        // Rebuilt from the same intent and the saved state, as after a rotation.
        PaymentActivity again = Robolectric.buildActivity(PaymentActivity.class, payment.getIntent()).setup(state).get();
        WebView turned = Home.find(again.findViewById(android.R.id.content), WebView.class);
        String link = UpdateData.BASE_URL + "/api/payment/index/amount/500";
        // A link under the base URL must be taken by the restored client, which returns true and
        // loads it into the same WebView.
        assertTrue(turned.getWebViewClient().shouldOverrideUrlLoading(turned, link));
        assertEquals(link, shadowOf(turned).getLastLoadedUrl());
    }

    @Test
    public void historyListsPastOrdersWithTotalsAndOpensTheDetails() {
        Home driver = Home.register("Olena");
        driver.rideOrder("Khreshchatyk 1", "Maidan 2", 120, 3500);
        driver.droppedOrder("Podil 5", "Obolon 7");
        DrawerMenuActivity drawer = driver.start().get();

        Home.pick(drawer, R.id.nav_header_order_history);
        ActivityOrdersHistory history = Home.follow(drawer, ActivityOrdersHistory.class).get();
        View root = history.findViewById(android.R.id.content);
        RecyclerView orders = Home.find(root, RecyclerView.class);
        // Three rows: the day header and the two seeded orders.
        Home.waitFor(() -> orders.getAdapter().getItemCount() == 3);
        List<String> texts = Home.texts(root);
        // Only the ride counts toward the income of 120 and the distance, where the 3500 passed to
        // rideOrder shows as 3.50 km. The dropped order counts as discarded.
        assertTrue(texts.toString(), texts.contains(history.getString(R.string.orders_income, "120")));
        assertTrue(texts.toString(), texts.contains(history.getString(R.string.orders_successful, 1)));
        assertTrue(texts.toString(), texts.contains(history.getString(R.string.orders_discarded, 1)));
        assertTrue(texts.toString(), texts.contains(history.getString(R.string.orders_distance, "3.50 km")));

        // Newest first: the dropped order's row comes right under the day's header.
        orders.getChildAt(1).performClick();
        SelectedActivity selected = Home.follow(history, SelectedActivity.class).get();
        View details = selected.findViewById(android.R.id.content);
        assertTrue(Home.texts(details).toString(), Home.texts(details).contains("Podil 5"));
        ImageView map = details.findViewById(R.id.iv_map);
        // The map image is set asynchronously; once present, its intrinsic size must be 640 by
        // 320.
        Home.waitFor(() -> map.getDrawable() != null);
        Drawable image = map.getDrawable();
        assertEquals(640, image.getIntrinsicWidth());
        assertEquals(320, image.getIntrinsicHeight());
        // The details come from a FragmentOrderDetails placed in SelectedActivity's content
        // container.
        assertTrue(selected.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentOrderDetails);
    }

    @Test
    public void historyWithoutConnectionSaysSo() {
        DrawerMenuActivity drawer = Home.register("Olena").start().get();
        // Disconnected only after the drawer has started, so it is the history request that fails.
        server.disconnect();
        try {
            Home.pick(drawer, R.id.nav_header_order_history);
            ActivityOrdersHistory history = Home.follow(drawer, ActivityOrdersHistory.class).get();
            View progress = history.findViewById(R.id.progress_bar);
            // The progress bar going away marks the end of the failed request; only then is the
            // toast checked.
            Home.waitFor(() -> progress.getVisibility() == View.GONE);
            assertEquals(history.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        } finally {
            server.reconnect();
        }
    }

    @Test
    public void helpOpensTheDriverInstructions() {
        Home driver = Home.register("Olena");
        DrawerMenuActivity drawer = driver.start().get();

        Home.pick(drawer, R.id.nav_header_help);
        SelectedActivity selected = Home.follow(drawer, SelectedActivity.class).get();
        assertEquals(drawer.getString(R.string.help), Home.barTitle(selected));
        String url = shadowOf(Home.find(selected.findViewById(android.R.id.content), WebView.class)).getLastLoadedUrl();
        // The help page is fetched with an empty token and must still answer 200.
        assertEquals(UpdateData.BASE_URL + "/driverinstructions?isMobile=true", url);
        assertTrue(Home.page(url, "").startsWith("200 "));
    }

    @Test
    public void supportOffersTheCitysPhoneAndEmail() {
        Home driver = Home.register("Olena");
        DrawerMenuActivity drawer = driver.start().get();
        ((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened, and the test waits for city id 1 to be stored before support is
        // picked.
        Home.waitFor(() -> com.evdevo.utils.SystemUtils.getCityId(drawer) == 1);

        Home.pick(drawer, R.id.nav_header_support);
        Home.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        // Item 0 must start a dial intent carrying the city's phone number.
        chooseItem(0);
        Intent dial = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+380441234567", dial.getDataString());

        // The second time the contacts stored for the city are used.
        Home.pick(drawer, R.id.nav_header_support);
        chooseItem(1);
        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the SENDTO intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support.kyiv@driver-app.example", mail.getData().getSchemeSpecificPart());
    }

    /** Taps an item of the list dialog on the screen. */
    private static void chooseItem(int position) {
        // Home.frames runs on both sides of the click, so the list has children to tap and the
        // click's result is in place before the caller checks it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Home.frames();
        dialog.getRecyclerView().getChildAt(position).performClick();
        Home.frames();
    }

}
