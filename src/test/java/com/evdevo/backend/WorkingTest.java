/*
 * Switches a signed-in driver's working flag and sends its position through the API client. Each
 * change is confirmed by reading the dispatcher's record for that phone. updatePosition and the
 * sign-out form of setWorking have no reply to wait on, so the test polls the stored record until
 * it changes.
 */
package com.evdevo.backend;

import com.evdevo.model.ApiError;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Working on and off, and the position, through UpdateData.
 */
public class WorkingTest extends BackendTestBase {

    @Test
    public void workingAndPosition() {
        String phone = newPhone();
        String token = signedIn(phone, 1);
        ApiError online = await(done -> api().setWorking(done::accept, token, true, null));
        assertFalse(online.getDescription(), online.getError());
        assertTrue(dispatcher("driver", "phone", phone).get("working").getAsBoolean());

        // Longitude goes first, as DrawerMenuActivity passes it.
        api().updatePosition(token, 30.52, 50.45);
        // The record is polled for a latitude key to appear, so the assertions run only once the
        // position has been stored.
        waitUntil(() -> dispatcher("driver", "phone", phone).has("latitude"));
        JsonObject driver = dispatcher("driver", "phone", phone);
        assertEquals(50.45, driver.get("latitude").getAsDouble(), 1e-9);
        assertEquals(30.52, driver.get("longitude").getAsDouble(), 1e-9);

        // Signing out sends it with no callback.
        api().setWorking(null, token, false, null);
        // With a null callback there is nothing to await, so the record is polled until working
        // reads false.
        waitUntil(() -> !dispatcher("driver", "phone", phone).get("working").getAsBoolean());
    }
}
