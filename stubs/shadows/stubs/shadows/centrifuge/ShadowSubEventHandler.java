// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.SubEventHandler. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.MessageHandler;
import centrifuge.SubEventHandler;
import centrifuge.SubscribeErrorHandler;
import centrifuge.SubscribeSuccessHandler;
import centrifuge.UnsubscribeHandler;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The server stand-in sends no join or leave events, so onJoin and onLeave are left out.
 */
@Implements(value = SubEventHandler.class, isInAndroidSdk = false)
public class ShadowSubEventHandler {

    @RealObject
    private SubEventHandler real;

    @Implementation
    protected static Seq.Ref __NewSubEventHandler() {
        return GoRuntime.newSubEventHandler();
    }

    @Implementation
    protected void onSubscribeSuccess(SubscribeSuccessHandler handler) {
        GoRuntime.onSubscribeSuccess(real, handler);
    }

    @Implementation
    protected void onSubscribeError(SubscribeErrorHandler handler) {
        GoRuntime.onSubscribeError(real, handler);
    }

    @Implementation
    protected void onUnsubscribe(UnsubscribeHandler handler) {
        GoRuntime.onUnsubscribe(real, handler);
    }

    @Implementation
    protected void onMessage(MessageHandler handler) {
        GoRuntime.onMessage(real, handler);
    }
}
