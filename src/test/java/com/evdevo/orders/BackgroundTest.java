/*
 * Checks how DataService keeps itself alive for an online driver. It covers the two repeating
 * alarms it sets and what firing each one asks to start. It also covers how destroying the service
 * clears the alarms and stops the floating widget, and how its broadcast receiver restarts it.
 * Service starts and stops are read from the requests the app makes, and alarms from the shadow
 * alarm manager. The widget tests check its order offer, its drawer switch and its trip meter.
 */
package com.evdevo.orders;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.counter.services.LocationService;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.model.ProfileEntity;
import com.evdevo.services.DataService;
import com.evdevo.services.DataServiceBR;
import com.evdevo.services.FloatingViewService;
import com.evdevo.services.TimerService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import io.realm.Realm;

import static com.evdevo.orders.OrdersKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: what keeps the online driver's service running, and the floating widget. */
public class BackgroundTest extends OrdersTestBase {

    @Test
    public void onlineDriversServiceArmsAlarmsThatStartItAgain() {
        OrdersKit.onlineDriver(OrdersKit.registerDriver());
        OrdersKit.startNext(DataService.class);
        ShadowAlarmManager alarms = alarms();

        // Firing the keep-alive alarm must lead to a new start request for the service. nextStart
        // fails the test if none comes.
        alarms.fireAlarm(alarm(DataService.KEEP_ALIVE_INTERVAL));
        OrdersKit.nextStart(DataService.class);

        // The start from the hourly alarm is looked for only after the clock moves on 100 ms. It
        // must carry the stored profile's session token.
        alarms.fireAlarm(alarm(DataService.ALARM_TIME));
        OrdersKit.advance(100);
        Intent hourly = OrdersKit.nextStart(DataService.class);
        assertEquals(Realm.getDefaultInstance().where(ProfileEntity.class).findFirst().getSessionToken(),
                hourly.getStringExtra("SessionToken"));
    }

    @Test
    public void hourlyCheckAfterTheDriverWentOfflineStopsTheServiceAndItsAlarm() {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        OrdersKit.startNext(DataService.class);
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_header_offline, 0);
        OrdersKit.waitUntil(() -> !Realm.getDefaultInstance().where(ProfileEntity.class).findFirst().isWorking());
        assertTrue(OrdersKit.stopped(DataService.class));

        // The service was killed before its onDestroy, so its hourly alarm is still set.
        alarms().fireAlarm(alarm(DataService.ALARM_TIME));
        OrdersKit.advance(100);

        // With the driver offline, the leftover hourly alarm must again ask to stop the service.
        // No alarm repeating at the hourly interval may remain afterwards.
        assertTrue(OrdersKit.stopped(DataService.class));
        for (ShadowAlarmManager.ScheduledAlarm left : alarms().getScheduledAlarms()) {
            assertTrue(left.getIntervalMs() != DataService.ALARM_TIME);
        }
    }

    @Test
    public void stoppedServiceCancelsItsAlarmsAndTheWidget() {
        OrdersKit.onlineDriver(OrdersKit.registerDriver());
        ServiceController<DataService> service = OrdersKit.run(DataService.class);
        // A started service has two repeating alarms set.
        assertEquals(2, alarms().getScheduledAlarms().size());

        service.destroy();

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Destroying the service also asks to stop the floating widget's service.
        assertTrue(OrdersKit.stopped(FloatingViewService.class));
    }

    /** Stopped before its socket settings came (as offline), the service takes no more fixes. */
    @Test
    public void serviceStoppedBeforeItsSocketSettingsStopsTakingFixes() throws InterruptedException {
        OrdersKit.onlineDriver(OrdersKit.registerDriver());
        ServiceController<DataService> service = OrdersKit.run(DataService.class);

        service.destroy();
        // The fix is sent only after the destroy. The clock then moves on a second, and the thread
        // sleeps half a second of real time so work on other threads can run before the check.
        OrdersKit.gpsFix(50.4400, 30.5000);
        OrdersKit.advance(1000);
        Thread.sleep(500);

        // No stored fix means the stopped service did not take the one sent after it.
        assertNull(DataService.getLocation());
    }

    @Test
    public void dataServiceBroadcastRestartsTheService() {
        // The receiver is called directly with an intent aimed at itself. It must ask to stop
        // DataService and then ask to start it again.
        new DataServiceBR().onReceive(app(), new Intent(app(), DataServiceBR.class));

        assertTrue(OrdersKit.stopped(DataService.class));
        OrdersKit.nextStart(DataService.class);
    }

    @Test
    public void floatingWidgetShowsTheOfferAndFollowsTheDrawerSwitch() {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        OrdersKit.startNext(DataService.class);
        View widget = floatingWidget();
        assertEquals(View.VISIBLE, widget.getVisibility());
        // The status label may be set after the widget shows, so the test waits for it to read the
        // online text.
        OrdersKit.waitUntil(() -> app().getString(R.string.online).equals(
                ((TextView) widget.findViewById(R.id.tv_status)).getText().toString()));

        JsonObject order = OrdersKit.createOrder();
        // The order arrives as a push carrying its JSON. The offer's countdown runs in
        // TimerService, which is started next.
        PushOrderTest.push("order", null, order.toString());
        OrdersKit.startNext(TimerService.class);
        OrdersKit.advance(1500);
        View offer = widget.findViewById(R.id.order);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals("Khreshchatyk 1", ((TextView) offer.findViewById(R.id.textView4)).getText().toString());
        // The order was made with 15000 ms to confirm, so after 1500 ms the label reads 14 seconds
        // left.
        assertEquals("14", ((TextView) offer.findViewById(R.id.tv_time_left)).getText().toString());

        SwitchCompat show = ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_header_switch).getActionView().findViewById(R.id.drawer_switch);
        // The drawer switch hides the widget, and a second click shows it again, each checked
        // after 100 ms.
        show.performClick();
        OrdersKit.advance(100);
        assertEquals(View.GONE, widget.getVisibility());
        show.performClick();
        OrdersKit.advance(100);
        assertEquals(View.VISIBLE, widget.getVisibility());
    }

    @Test
    public void floatingWidgetShowsTheTripMeterDuringTheRide() {
        DrawerMenuActivity drawer = OrdersKit.onlineDriver(OrdersKit.registerDriver());
        OrdersKit.startNext(DataService.class);
        // The meter is checked only once the socket client runs. It must stay hidden until a ride
        // is in process.
        OrdersKit.waitUntil(() -> CentrifugeManager.Companion.isRun());
        View meter = floatingWidget().findViewById(R.id.counter);
        assertEquals(View.GONE, meter.getVisibility());

        OrdersKit.rideInProcess(drawer);
        // During the ride, with LocationService running, the meter is expected to show a price
        // beginning with 50.
        ServiceController<LocationService> counting = OrdersKit.run(LocationService.class);
        try {
            OrdersKit.waitUntil(() -> meter.getVisibility() == View.VISIBLE
                    && ((TextView) meter.findViewById(R.id.currentPrice)).getText().toString().startsWith("50"));
        } finally {
            // The finally block destroys the service whether or not the wait succeeds.
            counting.destroy();
        }
    }

    /** FloatingViewService, which DataService asked to start, running; the view it shows. */
    private static View floatingWidget() {
        // Runs the widget service from the start DataService requested, so its window joins the
        // shadow window manager's list.
        OrdersKit.startNext(FloatingViewService.class);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest window is taken as the widget, which relies on the widget service being the
        // last to add a view.
        return windows.get(windows.size() - 1);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(long interval) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Alarms are told apart only by their repeat interval, and the first match is
            // returned.
            if (alarm.getIntervalMs() == interval) {
                return alarm;
            }
        }
        // A missing alarm fails the test, naming the interval it looked for.
        throw new AssertionError("no alarm repeating every " + interval + " ms");
    }
}
