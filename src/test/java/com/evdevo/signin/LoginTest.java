/*
 * Robolectric tests of the login form on MainActivity against the test backend. A good login must
 * leave the profile, the three tariffs and the three news entries in Realm, with the profile's
 * session token equal to the one SystemUtils keeps. An empty password fails on the field without a
 * request. A wrong password shows the server's user-not-found toast and stores nothing.
 */
package com.evdevo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TextInputLayout;

import com.evdevo.R;
import com.evdevo.activites.MainActivity;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.TariffEntity;
import com.evdevo.utils.SystemUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

public class LoginTest extends SignInTestBase {

    @Test
    public void loginStoresSessionProfileTariffAndNewsThenOpensDrawerMenu() throws Exception {
        // The registration answer carries the server's driver id, which the stored profile must
        // match.
        JsonObject driver = registerDriver("+380501000001", "secret1");
        MainActivity main = launch(null).get();

        logIn(main, "+380501000001", "secret1");

        Realm realm = Realm.getDefaultInstance();
        // The test waits for all three news entries before reading the profile and tariffs.
        await(() -> realm.where(DriverNewsEntity.class).findAll().size() == 3);
        ProfileEntity profile = realm.where(ProfileEntity.class).findFirst();
        assertEquals("+380501000001", profile.getPhoneNumber());
        assertEquals(driver.get("id").getAsInt(), profile.getId());
        // The login gives a new session, whose token is the one kept.
        assertEquals(profile.getSessionToken(), SystemUtils.getToken(main));
        assertEquals(3, realm.where(TariffEntity.class).findAll().size());
        realm.close();
    }

    @Test
    public void emptyPasswordShowsFieldErrorAndWrongPasswordShowsUserNotFound() throws Exception {
        registerDriver("+380501000002", "secret2");
        MainActivity main = launch(null).get();

        type(main, R.id.phoneNumber, "+380501000002");
        // With the phone typed but no password, the click sets the error on the password layout at
        // once, so it is read without waiting.
        main.findViewById(R.id.login_button).performClick();
        assertEquals(main.getString(R.string.password_length_error_empty),
                ((TextInputLayout) main.findViewById(R.id.passwordLayout)).getError().toString());

        type(main, R.id.password, "wrong-password");
        main.findViewById(R.id.login_button).performClick();
        // The wrong password reaches the server, so the toast is awaited rather than read at once.
        await(() -> main.getString(R.string.user_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the kept token is still the empty string, and no profile is written.
        assertEquals("", SystemUtils.getToken(main));
        assertNull(Realm.getDefaultInstance().where(ProfileEntity.class).findFirst());
    }
}
