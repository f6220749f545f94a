/*
 * Robolectric tests of what MainActivity does at start when a login already exists. A stored Realm
 * profile sends the driver straight to the drawer menu. With only the saved token left, the
 * server's profile is fetched, stored and the driver goes on. If the token was replaced by a later
 * login elsewhere, the login screen stays and no profile is stored. deleteProfile removes the
 * stored profile and leaves the saved token in place.
 */
package com.evdevo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.evdevo.model.ProfileEntity;

import org.junit.Test;

import io.realm.Realm;

public class AutoLoginTest extends SignInTestBase {

    @Test
    public void storedProfileGoesStraightOnAndSavedTokenIsCheckedWithTheServer() throws Exception {
        registerDriver("+380501000011", "secret1");
        // The first login stores both the profile and the session token, which the later launches
        // rely on.
        logIn(launch(null).get(), "+380501000011", "secret1");

        // Started again with the stored profile: on at once, without asking the server.
        MainActivity again = launch(null).get();
        assertEquals(DrawerMenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        // Only the saved token left: the server's profile is stored and the driver goes on.
        deleteProfile();
        // The profile is gone but the token is still saved, so the screen has to ask the server
        // before going on.
        MainActivity withToken = launch(null).get();
        started(withToken, DrawerMenuActivity.class);
        assertTrue(withToken.isFinishing());
        assertEquals("+380501000011", Realm.getDefaultInstance().where(ProfileEntity.class).findFirst().getPhoneNumber());
    }

    @Test
    public void savedTokenTheServerNoLongerKnowsStaysOnLogin() throws Exception {
        registerDriver("+380501000012", "secret1");
        logIn(launch(null).get(), "+380501000012", "secret1");
        // A second login for the same driver from outside the app comes before the profile is
        // deleted, so the token this app saved is the older one.
        logInElsewhere("+380501000012", "secret1");
        deleteProfile();

        MainActivity main = launch(null).get();
        // There is nothing positive to wait for, so 1.5 s of wall-clock time is allowed to pass
        // before checking that the screen stayed open.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);

        assertFalse(main.isFinishing());
        assertNull(Realm.getDefaultInstance().where(ProfileEntity.class).findFirst());
    }

    private static void deleteProfile() {
        Realm realm = Realm.getDefaultInstance();
        // All ProfileEntity rows are deleted in one transaction; the instance is closed afterwards
        // because getDefaultInstance opened a reference to it.
        realm.executeTransaction(r -> r.delete(ProfileEntity.class));
        realm.close();
    }
}
