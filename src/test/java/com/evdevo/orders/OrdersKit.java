package com.evdevo.orders;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.managers.OrderManager;
import com.evdevo.managers.SingletonHolder;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.centrifug.SettingsCentrifuge;
import com.evdevo.services.DataService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import centrifuge.Client;
import io.realm.Realm;
import kotlin.jvm.functions.Function1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drivers, orders and app states for the order tests: a driver registered on the backend stand-in
 * logs in and goes online through the app's own screens; orders come from its dispatcher side.
 */
final class OrdersKit {

    static final String PASSWORD = "secret1";
    private static int phones = 0;

    private OrdersKit() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GET on the backend stand-in; the answer's JSON. */
    static JsonObject http(String path, String... params) {
        try {
            StringBuilder url = new StringBuilder(System.getProperty("evdevo.baseUrl")).append(path).append('?');
            for (int i = 0; i < params.length; i += 2) {
                url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new driver in Kyiv with an economy car; its phone number. */
    static String registerDriver() {
        String phone = "+38050" + (1000000 + (++phones) * 7919 + (int) (System.nanoTime() % 1000));
        JsonObject answer = http("/api/driver/register", "phoneNumber", phone, "password", PASSWORD,
                "name", "Taras Driver", "cityId", "1", "carNumber", "AA1234BB", "carType", "econom",
                "carColor", "1", "carBrandId", "1", "carModelId", "101");
        if (answer.get("error").getAsBoolean()) {
            throw new AssertionError(answer.toString());
        }
        return phone;
    }

    /** An order the dispatcher makes (for the working drivers when no driver is named). */
    static JsonObject createOrder(String... extra) {
        String[] base = {"customerName", "Olena", "customerPhone", "+380671112233",
                "addressStart", "Khreshchatyk 1", "latitudeStart", "50.4501", "longitudeStart", "30.5234",
                "addressFinish", "Peremohy 20", "latitudeFinish", "50.4547", "longitudeFinish", "30.4860",
                "carType", "econom", "timeToConfirm", "15000"};
        String[] all = new String[base.length + extra.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        JsonObject order = http("/dispatcher/order/create", all);
        if (!order.has("id")) {
            throw new AssertionError(order.toString());
        }
        return order;
    }

    static JsonObject dispatcherOrder(int orderId) {
        return http("/dispatcher/order", "orderId", String.valueOf(orderId));
    }

    static JsonObject dispatcherDriver(String phone) {
        return http("/dispatcher/driver", "phone", phone);
    }

    /**
     * Runs the main looper until the condition holds, moving the clock a frame at a time: a view
     * that asked for layout holds the looper's plain messages (the stand-ins' answers) back until
     * the next frame.
     */
    static void waitUntil(BooleanSupplier condition) {
        AppTestBase.waitUntil(condition);
    }

    /** Moves the clock on in steps of 100 ms, running what falls due. */
    static void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits for the app to start an activity of the class, or (null) one of another app (other
     * started intents, such as permission requests, are passed over); its intent.
     */
    static Intent awaitStarted(Activity from, Class<? extends Activity> expected) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                boolean match = expected == null
                        ? next.getPackage() != null && !next.getPackage().startsWith("org.robolectric")
                        : next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName());
                if (match) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The activity of the class the app starts next, built and set up. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, awaitStarted(from, expected)).setup().get();
    }

    /** Whether the app asked to stop a service of the class (since the last look). */
    static boolean stopped(Class<? extends Service> cls) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The next start the app asked for of a service of the class (others are passed over). */
    static Intent nextStart(Class<? extends Service> cls) {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedService();
            assertNotNull(cls.getSimpleName() + " not started", intent);
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The service the app asked to start next, created and started as Android would. */
    static <T extends Service> T startNext(Class<T> cls) {
        return run(cls).get();
    }

    /** The same, with its controller. */
    static <T extends Service> ServiceController<T> run(Class<T> cls) {
        return Robolectric.buildService(cls, nextStart(cls)).create().startCommand(0, 1);
    }

    /** Logs the driver in through the login screen; the drawer screen it opens. */
    static DrawerMenuActivity login(String phone) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                launcherClass(launcher), launcher).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Activity activity = main.get();
        ((EditText) activity.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        activity.findViewById(R.id.login_button).performClick();
        return follow(activity, DrawerMenuActivity.class);
    }

    /** Presses "go online" on the drawer screen and waits for the working state. */
    static void goOnline(DrawerMenuActivity drawer) {
        waitUntil(() -> {
            View button = drawer.findViewById(R.id.btn_go_online);
            return button != null && button.hasOnClickListeners();
        });
        drawer.findViewById(R.id.btn_go_online).performClick();
        waitUntil(() -> {
            Realm realm = Realm.getDefaultInstance();
            ProfileEntity p = realm.where(ProfileEntity.class).findFirst();
            return p != null && p.isWorking();
        });
        advance(500);
    }

    /** A driver registered, logged in and online; the drawer screen. */
    static DrawerMenuActivity onlineDriver(String phone) {
        DrawerMenuActivity drawer = login(phone);
        goOnline(drawer);
        return drawer;
    }

    /** The orders list of the drawer screen. */
    static RecyclerView ordersList(Activity drawer) {
        return drawer.findViewById(R.id.recycleview);
    }

    /** The row of the list at the position, once laid out and bound. */
    static View row(Activity drawer, int position) {
        RecyclerView list = ordersList(drawer);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> !list.isLayoutRequested()
                && (holder[0] = list.findViewHolderForAdapterPosition(position)) != null
                && !DataBindingUtil.getBinding(holder[0].itemView).hasPendingBindings());
        return holder[0].itemView;
    }

    /** Taps the row, then the "take order" button its overlay shows. */
    static void takeFromList(Activity drawer, int position) {
        row(drawer, position).findViewById(R.id.rowFG).performClick();
        ViewGroup overlay = row(drawer, position).findViewById(R.id.blurContainer);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.getChildAt(0).performClick();
    }

    /**
     * What lives in statics as in a freshly started process. Robolectric gives each test a new
     * application but keeps the statics of the app and its libraries: the local broadcast manager
     * (with the receivers of screens earlier tests left open), the one CentrifugeManager the app
     * keeps (made with the settings of an earlier test's driver, its connection open) and the last
     * fix of DataService.
     */
    static void freshProcess() {
        try {
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Client client = CentrifugeManager.Companion.getClient();
            if (client != null) {
                client.disconnect();
            }
            CentrifugeManager.Companion.setClient(null);
            CentrifugeManager.Companion.setRun(false);
            Field instance = SingletonHolder.class.getDeclaredField("instance");
            Field creator = SingletonHolder.class.getDeclaredField("creator");
            instance.setAccessible(true);
            creator.setAccessible(true);
            instance.set(CentrifugeManager.Companion, null);
            creator.set(CentrifugeManager.Companion, (Function1<SettingsCentrifuge, CentrifugeManager>) CentrifugeManager::new);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        DataService.setLocation(null);
    }

    /** A GPS fix from the location manager (which the fused-location stand-in hands on). */
    static void gpsFix(double latitude, double longitude) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
    }

    /**
     * With DataService connected: a GPS fix, an order the dispatcher makes (it comes by the
     * socket), taken from the list of the drawer screen, and the ride screen swiped to "arrived"
     * and "trip started". The ride screen.
     */
    static ActivityController<RideActivity> rideInProcess(Activity drawer) {
        gpsFix(50.4400, 30.5000);
        waitUntil(() -> DataService.getLocation() != null);
        int id = createOrder().get("id").getAsInt();
        waitUntil(() -> status(id) == OrderManager.Status.WAITING_DRIVER.ordinal());
        takeFromList(drawer, 0);
        ActivityController<RideActivity> ride = Robolectric.buildActivity(RideActivity.class,
                awaitStarted(drawer, RideActivity.class)).setup();
        swipe(ride.get());
        waitUntil(() -> status(id) == OrderManager.Status.DRIVER_CAME.ordinal());
        swipe(ride.get());
        waitUntil(() -> status(id) == OrderManager.Status.IN_PROCESS.ordinal());
        return ride;
    }

    /** The stored status of the order, -1 when it is not stored. */
    static int status(int orderId) {
        OrderEntity order = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        return order == null ? -1 : order.getStatus();
    }

    /** Drags the ride screen's swipe button to its end. */
    static void swipe(Activity ride) {
        ViewGroup button = ride.findViewById(R.id.swipe_btn);
        View thumb = button.getChildAt(1);
        waitUntil(() -> thumb.getVisibility() == View.VISIBLE && button.getWidth() > 0);
        float y = button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb.getLeft() + 2, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, button.getWidth() - 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, button.getWidth() - 1, y, 0));
    }

    /** The app's process goes to the background. */
    static void toBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app().getPackageName();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launcher) {
        try {
            return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
