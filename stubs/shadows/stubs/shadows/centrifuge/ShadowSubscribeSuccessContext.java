// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.SubscribeSuccessContext. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.SubscribeSuccessContext;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = SubscribeSuccessContext.class, isInAndroidSdk = false)
public class ShadowSubscribeSuccessContext {

    @RealObject
    private SubscribeSuccessContext real;

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }

    @Implementation
    protected boolean getResubscribed() {
        return GoRuntime.getBoolean(real, "Resubscribed");
    }

    @Implementation
    protected void setResubscribed(boolean resubscribed) {
        GoRuntime.set(real, "Resubscribed", resubscribed);
    }

    @Implementation
    protected boolean getRecovered() {
        return GoRuntime.getBoolean(real, "Recovered");
    }

    @Implementation
    protected void setRecovered(boolean recovered) {
        GoRuntime.set(real, "Recovered", recovered);
    }
}
