// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.PresenceData. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.PresenceData;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Construction only: the app asks for no presence, so clientAt and numClients are left out.
 */
@Implements(value = PresenceData.class, isInAndroidSdk = false)
public class ShadowPresenceData {

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }
}
