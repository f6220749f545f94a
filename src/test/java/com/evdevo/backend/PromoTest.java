/*
 * Exercises the promo-code calls of the API client against the test server as one ordered
 * scenario. A first driver signs in and fetches its own code, and that code is then the input for
 * checking, adding and link creation. checkPromoCode takes no token, so the second sign-in decides
 * which driver the later checks are made as. Because of this, the own-code refusal must be checked
 * before the newcomer signs in.
 */
package com.evdevo.backend;

import com.evdevo.model.ApiError;
import com.evdevo.model.BranchResponse;
import com.evdevo.model.GetPromoModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Promo codes through UpdateData: each driver's own code, check, add, and the referral link.
 */
public class PromoTest extends BackendTestBase {

    @Test
    public void ownCodeCheckAddAndLink() {
        String referrer = signedIn(newPhone(), 1);
        GetPromoModel own = await(done -> api().getPromo(referrer, done::accept));
        String code = own.data.code;
        // checkPromoCode sends the saved session: one's own code is refused.
        ApiError ownChecked = await(done -> api().checkPromoCode(code, done::accept));
        assertTrue(ownChecked.getError());

        String phone = newPhone();
        String newcomer = signedIn(phone, 1);
        // Lowercased here, so the check also shows that a code is accepted whatever its case, as
        // seen by a driver who does not own it.
        ApiError valid = await(done -> api().checkPromoCode(code.toLowerCase(), done::accept));
        assertFalse(valid.getError());
        ApiError unknown = await(done -> api().checkPromoCode("NOSUCH", done::accept));
        assertTrue(unknown.getError());

        // addPromo takes the newcomer's token explicitly. Success is confirmed on the server side
        // by reading the driver record the dispatcher holds for that phone.
        ApiError added = await(done -> api().addPromo(code, newcomer, done::accept));
        assertFalse(added.getDescription(), added.getError());
        assertEquals(code, dispatcher("driver", "phone", phone).get("referrerCode").getAsString());
        // A second add of the same code by the same driver must come back as an error, so a
        // driver's referrer is set at most once.
        ApiError twice = await(done -> api().addPromo(code, newcomer, done::accept));
        assertTrue(twice.getError());

        BranchResponse link = await(done -> api().createLinkPassenger(code, done::accept));
        // The link is expected under the test server's own base URL, on the /l/ path.
        assertTrue(link.getUrl(), link.getUrl().startsWith(server.baseUrl() + "/l/"));
        // An unknown code gets no link; FragmentGiftPassenger then draws nothing.
        BranchResponse none = await(done -> api().createLinkPassenger("NOSUCH", done::accept));
        assertNull(none.getUrl());
    }
}
