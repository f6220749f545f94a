/*
 * Robolectric tests of a referral deep link given to MainActivity at launch. A promo code that
 * belongs to an existing driver is saved as the referrer and prefilled in registration's promo
 * field. An unknown code shows the promo error toast and leaves the referrer empty.
 */
package com.evdevo.signin;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.widget.EditText;

import com.evdevo.R;
import com.evdevo.activites.MainActivity;
import com.evdevo.activites.RegistrationActivity;
import com.evdevo.utils.SystemUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReferralPromoTest extends SignInTestBase {

    @Test
    public void validPromoCodeFromLinkIsSavedAsReferrerAndOfferedAtRegistration() throws Exception {
        // The promo code comes from an existing driver's registration answer, so the server knows
        // it as valid.
        String code = registerDriver("+380501000021", "secret1").get("promoCode").getAsString();

        // The code arrives as the promoCode query parameter of the launch URI.
        MainActivity main = launch(Uri.parse("https://evdevo.app.link/invite?promoCode=" + code)).get();
        await(() -> code.equals(SystemUtils.getReferrer(main)));

        main.findViewById(R.id.registration_button).performClick();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
                started(main, RegistrationActivity.class)).setup().get();
        frames();
        assertEquals(code, ((EditText) registration.findViewById(R.id.promo)).getText().toString());
    }

    @Test
    public void wrongPromoCodeFromLinkShowsPromoError() throws Exception {
        // NOSUCH is a code the server does not know.
        MainActivity main = launch(Uri.parse("https://evdevo.app.link/invite?promoCode=NOSUCH")).get();
        await(() -> main.getString(R.string.promo_valid_error).equals(ShadowToast.getTextOfLatestToast()));
        // The saved referrer stays the empty string after a rejected code.
        assertEquals("", SystemUtils.getReferrer(main));
    }
}
