/*
 * Exercises the driver account calls of UpdateData against the test server, reading each answer
 * through await so it arrives on the main thread. Every test takes a fresh number from newPhone,
 * because the server keeps drivers between tests. Password changes are proved by logging in again
 * with the old and the new password. What the app's calls stored is checked through the dispatcher
 * side by looking the driver up by phone.
 */
package com.evdevo.backend;

import com.evdevo.model.ApiError;
import com.evdevo.model.DriverImagesModel;
import com.evdevo.model.Register;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.RequiredPhotoModel;
import com.evdevo.model.ResetCodeModel;
import com.evdevo.utils.UpdateData;

import org.junit.Test;

import java.util.HashMap;
import java.util.function.Consumer;

import backend.BackendServer;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The driver account through UpdateData: register, login, profile, update, password reset, car
 * photos.
 */
public class AccountTest extends BackendTestBase {

    @Test
    public void registerLoginAndProfile() {
        String phone = newPhone();
        // validatePhoneNumber answers error false for a number no driver holds yet, and error true
        // once it is registered, as checked further down.
        ApiError free = await(done -> api().validatePhoneNumber(phone, done::accept));
        assertFalse(free.getError());

        // City id 1 comes back from the server as Kyiv.
        RegisterAndLoginModel registered = register(phone, 1);
        assertFalse(registered.getError());
        assertEquals("Kyiv", registered.getProfile().getCity());
        assertFalse("the photo part arrived", registered.getProfile().getPhoto().isEmpty());

        // A second registration with the same phone fails on the phoneNumber field and carries no
        // profile.
        RegisterAndLoginModel again = register(phone, 1);
        assertTrue(again.getError());
        assertEquals("phoneNumber", again.getField());
        assertNull(again.getProfile());
        ApiError taken = await(done -> api().validatePhoneNumber(phone, done::accept));
        assertTrue(taken.getError());

        RegisterAndLoginModel loggedIn = login(phone, PASSWORD);
        assertFalse(loggedIn.getError());
        String token = loggedIn.getProfile().getSessionToken();
        // Each login issues a new session token, different from the one registration gave.
        assertNotEquals(registered.getProfile().getSessionToken(), token);

        // profileMe with the login token returns the registration's driver id, so both tokens
        // belong to one account.
        RegisterAndLoginModel me = (RegisterAndLoginModel) awaitLR(cb -> api().profileMe(token, cb));
        assertEquals(registered.getProfile().getId(), me.getProfile().getId());
        assertEquals("Ivan Petrenko", me.getProfile().getName());
    }

    @Test
    public void wrongPasswordAndUnknownToken() {
        String phone = newPhone();
        register(phone, 1);
        RegisterAndLoginModel wrong = login(phone, "wrong-password");
        assertTrue(wrong.getError());
        assertNull(wrong.getProfile());
        // An unknown phone fails the same way as a wrong password.
        assertTrue(login(newPhone(), PASSWORD).getError());

        // DrawerMenuActivity signs out on code 403 from profileMe and from setWorking.
        RegisterAndLoginModel me = (RegisterAndLoginModel) awaitLR(cb -> api().profileMe("unknown-token", cb));
        // The cast succeeds because an unknown token still gets a body, with error true and code
        // 403, rather than a call to error().
        assertTrue(me.getError());
        assertEquals(403, me.getCode());
        ApiError working = await(done -> api().setWorking(done::accept, "unknown-token", false, null));
        assertTrue(working.getError());
        assertEquals(403, working.getCode());
    }

    @Test
    public void profileUpdateFieldErrorsAndChange() {
        String phone = newPhone();
        String token = register(phone, 1).getProfile().getSessionToken();

        HashMap<String, String> bad = new HashMap<>();
        bad.put("email", "not-an-email");
        bad.put("password", "pw");
        // Both bad fields are rejected in one answer, with email listed first and a description on
        // the password entry.
        Register rejected = updateProfile(cb -> api().UpdateProfile(token, cb, bad, null));
        assertTrue(rejected.getError());
        assertEquals(2, rejected.getData().size());
        assertEquals("email", rejected.getData().get(0).getField());
        assertEquals("password", rejected.getData().get(1).getField());
        assertNotNull(rejected.getData().get(1).getDescription());

        // FragmentProfile sends the photo as a multipart update; null data means accepted.
        HashMap<String, String> good = new HashMap<>();
        good.put("email", "new@example.com");
        good.put("password", "newpass");
        Register accepted = updateProfile(cb -> api().UpdateProfile(token, cb, good, jpeg()));
        assertFalse(accepted.getError());
        assertNull(accepted.getData());

        // FragmentLogin's form update with the FCM token, through CallBackProfile.
        HashMap<String, String> mobile = new HashMap<>();
        mobile.put("mobileToken", "fcm-1");
        // Unlike the CallBackR form, this overload takes the callback first and answers through
        // completeProfile.
        Register tokenSaved = await(done -> api().UpdateProfile(new UpdateData.CallBackProfile() {
            @Override
            public void completeProfile(Response<Register> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                done.accept(null);
            }
        }, token, mobile, null));
        assertNull(tokenSaved.getData());

        // The old password no longer works, which proves the update above changed it.
        assertTrue(login(phone, PASSWORD).getError());
        RegisterAndLoginModel withNew = login(phone, "newpass");
        assertEquals("new@example.com", withNew.getProfile().getEmail());
        assertEquals("image/jpeg", contentType(withNew.getProfile().getPhoto()));
        // The dispatcher lookup confirms the server stored the FCM token from the form update.
        assertEquals("fcm-1", dispatcher("driver", "phone", phone).get("mobileToken").getAsString());

        // FcmListener.onNewToken: sent for the saved session.
        saveToken(withNew.getProfile().getSessionToken());
        // updateToken takes no callback, so the test polls the dispatcher until the stored token
        // becomes fcm-2; saveToken has to run first.
        api().updateToken("fcm-2");
        waitUntil(() -> dispatcher("driver", "phone", phone).get("mobileToken").getAsString().equals("fcm-2"));
    }

    @Test
    public void carPhotos() {
        String token = signedIn(newPhone(), 1);
        RequiredPhotoModel required = await(done -> api().getRequiredPhotos(token, new UpdateData.CallbackRequiredPhotos() {
            @Override
            public void onResponse(RequiredPhotoModel model) {
                done.accept(model);
            }

            @Override
            public void onFailure(Throwable ex) {
                throw new AssertionError(ex);
            }
        }));
        // The first required photo's key is reused for the uploads below.
        String key = required.getRequiredPhotos().get(0).getKey();
        assertEquals("Car, front", required.getRequiredPhotos().get(0).getText());

        ApiError front = await(done -> api().addImage(token, jpeg(), text(key), done::accept));
        assertFalse(front.getDescription(), front.getError());
        // A second upload under the same key is rejected and so is a missing photo, while an empty
        // key is accepted as an extra photo.
        ApiError again = await(done -> api().addImage(token, jpeg(), text(key), done::accept));
        assertTrue(again.getError());
        ApiError noPhoto = await(done -> api().addImage(token, null, text(key), done::accept));
        assertTrue(noPhoto.getError());
        ApiError extra = await(done -> api().addImage(token, jpeg(), text(""), done::accept));
        assertFalse(extra.getDescription(), extra.getError());

        DriverImagesModel images = await(done -> api().getDriverImages(token, new UpdateData.CallbackGetDriverImages() {
            @Override
            public void onResponse(DriverImagesModel model) {
                done.accept(model);
            }

            @Override
            public void onFailure(Throwable ex) {
                throw new AssertionError(ex);
            }
        }));
        // Images come back in upload order: the keyed photo, then the extra with an empty purpose,
        // whose URL lies under the server's base URL.
        assertEquals(key, images.getData().get(0).getPurpose());
        assertEquals("", images.getData().get(1).getPurpose());
        assertTrue(images.getData().get(1).getImage().startsWith(server.baseUrl() + "/"));
    }

    private static RequestBody jpeg() {
        return RequestBody.create(okhttp3.MediaType.parse("image/*"), new byte[]{(byte) 0xff, (byte) 0xd8, 1});
    }

    @Test
    public void passwordResetByCode() {
        String phone = newPhone();
        register(phone, 1);
        // A reset for an unregistered phone fails.
        ResetCodeModel unknown = await(done -> api().passReset(newPhone(), done::accept));
        assertTrue(unknown.error);

        ResetCodeModel reset = await(done -> api().passReset(phone, done::accept));
        assertFalse(reset.error);
        String sessionId = reset.codeX.sessionId;
        // The code is read from the server side, and four characters are expected.
        String code = BackendServer.lastResetCode(phone);
        assertEquals(4, code.length());

        // The wrong code is 0000, or 1111 when the real code happens to be 0000, so it always
        // differs from the real one.
        String wrongCode = code.equals("0000") ? "1111" : "0000";
        ApiError wrong = await(done -> api().passSubmit("newpass", "newpass", wrongCode, sessionId, phone, done::accept));
        assertTrue(wrong.getError());
        ApiError ok = await(done -> api().passSubmit("newpass", "newpass", code, sessionId, phone, done::accept));
        assertFalse(ok.getDescription(), ok.getError());

        // After the reset, only the new password logs in.
        assertTrue(login(phone, PASSWORD).getError());
        assertFalse(login(phone, "newpass").getError());
    }

    /**
     * Wraps the CallBackR form of UpdateProfile: complete hands back the body, and error() fails
     * the test at once on the main looper.
     */
    private static Register updateProfile(Consumer<UpdateData.CallBackR> call) {
        return await(done -> call.accept(new UpdateData.CallBackR() {
            @Override
            public void complete(Response<Register> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }));
    }
}
