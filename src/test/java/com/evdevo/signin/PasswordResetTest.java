/*
 * Robolectric tests of the forgot-password flow. requestCode registers a driver with oldpass1 and
 * presses forgot-password on the login screen. It builds the SelectedActivity that was started,
 * which must show FragmentChangePassword with the phone carried over. It then asks for a code and
 * lets the answer arrive after a chosen delay, and returns once the code fields are visible.
 * submit types the four digits and the new password twice, then presses confirm. The right code
 * logs the driver in; a wrong one leaves the old password working.
 */
package com.evdevo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.fragments.FragmentChangePassword;
import com.evdevo.model.ProfileEntity;
import com.evdevo.utils.SystemUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import io.realm.Realm;

public class PasswordResetTest extends SignInTestBase {

    @Test
    public void forgotPasswordSetsNewPasswordByCodeAndLogsIn() throws Exception {
        String phone = "+380501000031";
        // A delay of 0 means the code request is answered right after the press.
        SelectedActivity selected = requestCode(phone, 0);

        // BackendServer.lastResetCode gives the code the server generated for this phone, so the
        // test enters exactly what was sent.
        submit(selected, BackendServer.lastResetCode(phone), "newpass1");

        // A good code ends in the drawer menu with the new session's token kept.
        started(selected, DrawerMenuActivity.class);
        ProfileEntity profile = Realm.getDefaultInstance().where(ProfileEntity.class).findFirst();
        assertEquals(phone, profile.getPhoneNumber());
        assertEquals(profile.getSessionToken(), SystemUtils.getToken(selected));
    }

    @Test
    public void wrongCodeLeavesPasswordAndShowsError() throws Exception {
        String phone = "+380501000032";
        SelectedActivity selected = requestCode(phone, 0);
        String code = BackendServer.lastResetCode(phone);

        // Either "0000" or "1111" is used, whichever is not the real code, so the entered code is
        // always wrong. For example, a real code of "0000" gets "1111".
        submit(selected, code.equals("0000") ? "1111" : "0000", "newpass1");

        await(() -> selected.getString(R.string.error_changing_password).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Realm.getDefaultInstance().where(ProfileEntity.class).findFirst());
        // The old password still logs in.
        assertFalse(logInElsewhere(phone, "oldpass1").get("error").getAsBoolean());
    }

    @Test
    public void codeSentAfterMoreThanASecondStillOpensTheCodeFields() throws Exception {
        // An answer 1500 ms after the press is later than the one-second mark that requestCode's
        // own comment describes; the code fields must still open.
        requestCode("+380501000033", 1500);
    }

    /**
     * From the login screen's 'forgot password' to the code fields, with the code sent; its answer
     * comes replyAfter ms after the press.
     */
    private static SelectedActivity requestCode(String phone, long replyAfter) throws Exception {
        registerDriver(phone, "oldpass1");
        MainActivity main = launch(null).get();
        type(main, R.id.phoneNumber, phone);
        main.findViewById(R.id.forgot_password).performClick();

        // The intent that MainActivity started is replayed into a fully set-up SelectedActivity,
        // because Robolectric does not start it by itself.
        SelectedActivity selected = Robolectric.buildActivity(SelectedActivity.class,
                started(main, SelectedActivity.class)).setup().get();
        // Frames run so the fragment transaction and its view are in place before the fragment and
        // phone field are checked.
        frames();
        assertEquals(FragmentChangePassword.class,
                selected.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        assertEquals(phone, ((EditText) selected.findViewById(R.id.phoneNumber)).getText().toString());

        selected.findViewById(R.id.btn_get_pass).performClick();
        // The shadow clock is moved forward by replyAfter so timers in the screen see the answer
        // arrive that long after the press.
        ShadowSystemClock.advanceBy(Duration.ofMillis(replyAfter));
        // Both the generated code on the server and a non-empty saved token must exist before
        // going on.
        await(() -> BackendServer.lastResetCode(phone) != null && !SystemUtils.getToken(selected).isEmpty());
        // A second after the request, or after its answer, the code fields are cleared and the
        // countdown shows them.
        advance(1100);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.pass_layout).getVisibility());
        return selected;
    }

    private static void submit(SelectedActivity selected, String code, String password) {
        // The four single-digit boxes take the code's characters in order, so the code must have
        // at least four characters.
        int[] digits = {R.id.ed_one, R.id.ed_two, R.id.ed_three, R.id.ed_four};
        for (int i = 0; i < 4; i++) {
            type(selected, digits[i], code.substring(i, i + 1));
        }
        type(selected, R.id.ed_pass, password);
        type(selected, R.id.ed_pass_repeat, password);
        // Frames let the typed text reach the listeners; the confirm button must be visible before
        // it is pressed.
        frames();
        assertEquals(View.VISIBLE, selected.findViewById(R.id.btn_confirm_pass).getVisibility());
        selected.findViewById(R.id.btn_confirm_pass).performClick();
    }
}
