/*
 * Checks the drawer activity's header, menu badges, toolbar title and floating-window switch, and
 * that a session ended elsewhere signs the driver out. The first test seeds two rides before
 * starting, so the header balance and history badge reflect them. It then pauses and resumes the
 * activity to bring up the news badge. The second test replaces the session on the server between
 * two drawer openings and waits for the activity to finish.
 */
package com.evdevo.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.utils.SystemUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 2: the drawer's header, badges, connection title and floating-window switch. */
public class DrawerTest extends AppTestBase {

    @Test
    public void headerBadgesTitleAndFloatingSwitch() {
        Home driver = Home.register("Olena");
        driver.rideOrder("Khreshchatyk 1", "Maidan 2", 120, 3.5);
        driver.rideOrder("Maidan 2", "Podil 5", 80, 2);
        ActivityController<DrawerMenuActivity> controller = driver.start();
        DrawerMenuActivity drawer = controller.get();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);

        assertEquals("Olena", text(header, R.id.nav_header_drawer_header));
        assertEquals(driver.phone, text(header, R.id.nav_header_drawer_text));
        // 100 registration bonus less 10% commission on 120 and on 80.
        assertEquals("80.0 ₴", text(header, R.id.txt_balance));
        ImageView photo = header.findViewById(R.id.imageView);
        // The photo counts as loaded once its drawable's class is PicassoDrawable, checked by
        // simple name.
        Home.waitFor(() -> photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        View ordersCount = nav.getMenu().findItem(R.id.nav_header_order_history).getActionView().findViewById(R.id.orders_count);
        assertEquals(View.VISIBLE, ordersCount.getVisibility());
        // The two rides seeded above give a history badge of 2.
        assertEquals("2", ((TextView) ordersCount).getText().toString());

        // The news is fetched on the first start; the badge counts it from the next resume.
        Home.waitFor(() -> Realm.getDefaultInstance().where(DriverNewsEntity.class).findAll().size() == 3);
        controller.pause().resume();
        TextView newsCount = nav.getMenu().findItem(R.id.nav_header_news).getActionView().findViewById(R.id.news_count);
        assertEquals(View.VISIBLE, newsCount.getVisibility());
        assertEquals("3", newsCount.getText().toString());

        // No working call is made in this test, and the title must read the offline string.
        assertEquals(drawer.getString(R.string.offline), String.valueOf(((Toolbar) drawer.findViewById(R.id.toolbar)).getTitle()));

        List<Boolean> sent = new ArrayList<>();
        // Records the visible extra of each SHOW_FLOATING_WINDOW broadcast. It defaults to true,
        // so a broadcast without the extra would not count as hiding the window.
        LocalBroadcastManager.getInstance(drawer).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getBooleanExtra("visible", true));
            }
        }, new IntentFilter(DrawerMenuActivity.SHOW_FLOATING_WINDOW));
        SwitchCompat floating = nav.getMenu().findItem(R.id.nav_header_switch).getActionView().findViewById(R.id.drawer_switch);
        floating.performClick();
        Home.frames();
        // One click must send exactly one broadcast with visible false and store the setting as
        // off.
        assertEquals(List.of(false), sent);
        assertFalse(SystemUtils.getShowFloatingWindow(drawer));
    }

    @Test
    public void aSessionEndedAfterAProfileRefreshSignsOut() {
        Home driver = Home.register("Olena");
        DrawerMenuActivity drawer = driver.start().get();
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        // The stored profile object is kept so the wait below can tell, by identity, when the
        // drawer-open refresh has replaced it.
        ProfileEntity before = Home.storedProfile();
        layout.openDrawer(GravityCompat.START, false);
        Home.waitFor(() -> Home.storedProfile() != before);
        layout.closeDrawer(GravityCompat.START, false);

        // Signed in on another phone: the next refresh finds this session gone and signs out.
        Home.post("api/driver/login", null, "phoneNumber", driver.phone, "password", "secret1");
        layout.openDrawer(GravityCompat.START, false);
        // Finishing the activity marks the sign-out, after which no stored profile may remain.
        Home.waitFor(drawer::isFinishing);
        assertNull(Home.storedProfile());
    }

    /**
     * Reads a TextView's text by id; an id missing from the parent throws a NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
