/*
 * Robolectric tests of the registration wizard against the test backend. The wizard runs from the
 * driver-data form through the car step to the car-photo list. The tests cover the full run, the
 * form's checks, a rotation, a city list that fails to load, answers that arrive after the screens
 * close, and photos picked for one row landing only in that row. Helpers work through Robolectric
 * shadows. choose taps an entry of the latest list dialog, and answer delivers a made-up JPEG to a
 * pending activity-for-result request. fragmentView waits for a tagged fragment's view, loaded
 * reads a row's loaded mark, and settle waits a second of wall-clock time.
 */
package com.evdevo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.desmond.squarecamera.CameraActivity;
import com.evdevo.R;
import com.evdevo.activites.MainActivity;
import com.evdevo.activites.RegistrationActivity;
import com.evdevo.fragments.FragmentSetupCar;
import com.evdevo.fragments.FragmentSetupCarPhotos;
import com.evdevo.utils.SystemUtils;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class RegistrationTest extends SignInTestBase {

    /**
     * Positions in the source list dialog that choose taps: 0 for the camera and 1 for the
     * gallery.
     */
    private static final int CAMERA = 0;
    private static final int GALLERY = 1;

    @Test
    public void wizardRegistersDriverAndCarThenUploadsEachRequiredPhoto() throws Exception {
        // The existing driver's promo code is entered later, so the new driver gets the referral
        // bonus.
        String referrerCode = registerDriver("+380501000041", "secret1").get("promoCode").getAsString();
        // Robolectric creates no content provider of the manifest by itself; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = launch(null).get();
        // The login screen asked for these at the start, and the driver allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.registration_button).performClick();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
                started(main, RegistrationActivity.class)).setup().get();
        frames();

        // Driver data: the server's cities, a photo from the camera, the promo code, the phone.
        Spinner city = reg.findViewById(R.id.city);
        await(() -> city.getAdapter() != null);
        // The server's cities give three entries with Kyiv at position 1, which setSelection(1)
        // picks further down.
        assertEquals(3, city.getAdapter().getCount());
        assertEquals("Kyiv", city.getAdapter().getItem(1));
        reg.findViewById(R.id.photo).performClick();
        // The photo click opens a list dialog; choosing the camera entry starts CameraActivity for
        // a result, which answer then fulfils.
        choose(CAMERA);
        answer(reg, i -> i.getComponent() != null && i.getComponent().getClassName().equals(CameraActivity.class.getName()));
        EditText promo = reg.findViewById(R.id.promo);
        // Focus goes to the promo field, the code is set, then focus moves away, and the awaited
        // toast confirms the code was accepted.
        promo.requestFocus();
        promo.setText(referrerCode);
        reg.findViewById(R.id.phoneNumber).requestFocus();
        await(() -> reg.getString(R.string.promo_valid_correct).equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.phoneNumber, "+380501000042");
        type(reg, R.id.password, "secret42");
        type(reg, R.id.passwordRepeat, "secret42");
        type(reg, R.id.name, "Ivan");
        type(reg, R.id.surname, "Petrenko");
        type(reg, R.id.email, "ivan@example.com");
        city.setSelection(1);
        frames();
        // With the form valid, confirm moves to the car step, whose view fragmentView waits for by
        // tag.
        reg.findViewById(R.id.btnConfirm).performClick();

        // Car: brands, the models of the chosen brand, colours; then the driver is registered.
        View car = fragmentView(reg, "FragmentSetupCar");
        Spinner brands = car.findViewById(R.id.spinner_car_brand);
        Spinner models = car.findViewById(R.id.spinner_car_model);
        Spinner colors = car.findViewById(R.id.spinner_car_colors);
        // The brands list must hold six entries and the colours list must be present before the
        // counts are checked.
        await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 6 && colors.getAdapter() != null);
        assertEquals(9, colors.getAdapter().getCount());
        frames();
        brands.setSelection(1);
        // Picking brand 1 loads that brand's five models.
        await(() -> models.getAdapter().getCount() == 5);
        // The brand's choice is reported twice, and each answer puts a new list in: let both come.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        // Position 1 of the models is Camry, so the server profile's car must read "Toyota Camry"
        // later.
        assertEquals("Camry", models.getAdapter().getItem(1));
        models.setSelection(1);
        colors.setSelection(2);
        ((EditText) car.findViewById(R.id.car_number)).setText("AA0042BB");
        frames();
        car.findViewById(R.id.btn_confirm).performClick();

        // Car photos: one row per required photo, each uploaded from the gallery and marked.
        View photos = fragmentView(reg, "FragmentSetupCarPhotos");
        RecyclerView list = photos.findViewById(R.id.rv_car_photos);
        await(() -> list.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 7; i++) {
            // The loop variable is copied into a final local so the await lambda can use it.
            final int row = i;
            // The row is scrolled in and laid out first, because findViewHolderForAdapterPosition
            // gives null for rows not on screen.
            list.scrollToPosition(row);
            frames();
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_photo).performClick();
            choose(GALLERY);
            answer(reg, intent -> Intent.ACTION_PICK.equals(intent.getAction()));
            // Each row must show its loaded mark before the next is picked, so uploads happen one
            // at a time.
            await(() -> loaded(list, row));
        }

        String token = SystemUtils.getToken(reg);
        // The server must hold seven images, one for each required row.
        assertEquals(7, call("GET", "/api/driver/images", token, null).getAsJsonArray("data").size());
        JsonObject profile = call("GET", "/api/driver/me", token, null).getAsJsonObject("profile");
        assertEquals("Ivan Petrenko", profile.get("name").getAsString());
        assertEquals("Toyota Camry", profile.get("car").getAsString());
        assertTrue(profile.get("photo").getAsString().length() > 0);
        // The registration bonus and the referral bonus of the promo code.
        assertEquals(150, profile.get("currentBalance").getAsInt());

        // The photo step's confirm ends the wizard and finishes the activity.
        photos.findViewById(R.id.btnConfirm).performClick();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void driverDataIsCheckedBeforeTheCarStep() throws Exception {
        registerDriver("+380501000043", "secret1");
        MainActivity main = launch(null).get();
        main.findViewById(R.id.registration_button).performClick();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
                started(main, RegistrationActivity.class)).setup().get();
        Spinner city = reg.findViewById(R.id.city);
        await(() -> city.getAdapter() != null);

        // Nothing filled in: every field shows its error and no city is chosen.
        reg.findViewById(R.id.btnConfirm).performClick();
        // The city toast comes first; the four text layouts each show the empty-field error.
        assertEquals(reg.getString(R.string.please_select_city), ShadowToast.getTextOfLatestToast());
        for (int layout : new int[] {R.id.passwordLayout, R.id.passwordRepeatLayout, R.id.nameLayout, R.id.surnameLayout}) {
            assertEquals(reg.getString(R.string.errorEmptyField), error(reg, layout));
        }

        // Filled in with a phone number the server already has.
        type(reg, R.id.phoneNumber, "+380501000043");
        type(reg, R.id.password, "secret43");
        // A repeat that differs from the password fails on the repeat field before the server is
        // asked.
        type(reg, R.id.passwordRepeat, "secret44");
        type(reg, R.id.name, "Ivan");
        type(reg, R.id.surname, "Petrenko");
        city.setSelection(2);
        frames();
        reg.findViewById(R.id.btnConfirm).performClick();
        assertEquals(reg.getString(R.string.errorPasswordEquals), error(reg, R.id.passwordRepeatLayout));
        type(reg, R.id.passwordRepeat, "secret43");
        reg.findViewById(R.id.btnConfirm).performClick();
        // With the passwords matching, the phone already registered is rejected by the server, so
        // the phone error is awaited.
        await(() -> reg.getString(R.string.phone_not_valid).equals(error(reg, R.id.phoneNumberLayout)));
        // Half a second more passes so a wrong move to the car step would have time to show.
        advance(500);
        assertNull(reg.getSupportFragmentManager().findFragmentByTag("FragmentSetupCar"));
    }

    @Test
    public void aTurnedWizardKeepsOneScreenThatBackCloses() throws Exception {
        MainActivity main = launch(null).get();
        main.findViewById(R.id.registration_button).performClick();
        Intent intent = started(main, RegistrationActivity.class);
        Bundle state = new Bundle();
        ActivityController<RegistrationActivity> turned = Robolectric.buildActivity(RegistrationActivity.class, intent).setup();
        Spinner city = turned.get().findViewById(R.id.city);
        await(() -> city.getAdapter() != null);
        // Pausing, stopping, saving state and destroying stand for a rotation of the screen.
        turned.pause().stop().saveInstanceState(state).destroy();

        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, intent).setup(state).get();
        frames();
        // Restored from the saved state, the wizard holds one back-stack entry rather than a
        // duplicate, so one back press finishes it.
        assertEquals(1, reg.getSupportFragmentManager().getBackStackEntryCount());
        reg.onBackPressed();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void cityListThatFailedToLoadIsReportedAndStopsConfirm() throws Exception {
        // The server is cut off only while the screen loads its cities; finally reconnects it even
        // when the await fails.
        server.disconnect();
        RegistrationActivity reg;
        try {
            reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
            await(() -> reg.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.reconnect();
        }
        type(reg, R.id.phoneNumber, "+380501000045");
        type(reg, R.id.password, "secret45");
        type(reg, R.id.passwordRepeat, "secret45");
        type(reg, R.id.name, "Ivan");
        type(reg, R.id.surname, "Petrenko");
        frames();
        reg.findViewById(R.id.btnConfirm).performClick();
        // The cities never loaded, so confirm stops at the city toast even with every field filled
        // in.
        assertEquals(reg.getString(R.string.please_select_city), ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(reg.getSupportFragmentManager().findFragmentByTag("FragmentSetupCar"));
    }

    @Test
    public void listsAnsweredAfterTheScreensAreLeftAreDropped() {
        // There is no assertion here: the test fails only if handling the late answers throws
        // during settle.
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        controller.get().startFragment(new FragmentSetupCar(), "FragmentSetupCar");
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The driver leaves before the cities, car brands and colours come.
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void carPhotoGoesToTheRowItWasPickedFor() throws Exception {
        String token = registerDriver("+380501000046", "secret1").get("sessionToken").getAsString();
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        RegistrationActivity reg = controller.get();
        // The session token is set directly so the photo fragment can upload without going through
        // the earlier steps.
        SystemUtils.setToken(reg, token);
        reg.startFragment(new FragmentSetupCarPhotos(), "FragmentSetupCarPhotos");
        RecyclerView list = fragmentView(reg, "FragmentSetupCarPhotos").findViewById(R.id.rv_car_photos);
        await(() -> list.getAdapter().getItemCount() == 7);
        frames();

        // The second row is clicked while the image picked for the first is still loading.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        choose(GALLERY);
        answer(reg, intent -> Intent.ACTION_PICK.equals(intent.getAction()));
        // The second row is clicked and its dialog dismissed with no pick, so only row 0's image
        // is on its way.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> loaded(list, 0));
        // Row 1 must not show a loaded mark that belonged to row 0's image.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_loaded).getVisibility());

        // The activity is recreated while the gallery is open for the third row.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_photo).performClick();
        choose(GALLERY);
        Bundle state = new Bundle();
        // The activity is torn down with the gallery request still pending and rebuilt from the
        // saved state.
        controller.pause().stop().saveInstanceState(state).destroy();
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup(state).get();
        RecyclerView rows = fragmentView(again, "FragmentSetupCarPhotos").findViewById(R.id.rv_car_photos);
        await(() -> rows.getAdapter().getItemCount() == 7);
        // The request is taken from the old activity's record but delivered to the new one, which
        // must route it to row 2.
        answer(reg, again, intent -> Intent.ACTION_PICK.equals(intent.getAction()));
        frames();
        await(() -> loaded(rows, 2));
        // Only rows 0 and 2 were answered, so the server holds two images.
        assertEquals(2, call("GET", "/api/driver/images", token, null).getAsJsonArray("data").size());
    }

    /** Lets the answers still on their way come in. */
    private static void settle() {
        // Real time is used because the late answers arrive on their own schedule; await keeps
        // running the looper until a second has passed.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
    }

    private static boolean loaded(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // A row not laid out gives a null holder and counts as not loaded, so a waiting caller
        // keeps polling.
        return holder != null && holder.itemView.findViewById(R.id.iv_loaded).getVisibility() == View.VISIBLE;
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // A layout with no error set gives null, which the equality checks compare against.
        return error == null ? null : error.toString();
    }

    /** Picks an entry of the shown list dialog. */
    private static void choose(int item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Frames lay out the dialog's list before its view holder is looked up.
        frames();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    /** Answers the activity started for a result with an image made in the cache folder. */
    private static void answer(Activity activity, Predicate<Intent> request) throws Exception {
        answer(activity, activity, request);
    }

    /** Answers to (the same activity, or the one recreated from it) what from started. */
    private static void answer(Activity from, Activity to, Predicate<Intent> request) throws Exception {
        ShadowActivity.IntentForResult next;
        // Started-for-result requests are drained until one matches. Requests such as permission
        // prompts are skipped, so the queue must still hold the wanted one.
        while (!request.test((next = shadowOf(from).getNextStartedActivityForResult()).intent)) {
            // a permission request or another activity that is not the one answered
        }
        // The nanoTime suffix keeps each picked file name distinct within a run.
        File file = new File(to.getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        // A blank 64×48 RGB image is written as JPEG so the upload has a real file to read.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The result is matched to the original request intent and delivered to `to`, with the
        // file URI as its data.
        shadowOf(to).receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static View fragmentView(RegistrationActivity activity, String tag) {
        Fragment[] fragment = new Fragment[1];
        // The array slot lets the lambda keep the fragment it found; the wait ends only once the
        // fragment exists and its view has been created.
        await(() -> (fragment[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && fragment[0].getView() != null);
        return fragment[0].getView();
    }
}
