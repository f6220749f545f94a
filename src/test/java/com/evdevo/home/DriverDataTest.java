/*
 * Tests the driver-data screen that the drawer's profile header opens, run under Robolectric
 * against the backend that Home reaches over HTTP. Each test registers a new driver, starts the
 * app with that driver's session and drives views by id. It then checks the outcome in three
 * places: on screen, in the Realm store and on the server, through dispatcher state or a fresh
 * login. A save triggers a profile refresh that needs the current session, so any server sign-in
 * waits until the stored profile row has been replaced.
 */
package com.evdevo.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.SystemUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the driver-data screen: profile, car photos and sign out. */
public class DriverDataTest extends AppTestBase {

    /**
     * Starts the app as the launcher does and picks the profile header in the drawer. It then
     * builds the SelectedActivity that the drawer started; Home.follow reads the drawer's next
     * started intent, so the pick must come first.
     */
    private static SelectedActivity openDriverData(Home driver) {
        DrawerMenuActivity drawer = driver.start().get();
        Home.pick(drawer, R.id.nav_header_profile);
        return Home.follow(drawer, SelectedActivity.class).get();
    }

    /**
     * Casts without checking: the id must name an EditText under root, or the call throws.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * After a save the app refreshes its stored profile from api/driver/me, replacing the row. Signing
     * in here starts a new session, so the tests sign in only once that refresh is done.
     */
    private static void waitForRefresh(ProfileEntity stored) {
        // Once the refresh deletes the old managed row, that row reports itself invalid, so
        // isValid() turning false shows the refresh is done.
        Home.waitFor(() -> !stored.isValid());
    }

    /**
     * Checks one full save: the navigation-app choice, a picked photo, a new email and a new
     * password.
     */
    @Test
    public void profileSavesEmailPasswordPhotoAndNavigationApp() throws Exception {
        Home driver = Home.register("Olena");
        // Registers a fake installed package so the settings list finds that navigation app
        // installed; the application info must carry the same package name.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        SelectedActivity screen = openDriverData(driver);
        View root = screen.findViewById(android.R.id.content);
        assertEquals(screen.getString(R.string.profile), Home.barTitle(screen));

        // Only the installed navigation apps can be chosen.
        assertFalse(root.findViewById(R.id.settings_mapsme).isEnabled());
        // Clicking the enabled option stores the choice, which MapUtil.getUsedMap reads back.
        root.findViewById(R.id.settings_google).performClick();
        assertEquals(MapUtil.Map.GOOGLE_MAP, MapUtil.getUsedMap(screen));

        // Storage permissions are granted before the photo tap, so the tap goes straight to the
        // chooser without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root.findViewById(R.id.photo).performClick();
        // A frame lets the chooser dialog show; its second row, at index 1, is the one the next
        // assertion expects to start an ACTION_PICK.
        Home.frames();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a real PNG from the server into the cache dir and returns it as the picked file's
        // Uri, so the upload sends valid image bytes.
        File picked = new File(screen.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), Home.download("storage/drivers/" + driver.id() + "/thumb.png"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Kept before the save so that waitForRefresh can see this row replaced.
        ProfileEntity stored = Home.storedProfile();
        type(root, R.id.email, "olena@mail.example");
        root.findViewById(R.id.reset_password).performClick();
        type(root, R.id.password, "newsecret");
        type(root, R.id.passwordRepeat, "newsecret");
        root.findViewById(R.id.button).performClick();

        // The server reports the photo flag only after the upload has landed, and the upload
        // finishes apart from the form save.
        Home.waitFor(() -> driver.state().get("photo").getAsBoolean());
        waitForRefresh(stored);
        assertEquals("olena@mail.example", Home.storedProfile().getEmail());
        // This login starts a new session on the server, so it must come after waitForRefresh; the
        // answer's text is the failure message.
        JsonObject login = Home.post("api/driver/login", null, "phoneNumber", driver.phone, "password", "newsecret");
        assertFalse(login.toString(), login.get("error").getAsBoolean());
        assertEquals("olena@mail.example", login.getAsJsonObject("profile").get("email").getAsString());
        // A good save shows no field error: the phone and name inputs the form never fills are not shown.
        assertEquals(View.GONE, root.findViewById(R.id.phoneNumberLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.nameLayout).getVisibility());
        assertEquals(null, ((TextInputLayout) root.findViewById(R.id.emailLayout)).getError());
    }

    /**
     * A password the server rejects must show the server's message under the password field.
     */
    @Test
    public void profileShowsTheServersFieldErrors() {
        Home driver = Home.register("Olena");
        SelectedActivity screen = openDriverData(driver);
        View root = screen.findViewById(android.R.id.content);

        ProfileEntity stored = Home.storedProfile();
        type(root, R.id.email, "olena@mail.example");
        root.findViewById(R.id.reset_password).performClick();
        type(root, R.id.password, "123");
        type(root, R.id.passwordRepeat, "123");
        root.findViewById(R.id.button).performClick();

        TextInputLayout password = root.findViewById(R.id.passwordLayout);
        // The answer arrives asynchronously; waitFor keeps running frames until the error is set.
        Home.waitFor(() -> password.getError() != null);
        assertEquals("The password must have at least 4 characters", password.getError().toString());
        // Waits out the refresh before the login below, so the login does not end the session
        // while the refresh is still running.
        waitForRefresh(stored);
        // Nothing was changed: the old password still signs in.
        assertFalse(Home.post("api/driver/login", null, "phoneNumber", driver.phone, "password", "secret1").get("error").getAsBoolean());
    }

    /**
     * A save whose refresh fails must not delete the stored profile.
     */
    @Test
    public void saveWithAnEndedSessionKeepsTheStoredProfile() {
        Home driver = Home.register("Olena");
        SelectedActivity screen = openDriverData(driver);
        View root = screen.findViewById(android.R.id.content);
        ProfileEntity stored = Home.storedProfile();
        // Signing in on another phone ends this session: the refresh after the save gets no profile.
        Home.post("api/driver/login", null, "phoneNumber", driver.phone, "password", "secret1");

        type(root, R.id.email, "olena@mail.example");
        // Only the email is changed; the password fields stay closed.
        root.findViewById(R.id.button).performClick();
        // No event marks a failed refresh, so the looper runs for two seconds of wall time before
        // the check.
        long end = System.currentTimeMillis() + 2000;
        Home.waitFor(() -> System.currentTimeMillis() > end);

        assertTrue(stored.isValid());
    }

    @Test
    public void withNoStoredProfileThePhotoCanBePickedAndSignOutStillSignsOut() {
        Home driver = Home.register("Olena");
        DrawerMenuActivity drawer = driver.start().get();
        // Deletes the stored profile after start has run but before the screen opens, so the
        // screen opens with no profile row.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(ProfileEntity.class));
        Home.pick(drawer, R.id.nav_header_profile);
        SelectedActivity screen = Home.follow(drawer, SelectedActivity.class).get();
        // With no profile, the placeholder image view is shown, and tapping it must still open the
        // photo chooser.
        View placeholder = screen.findViewById(android.R.id.content).findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        placeholder.performClick();
        Home.frames();
        assertEquals(screen.getString(R.string.select_photo_title),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        // Sign out asks first; the positive button of the latest alert confirms it.
        shadowOf(screen).clickMenuItem(R.id.button_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.frames();
        // Home.started throws unless the screen started MainActivity.
        Home.started(screen, MainActivity.class);
        assertEquals("", SystemUtils.getToken(screen));
    }

    @Test
    public void carPhotosTabShowsWhatIsUploaded() {
        Home driver = Home.register("Olena");
        // Uploads the driver's thumbnail as the front photo before the screen opens, so the list
        // loads it on first fetch.
        driver.uploadCarPhoto("front", Home.download("storage/drivers/" + driver.id() + "/thumb.png"));
        SelectedActivity screen = openDriverData(driver);
        View root = screen.findViewById(android.R.id.content);

        TabLayout tabs = root.findViewById(R.id.tabs);
        // The second tab holds the car-photo list.
        tabs.getTabAt(1).select();
        Home.frames();
        RecyclerView photos = root.findViewById(R.id.rv_car_photos);
        // Waits until the adapter holds at least seven items, more than one row is bound, and the
        // first row's loaded marker is visible.
        Home.waitFor(() -> photos.getAdapter().getItemCount() >= 7 && photos.getChildCount() > 1
                && photos.getChildAt(0).findViewById(R.id.iv_loaded).getVisibility() == View.VISIBLE);
        assertTrue(Home.texts(photos.getChildAt(0)).contains("Car, front"));
        assertTrue(Home.texts(photos.getChildAt(1)).contains("Car, back"));
        // No back photo was uploaded, so the second row's loaded marker stays INVISIBLE.
        assertEquals(View.INVISIBLE, photos.getChildAt(1).findViewById(R.id.iv_loaded).getVisibility());
    }

    @Test
    public void signOutReturnsToMainWithLocalDataCleared() {
        Home driver = Home.register("Olena");
        SelectedActivity screen = openDriverData(driver);
        // Waits until news entries are stored, so the later zero count shows that sign-out cleared
        // them rather than that none arrived.
        Home.waitFor(() -> Realm.getDefaultInstance().where(DriverNewsEntity.class).findAll().size() > 0);

        shadowOf(screen).clickMenuItem(R.id.button_exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.frames();

        Home.started(screen, MainActivity.class);
        // Sign out must leave no profile row, no news rows and the stored token read back as
        // asserted.
        assertEquals(null, Home.storedProfile());
        assertEquals(0, Realm.getDefaultInstance().where(DriverNewsEntity.class).findAll().size());
        assertEquals("", SystemUtils.getToken(screen));
    }
}
