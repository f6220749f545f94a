package com.evdevo.backend;

import android.os.Looper;

import com.evdevo.AppTestBase;
import com.evdevo.app;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.utils.UpdateData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * Calls UpdateData against the backend stand-in and waits for the answer on the main thread.
 */
public abstract class BackendTestBase extends AppTestBase {

    protected static final String PASSWORD = "secret1";

    private static int phones;

    /** A phone number no driver of the running stand-in has yet (it keeps drivers between tests). */
    protected static String newPhone() {
        return "+38050" + (1000000 + ++phones);
    }

    protected static UpdateData api() {
        return UpdateData.getInstance();
    }

    /** Starts a call, runs the main looper until its callback has run there, and gives its value. */
    protected static <T> T await(Consumer<Consumer<T>> call) {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        call.accept(v -> {
            assertSame("callbacks run on the main thread", Looper.getMainLooper().getThread(), Thread.currentThread());
            value.set(v);
            done.set(true);
        });
        waitUntil(done::get);
        return value.get();
    }

    /** The body of a CallBackLR answer, or the Throwable of its error(). */
    protected static Object awaitLR(Consumer<UpdateData.CallBackLR> call) {
        return await(done -> call.accept(new UpdateData.CallBackLR() {
            @Override
            public void completeRegisterAndLogin(Response<RegisterAndLoginModel> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                done.accept(t);
            }
        }));
    }

    protected static RegisterAndLoginModel login(String phone, String password) {
        HashMap<String, String> body = new HashMap<>();
        body.put("phoneNumber", phone);
        body.put("password", password);
        return (RegisterAndLoginModel) awaitLR(cb -> api().Login(cb, body));
    }

    /** Registers a driver with a photo through UpdateData.register, as FragmentSetupCar sends it. */
    protected static RegisterAndLoginModel register(String phone, int cityId) {
        HashMap<String, RequestBody> parts = new HashMap<>();
        parts.put("phoneNumber", text(phone));
        parts.put("password", text(PASSWORD));
        parts.put("name", text("Ivan Petrenko"));
        parts.put("email", text("ivan@example.com"));
        parts.put("car", text("Toyota Camry"));
        parts.put("carNumber", text("AA1234BB"));
        parts.put("carType", text("comfort"));
        parts.put("carColor", text("1"));
        parts.put("cityId", text(String.valueOf(cityId)));
        RequestBody photo = RequestBody.create(MediaType.parse("image/*"), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        return await(done -> api().register(parts, photo, new UpdateData.CallbackRegister() {
            @Override
            public void complete(Response<RegisterAndLoginModel> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }));
    }

    /** Registers a driver and saves the session token where the app keeps it; gives the token. */
    protected static String signedIn(String phone, int cityId) {
        RegisterAndLoginModel model = register(phone, cityId);
        assertFalse(model.getDescription(), model.getError());
        saveToken(model.getProfile().getSessionToken());
        return model.getProfile().getSessionToken();
    }

    protected static void saveToken(String token) {
        app.getAppContext().getSharedPreferences("com.evdevo", 0).edit().putString("TOKEN", token).commit();
    }

    protected static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The content type the stand-in serves at a path of the app's models (e.g. a profile photo). */
    protected static String contentType(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
            String type = connection.getContentType();
            connection.disconnect();
            return type;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET to the stand-in's dispatcher side, e.g. dispatcher("order/create", "driverId", "1"). */
    protected static JsonObject dispatcher(String path, String... params) {
        try {
            StringBuilder url = new StringBuilder(server.baseUrl()).append("/dispatcher/").append(path).append('?');
            for (int i = 0; i < params.length; i += 2) {
                url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
