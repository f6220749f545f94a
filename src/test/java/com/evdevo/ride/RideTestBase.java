package com.evdevo.ride;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.RideActivity;
import com.evdevo.counter.services.LocationService;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.managers.SingletonHolder;
import com.evdevo.model.ApiError;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.centrifug.SettingsCentrifuge;
import com.evdevo.services.DataService;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import kotlin.jvm.functions.Function1;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ride jobs start from RideActivity opened for an accepted order. This makes what comes before
 * it through the backend stand-in: a driver registered (the session stored as the login and the
 * drawer store it), an order made on the dispatcher side and submitted by the driver, stored as the
 * app stores the active order, and the driver online (DataService running as going online starts
 * it). Services the screens start are run here as Android would run them, and stopped after each
 * test.
 */
public abstract class RideTestBase extends AppTestBase {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 900000));

    protected String token;
    protected int driverId;
    protected final List<ServiceController<?>> services = new ArrayList<>();
    private ServiceController<LocationService> meter;

    /**
     * What lives in statics as in a freshly started process: Robolectric gives each test a new
     * application but keeps the app's statics (the local broadcast manager with the receivers of
     * earlier screens, the one CentrifugeManager made with an earlier driver's channel, the last
     * fix, the meter's running flag and last position).
     */
    @Before
    public void freshProcess() throws Exception {
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        if (CentrifugeManager.Companion.getClient() != null) {
            CentrifugeManager.Companion.getClient().disconnect();
        }
        CentrifugeManager.Companion.setClient(null);
        CentrifugeManager.Companion.setRun(false);
        Field instance = SingletonHolder.class.getDeclaredField("instance");
        Field creator = SingletonHolder.class.getDeclaredField("creator");
        instance.setAccessible(true);
        creator.setAccessible(true);
        instance.set(CentrifugeManager.Companion, null);
        creator.set(CentrifugeManager.Companion, (Function1<SettingsCentrifuge, CentrifugeManager>) CentrifugeManager::new);
        DataService.setLocation(null);
        LocationService.isRun = false;
        LocationServiceModel.lastLocation = null;
    }

    @After
    public void stopServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
        meter = null;
    }

    /**
     * A driver of Kyiv with the car type, registered and working on the backend stand-in, with the
     * session stored as the login and the drawer store it.
     */
    protected void driver(String carType) {
        JsonObject profile = register("Test Driver", carType);
        token = profile.get("sessionToken").getAsString();
        driverId = profile.get("id").getAsInt();
        call("GET", "api/driver/setworking", token, "working", "1");

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RegisterAndLoginModel me = new Gson().fromJson(call("GET", "api/driver/me", token), RegisterAndLoginModel.class);
        SystemUtils.setToken(activity, token);
        SystemUtils.setId(activity, driverId);
        SystemUtils.setCityId(activity, me.getProfile().getCityId());
        SystemUtils.saveCarType(activity, me.getProfile().getCarType());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(me.getProfile()));
        realm.close();
        final boolean[] tariffs = {false};
        UpdateData.getInstance().updateTariff(new UpdateData.CallBackComplete() {
            @Override
            public void completeWithError(ApiError error) {
                tariffs[0] = true;
            }
        }, token, activity);
        waitUntil(() -> tariffs[0]);
    }

    /**
     * Online on the phone: DataService runs (as going online starts it) with the location
     * permission, until its socket is connected; then a first GPS fix.
     */
    protected void online(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        services.add(Robolectric.buildService(DataService.class,
                new Intent(app, DataService.class).putExtra("SessionToken", token)).create().startCommand(0, 1));
        waitUntil(() -> CentrifugeManager.Companion.isRun());
        fix(latitude, longitude);
    }

    /** A driver of Kyiv registered on the backend stand-in: the profile it answers. */
    protected static JsonObject register(String name, String carType) {
        return call("POST", "api/driver/register", null,
                "phoneNumber", "+38050" + (1000000 + PHONES.incrementAndGet()), "password", "secret1",
                "name", name, "cityId", "1", "carNumber", "AA1234BB", "carType", carType,
                "carColor", "1").getAsJsonObject("profile");
    }

    /** An order made on the dispatcher side for this driver, submitted by the driver and stored. */
    protected int acceptedOrder() {
        int id = call("GET", "dispatcher/order/create", null, "driverId", String.valueOf(driverId),
                "customerName", "Olena", "customerPhone", "+380671112233",
                "addressStart", "Khreshchatyk 1", "latitudeStart", "50.4501", "longitudeStart", "30.5234",
                "addressFinish", "Peremohy 50", "latitudeFinish", "50.4547", "longitudeFinish", "30.4470")
                .get("id").getAsInt();
        call("GET", "api/driver/submitOrder/id/" + id, token);
        storeOrder(id);
        return id;
    }

    /** Stores the order as the app stores the driver's active order (BaseActivity.loadLastOrder). */
    protected void storeOrder(int id) {
        final Order[] loaded = {null};
        UpdateData.getInstance().getOrder(id, (error, order) -> loaded[0] = order);
        waitUntil(() -> loaded[0] != null);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            OrderEntity entity = new OrderEntity();
            entity.initOrderEntity(loaded[0]);
            r.copyToRealmOrUpdate(entity);
        });
        realm.close();
    }

    /**
     * A GPS fix through the location manager, handed on until DataService keeps it. A second
     * passes first (the location request asks for fixes 500 ms apart).
     */
    protected void fix(double latitude, double longitude) {
        SystemClock.sleep(1000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
        await(() -> DataService.getLocation() != null
                && DataService.getLocation().getLatitude() == latitude
                && DataService.getLocation().getLongitude() == longitude);
    }

    protected ActivityController<RideActivity> openRide(int orderId) {
        ActivityController<RideActivity> ride = Robolectric.buildActivity(RideActivity.class,
                RideActivity.getStartIntent(RuntimeEnvironment.getApplication(), orderId, false)).setup();
        syncMeter();
        return ride;
    }

    /** Drags the swipe button's thumb to its end, once it is ready for a swipe. */
    protected static void swipe(Activity ride) {
        ViewGroup button = ride.findViewById(R.id.swipe_btn);
        View thumb = button.getChildAt(1);
        await(() -> thumb.getVisibility() == View.VISIBLE && button.getWidth() > 0);
        float y = button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb.getLeft() + 2, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, button.getWidth() - 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, button.getWidth() - 1, y, 0));
    }

    /** Taps discard on the ride screen and answers the list of reasons once it shows them. */
    protected static RecyclerView discardReasons(Activity ride) {
        ride.findViewById(R.id.tvDiscard).performClick();
        RecyclerView reasons = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        await(() -> reasons.getChildCount() > 1);
        return reasons;
    }

    /** Swipes, waits until the app has stored the order's next status, and runs the meter as asked. */
    protected void swipeTo(Activity ride, int orderId, int status) {
        swipe(ride);
        await(() -> localStatus(orderId) == status);
        syncMeter();
    }

    /** The order's status as the app has stored it; -1 when it is gone. */
    protected static int localStatus(int orderId) {
        OrderEntity order = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        return order == null ? -1 : order.getStatus();
    }

    /** The order as the dispatcher side of the backend stand-in sees it. */
    protected static JsonObject dispatcherOrder(int orderId) {
        return call("GET", "dispatcher/order", null, "orderId", String.valueOf(orderId));
    }

    /** The activity of the type the app starts next (waiting for it), built from its intent and set up. */
    protected static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent[] found = {null};
        await(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    /**
     * Runs the trip meter as Android would: LocationService stops where the app stopped it and is
     * created where the app started it while not running.
     */
    protected void syncMeter() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStoppedService() != null) {
            if (meter != null) {
                meter.destroy();
                services.remove(meter);
                meter = null;
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(LocationService.class.getName()) && meter == null) {
                meter = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
                services.add(meter);
            }
        }
    }

    /** A GPS fix, and the meter's next tick that read it: its broadcast extras. */
    protected Bundle drive(double latitude, double longitude) {
        fix(latitude, longitude);
        Bundle[] tick = {null};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Location at = intent.getParcelableExtra(LocationServiceModel.EXTRA_LOCATION);
                if (at != null && at.getLatitude() == latitude && at.getLongitude() == longitude) {
                    tick[0] = intent.getExtras();
                }
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter(LocationServiceModel.ACTION_BROADCAST));
        try {
            await(() -> tick[0] != null);
        } finally {
            broadcasts.unregisterReceiver(receiver);
        }
        return tick[0];
    }

    /**
     * Like waitUntil, but moves the clock a frame on each turn: a laid-out screen holds the main
     * queue behind its traversal barrier until a frame runs.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** A call to the backend stand-in: the answer's JSON. */
    protected static JsonObject call(String method, String path, String token, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            }
            String url = System.getProperty("evdevo.baseUrl") + "/" + path;
            if (method.equals("GET") && form.length() > 0) {
                url += "?" + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            JsonObject answer = JsonParser.parseString(body.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            if (code >= 400 || answer.has("error") && answer.get("error").isJsonPrimitive() && answer.get("error").getAsBoolean()) {
                throw new AssertionError(path + " -> " + code + " " + answer);
            }
            return answer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
