/*
 * Checks that each navigation entry of the ride screen's navigate dialog starts an activity for
 * the order's pickup, or a store-page view when that app has no matching activity. The test
 * registers activities for some view schemes and turns on activity checking, so only intents that
 * resolve can start. It then opens the ride for an accepted order. choose opens the dialog, taps
 * one list position and drains the started activities. install supplies the package records those
 * checks resolve against.
 */
package com.evdevo.ride;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.R;
import com.evdevo.activites.RideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the navigation app chosen on the address panel gets the pickup point, or its store page
 * opens when it is missing. Google Maps and Maps.me are installed here, Waze and Yandex are not.
 */
public class NavigationTest extends RideTestBase {

    @Test
    public void theChosenAppNavigatesToThePickupOrItsStorePageOpens() {
        install("com.google.android.apps.maps", "google.navigation");
        install("com.mapswithme.maps.pro", "mapswithme");
        install("com.android.vending", "market");
        // With checking on, starting an intent nothing resolves fails the test, so the store-page
        // entries only start because the market scheme is installed above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        driver("econom");
        int orderId = acceptedOrder();
        // The driver's own fix differs from the pickup, so the coordinates asserted below must
        // come from the order's start point (50.4501, 30.5234), not from GPS.
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);

        Intent google = choose(ride, 1);
        // Google Maps gets the pickup as "lat, lng" after the q= of its scheme, bound to its
        // package.
        assertEquals("google.navigation:q=50.4501, 30.5234", google.getDataString());
        assertEquals("com.google.android.apps.maps", google.getPackage());
        assertEquals("market://details?id=com.waze", choose(ride, 2).getDataString());
        Intent mapsMe = choose(ride, 3);
        assertEquals("com.mapswithme.maps.pro", mapsMe.getPackage());
        // Maps.me gets the pickup with six decimals, so 50.4501 becomes 50.450100, and the pickup
        // address as the name.
        assertEquals("50.450100,30.523400", mapsMe.getData().getQueryParameter("ll"));
        assertEquals("Khreshchatyk 1", mapsMe.getData().getQueryParameter("n"));
        assertEquals("market://details?id=ru.yandex.yandexnavi", choose(ride, 4).getDataString());
    }

    /** Picks the list entry on the navigate button's dialog: the activity started last. */
    private static Intent choose(ActivityController<RideActivity> ride, int which) {
        // The click listener is set some time after the screen is set up, so clicking before it
        // exists would open no dialog.
        await(() -> ride.get().findViewById(R.id.navigateButton).hasOnClickListeners());
        ride.get().findViewById(R.id.navigateButton).performClick();
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Scrolling first lets the holder at that position be bound and laid out, so the wait
        // below can find it.
        list.scrollToPosition(which);
        await(() -> list.findViewHolderForAdapterPosition(which) != null);
        list.findViewHolderForAdapterPosition(which).itemView.performClick();
        Intent started = null;
        // Keeps the last activity the tap started and empties the queue, so the next call doesn't
        // see this one's intents.
        for (Intent next; (next = shadowOf(ride.get()).getNextStartedActivity()) != null; ) {
            started = next;
        }
        return started;
    }

    /** An installed app whose activity views the scheme. */
    private static void install(String packageName, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        // The activity name is only made unique per package; resolution goes by its filter.
        ComponentName activity = new ComponentName(packageName, packageName + ".View");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        try {
            // The checked exception becomes an AssertionError so setup failures fail the test.
            pm.addIntentFilterForActivity(activity, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
