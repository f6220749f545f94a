package com.evdevo.slips;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evdevo.AppTestBase;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** A driver of the backend stand-in for the slip tests, its rides over the API, and the app started for it. */
final class SlipsKit {

    private static int phones = 0;

    final JsonObject profile;

    private SlipsKit(JsonObject profile) {
        this.profile = profile;
    }

    /** Registers a new driver in Kyiv with a comfort car. */
    static SlipsKit register() {
        String phone = "+38063" + (2000000 + ++phones * 37 + (int) (System.nanoTime() % 31));
        JsonObject answer = call("api/driver/register", null, "phoneNumber", phone, "password", "secret1",
                "name", "Ivan", "cityId", "1", "carNumber", "AA7777AA", "carType", "comfort", "carColor", "1");
        if (!answer.has("profile")) {
            throw new AssertionError(answer.toString());
        }
        return new SlipsKit(answer.getAsJsonObject("profile"));
    }

    String token() {
        return profile.get("sessionToken").getAsString();
    }

    String id() {
        return profile.get("id").getAsString();
    }

    /** An order the dispatcher makes for this driver; its JSON. */
    JsonObject order(String comment) {
        return call("dispatcher/order/create", null, "driverId", id(), "customerName", "Olena",
                "customerPhone", "+380671112233", "addressStart", "Khreshchatyk 1", "latitudeStart", "50.4501",
                "longitudeStart", "30.5234", "addressFinish", "Peremohy 20", "latitudeFinish", "50.4547",
                "longitudeFinish", "30.4860", "comment", comment);
    }

    /** Takes a new order and ends it at the given cost over the API; the order's id. */
    int ride(double cost) {
        int id = order("").get("id").getAsInt();
        call("api/driver/submitorder/id/" + id, token());
        call("api/driver/endorder/id/" + id, token(), "cost", String.valueOf(cost), "distance", "4200");
        return id;
    }

    /**
     * Starts the app as the launcher does with the session token saved: MainActivity fetches the
     * profile and opens DrawerMenuActivity, which is built here.
     */
    ActivityController<DrawerMenuActivity> start() {
        picasso();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.evdevo", Context.MODE_PRIVATE).edit().putString("TOKEN", token()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            while ((next[0] = shadowOf(main).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null
                        && next[0].getComponent().getClassName().equals(DrawerMenuActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        ActivityController<DrawerMenuActivity> drawer = Robolectric.buildActivity(DrawerMenuActivity.class, next[0]).setup();
        // The profile it fetches again on start rebuilds the content fragment when it comes.
        for (int i = 0; i < 10; i++) {
            frames();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        frames();
        return drawer;
    }

    /** Robolectric creates no content provider of the manifest by itself; Picasso needs its own. */
    static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the main looper, moving the clock on in small steps, until the condition holds: a
     * pending layout holds posted answers back until its frame has run.
     */
    static void waitFor(BooleanSupplier condition) {
        AppTestBase.waitUntil(condition);
    }

    /** Moves the clock on so frames run (layout, pending bindings). */
    static void frames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A form POST to the backend stand-in, with the session token when given; the answer's JSON. */
    static JsonObject call(String path, String token, String... fields) {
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
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
