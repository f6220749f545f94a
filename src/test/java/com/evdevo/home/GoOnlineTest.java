/*
 * Tests how going online and offline switches the drawer's content, the offline menu item and the
 * stored and server working flags. Going online from FragmentWorking must also start DataService
 * with the session token and send the GPS fix to the server. The toolbar title follows the
 * service's socket, so the service is built and destroyed here to move the title between online
 * and offline. A second test shows that going online with a session the server no longer knows
 * signs the driver out.
 */
package com.evdevo.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.evdevo.fragments.FragmentOrders;
import com.evdevo.fragments.FragmentWorking;
import com.evdevo.services.DataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: going online from FragmentWorking and offline from the drawer. */
public class GoOnlineTest extends AppTestBase {

    /**
     * The content fragment is whichever fragment sits in drawer_container, FragmentWorking or
     * FragmentOrders.
     */
    private static Fragment content(DrawerMenuActivity drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container);
    }

    private static Menu menu(DrawerMenuActivity drawer) {
        return ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * String.valueOf turns a null title into text, so the equals checks below do not throw.
     */
    private static String title(DrawerMenuActivity drawer) {
        return String.valueOf(((Toolbar) drawer.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void goOnlineThenOfflineFromTheDrawer() {
        Home driver = Home.register("Olena");
        // A last-known GPS fix that the app reads when going online; the server later reports
        // these same coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.4501);
        fix.setLongitude(30.5234);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        DrawerMenuActivity drawer = driver.start().get();
        FragmentWorking working = (FragmentWorking) content(drawer);
        assertEquals("Olena", ((TextView) working.getView().findViewById(R.id.text_user_name)).getText().toString());
        // The offline item is shown only while the driver is online.
        assertFalse(menu(drawer).findItem(R.id.nav_header_offline).isVisible());

        working.getView().findViewById(R.id.btn_go_online).performClick();
        // Going online swaps the content to FragmentOrders once the server confirms.
        Home.waitFor(() -> content(drawer) instanceof FragmentOrders);
        assertTrue(driver.state().get("working").getAsBoolean());
        assertTrue(Home.storedProfile().isWorking());
        assertTrue(menu(drawer).findItem(R.id.nav_header_offline).isVisible());
        // Robolectric only records the service start; it does not run the service, so it is built
        // below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataService.class.getName(), service.getComponent().getClassName());
        assertEquals(driver.token(), service.getStringExtra("SessionToken"));
        // The position arrives on the server after the working flag, so the test waits for it
        // separately.
        Home.waitFor(() -> driver.state().has("latitude"));
        assertEquals(50.4501, driver.state().get("latitude").getAsDouble(), 1e-6);
        assertEquals(30.5234, driver.state().get("longitude").getAsDouble(), 1e-6);
        // The server records the position as having come by the route it labels "rest".
        assertEquals("rest", driver.state().get("positionVia").getAsString());
        // The system runs the service; its socket connection shows in the title.
        ServiceController<DataService> dataService = Robolectric.buildService(DataService.class, service).create().startCommand(0, 1);
        // The title turns online only after the built service has run its start command.
        Home.waitFor(() -> title(drawer).equals(drawer.getString(R.string.online)));

        menu(drawer).performIdentifierAction(R.id.nav_header_offline, 0);
        Home.waitFor(() -> content(drawer) instanceof FragmentWorking);
        assertFalse(driver.state().get("working").getAsBoolean());
        assertFalse(Home.storedProfile().isWorking());
        assertFalse(menu(drawer).findItem(R.id.nav_header_offline).isVisible());
        // Going offline must stop the same DataService that going online started.
        assertEquals(DataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The title returns to offline only after the built service is destroyed, which the next
        // wait checks.
        dataService.destroy();
        Home.waitFor(() -> title(drawer).equals(drawer.getString(R.string.offline)));
    }

    /** A session the server no longer knows (the driver logged in elsewhere) signs out on go online. */
    @Test
    public void goOnlineWithAnUnknownSessionSignsOut() {
        Home driver = Home.register("Taras");
        DrawerMenuActivity drawer = driver.start().get();
        // A login elsewhere ends this session before the go-online tap.
        Home.post("api/driver/login", null, "phoneNumber", driver.phone, "password", "secret1");

        content(drawer).getView().findViewById(R.id.btn_go_online).performClick();
        // The stored profile is cleared once the server rejects the session.
        Home.waitFor(() -> Home.storedProfile() == null);
        Home.started(drawer, MainActivity.class);
        assertFalse(driver.state().get("working").getAsBoolean());
        // The content stays FragmentWorking and the server still shows the driver not working.
        assertTrue(content(drawer) instanceof FragmentWorking);
    }
}
