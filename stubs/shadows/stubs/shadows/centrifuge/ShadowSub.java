// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.Sub. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.Sub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Subs come only from Client.subscribe. The app asks for no presence or history, so those are
 * left out.
 */
@Implements(value = Sub.class, isInAndroidSdk = false)
public class ShadowSub {

    @RealObject
    private Sub real;

    @Implementation
    protected String channel() {
        return GoRuntime.channel(real);
    }

    @Implementation
    protected void publish(byte[] data) throws Exception {
        GoRuntime.publish(real, data);
    }

    @Implementation
    protected void unsubscribe() throws Exception {
        GoRuntime.unsubscribe(real);
    }

    @Implementation
    protected void subscribe() throws Exception {
        GoRuntime.subscribe(real);
    }
}
