package com.evdevo.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps the sign-in tests share: drivers made through the backend stand-in, the app's start and its login. */
abstract class SignInTestBase extends AppTestBase {

    /** Registers a driver in Kyiv through the backend stand-in and returns its profile. */
    static JsonObject registerDriver(String phone, String password) throws Exception {
        return post("/api/driver/register", "phoneNumber=" + URLEncoder.encode(phone, "UTF-8") + "&password=" + password
                + "&name=Test+Driver&cityId=1&carNumber=AA1234BB&carType=comfort&carColor=1").getAsJsonObject("profile");
    }

    /** Logs the driver in on another device (through the backend stand-in): the app's session ends. */
    static JsonObject logInElsewhere(String phone, String password) throws Exception {
        return post("/api/driver/login", "phoneNumber=" + URLEncoder.encode(phone, "UTF-8") + "&password=" + password);
    }

    /** A call to the backend stand-in, as another client makes it; token may be null. */
    static JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject post(String path, String form) throws Exception {
        return call("POST", path, null, form);
    }

    /** Starts MainActivity from the launcher, or from a link when data is given. */
    static ActivityController<MainActivity> launch(Uri data) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (data != null) {
            intent = new Intent(Intent.ACTION_VIEW, data).setComponent(intent.getComponent());
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        frames();
        return controller;
    }

    /**
     * Like waitUntil, but moves the clock on a millisecond each round: a layout that is due holds
     * back the stand-ins' answers (its sync barrier) until its frame has run. The clock moves
     * slower than real time, so the app's own timers don't run out while an answer is on its way.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        frames();
    }

    /** Waits for the activity to start one of the class (permission requests are passed over). */
    static Intent started(Activity activity, Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Moves the clock on so layout, pending bindings and posted work run. */
    static void frames() {
        advance(300);
    }

    /**
     * Moves the clock on by ms, a millisecond at a time: one long step leaves work queued behind
     * a due layout's sync barrier undone.
     */
    static void advance(int ms) {
        for (int i = 0; i < ms; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen and waits for the drawer menu to be started. */
    static Intent logIn(MainActivity main, String phone, String password) {
        type(main, R.id.phoneNumber, phone);
        type(main, R.id.password, password);
        main.findViewById(R.id.login_button).performClick();
        return started(main, DrawerMenuActivity.class);
    }
}
