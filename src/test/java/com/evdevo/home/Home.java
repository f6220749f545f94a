package com.evdevo.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.utils.UpdateData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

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
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/** A driver registered on the backend stand-in and signed in to the app by its stored session. */
final class Home {

    private static int next = 1;

    final String phone;
    final JsonObject profile;

    private Home(String phone, JsonObject profile) {
        this.phone = phone;
        this.profile = profile;
    }

    /** Registers a new driver in Kyiv over the stand-in's API. */
    static Home register(String name) {
        String phone = "+38050" + (1000000 + next++);
        JsonObject answer = post("api/driver/register", null, "phoneNumber", phone, "password", "secret1",
                "name", name, "email", "", "cityId", "1", "carNumber", "AA1234AA", "carType", "comfort",
                "carColor", "1", "carBrandId", "1", "carModelId", "101");
        return new Home(phone, answer.getAsJsonObject("profile"));
    }

    String token() {
        return profile.get("sessionToken").getAsString();
    }

    int id() {
        return profile.get("id").getAsInt();
    }

    /** The driver as the dispatcher side sees it. */
    JsonObject state() {
        return post("dispatcher/driver", null, "driverId", String.valueOf(id()));
    }

    /** A dispatcher order this driver takes and ends at the cost over the driver API; its id. */
    int rideOrder(String from, String to, double cost, double metres) {
        int id = offer(from, to);
        for (String step : new String[]{"api/driver/submitorder/id/", "api/driver/drivercame/id/", "api/driver/starttrip/id/"}) {
            post(step + id, token());
        }
        post("api/driver/endorder/id/" + id, token(), "cost", String.valueOf(cost), "distance", String.valueOf(metres),
                "fullTime", "600", "stayTime", "60");
        return id;
    }

    /** A dispatcher order this driver takes and then drops; its id. */
    int droppedOrder(String from, String to) {
        int id = offer(from, to);
        post("api/driver/submitorder/id/" + id, token());
        post("api/order/driverdiscard/id/" + id, token(), "comment", "Flat tyre");
        return id;
    }

    private int offer(String from, String to) {
        return post("dispatcher/order/create", null, "driverId", String.valueOf(id()), "customerName", "Iryna",
                "customerPhone", "+380671112233", "addressStart", from, "latitudeStart", "50.4501",
                "longitudeStart", "30.5234", "addressFinish", to, "latitudeFinish", "50.4411",
                "longitudeFinish", "30.5200").get("id").getAsInt();
    }

    /**
     * Starts the app as the launcher does with the session token stored (no profile yet):
     * MainActivity fetches the profile and opens DrawerMenuActivity, which is built here.
     */
    ActivityController<DrawerMenuActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE).edit().putString("TOKEN", token()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
        ShadowSettings.setCanDrawOverlays(true);
        // The UpdateData singleton outlives each test's application: a screen's context kept in it
        // by an earlier test would read that test's stored token.
        UpdateData.getInstance().context = null;
        // Picasso's provider comes from its library manifest, which this build does not merge.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(DrawerMenuActivity.class.getName()));
        ActivityController<DrawerMenuActivity> drawer = Robolectric.buildActivity(DrawerMenuActivity.class, started[0]).setup();
        frames();
        return drawer;
    }

    /**
     * Runs the main looper, moving the clock a frame at a time, until the condition holds. A view
     * that asked for layout holds back the looper's plain messages (the stand-ins' answers among
     * them) until the next frame, so the clock has to move.
     */
    static void waitFor(BooleanSupplier condition) {
        AppTestBase.waitUntil(condition);
        frames();
    }

    /** True once the app's backend client has no call running or queued. */
    static boolean quiet() {
        try {
            Field field = UpdateData.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) field.get(UpdateData.getInstance())).callFactory()).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the clock on so frames run (layout, pending data bindings). */
    static void frames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The next activity the given one started, of the class, built and set up. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, started(from, cls)).setup();
        frames();
        return controller;
    }

    /** The next intent the activity started for the class; others started before it are passed over. */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started");
    }

    /** Picks a drawer item as a tap on it does. */
    static void pick(DrawerMenuActivity drawer, int itemId) {
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        frames();
    }

    /** The profile the app has stored, or null. */
    static ProfileEntity storedProfile() {
        return Realm.getDefaultInstance().where(ProfileEntity.class).findFirst();
    }

    /** The title the screen's action bar shows. */
    static String barTitle(AppCompatActivity screen) {
        return String.valueOf(screen.getSupportActionBar().getTitle());
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The first view of the class under the view, depth first, or null. */
    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A GET of a page of the stand-in with the session header; its text. */
    static String page(String url, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("token", token);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return c.getResponseCode() + " " + bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The bytes of a file of the stand-in (an image). */
    static byte[] download(String path) {
        try (InputStream in = new URL(System.getProperty("evdevo.baseUrl") + "/" + path).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Uploads a car photo for the purpose over the stand-in's API, as a multipart form. */
    void uploadCarPhoto(String purpose, byte[] png) {
        try {
            String boundary = "----home" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("evdevo.baseUrl") + "/api/driver/addImage").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            c.setRequestProperty("token", token());
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"photoPurpose\"\r\n\r\n" + purpose
                        + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"car.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(png);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                throw new AssertionError("upload failed: " + c.getResponseCode());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A form POST to the stand-in; the answer's JSON. */
    static JsonObject post(String path, String token, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("evdevo.baseUrl") + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
